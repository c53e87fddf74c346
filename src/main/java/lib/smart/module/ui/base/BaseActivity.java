/*
 * Common base for the app's activities; it adds nothing to FragmentActivity.
 */
package lib.smart.module.ui.base;

import androidx.fragment.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
