/*
 * Passes the outcome of an online config update on to the splash screen's loading callback.
 */
package lib.smart.module.ui.style.defaultstyle;

import androidx.fragment.app.Fragment;

import lib.smart.module.config.OnlineConfig;

import com.draveto.module.smartapp.style.defaultstyle.StartLoadingFragment;

public class OnlineConfigUpdateCallback implements OnlineConfig.UpdateCallback {
    /**
     * The splash fragment, checked when the result arrives, because the update can outlast it.
     */
    private final Fragment fragment;
    /**
     * Receives the success flag, which StartLoadingListener turns into opening the home screen.
     */
    private final StartLoadingFragment.LoadingCallback listener;

    public OnlineConfigUpdateCallback(Fragment fragment, StartLoadingFragment.LoadingCallback listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    /** The splash may be gone by the time the update ends; then nothing is told. */
    @Override
    public void onUpdate(boolean success) {
        if (fragment.isAdded()) {
            listener.onResult(success);
        }
    }
}
