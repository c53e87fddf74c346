/*
 * Ends the splash screen: whatever the update result, it opens the configured home activity.
 */
package lib.smart.module.ui.style.defaultstyle;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.draveto.module.smartapp.base.AppConfig;
import com.draveto.module.smartapp.style.defaultstyle.StartLoadingFragment;

public class StartLoadingListener implements StartLoadingFragment.LoadingCallback {
    private final Fragment fragment;

    public StartLoadingListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success) {
        // requireActivity throws when the fragment is detached; OnlineConfigUpdateCallback calls
        // here only while the fragment is added.
        Activity activity = fragment.requireActivity();
        activity.startActivity(new Intent(activity, AppConfig.instance.homeActivityClass));
        // Finishing the splash screen keeps Back from returning to it.
        activity.finish();
    }
}
