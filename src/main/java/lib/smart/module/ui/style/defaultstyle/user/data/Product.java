/*
 * Plain holder for a product's position string, with no behaviour of its own.
 */
package lib.smart.module.ui.style.defaultstyle.user.data;

public class Product {
    public String position;
}
