/*
 * Plain mutable fields for one VIP option, with no logic.
 */
package lib.smart.module.ui.style.defaultstyle.user.data;

public class VipItem {
    public String name;
    public String description;
    public double price;
    public int days;
    public boolean selected;
}
