/*
 * Common fragment base; the layout constructor lets Fragment inflate a subclass's view.
 */
package lib.smart.module.ui.base;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    public BaseFragment() {
    }

    public BaseFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }
}
