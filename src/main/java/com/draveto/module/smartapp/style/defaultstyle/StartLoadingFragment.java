/*
 * Start-up loading screen. On every resume it asks OnlineConfig to refresh the remote parameters
 * for AppConfig's URL and channel and the app's version name, and passes the outcome to a callback
 * that wraps this fragment and a loading listener.
 */
package com.draveto.module.smartapp.style.defaultstyle;

import android.util.Log;

import androidx.fragment.app.Fragment;

import lib.common.sdk.core.util.AppInfoUtils;
import lib.smart.module.config.OnlineConfig;
import lib.smart.module.ui.style.defaultstyle.OnlineConfigUpdateCallback;
import lib.smart.module.ui.style.defaultstyle.StartLoadingListener;

import com.dorvitix.jigong.R;
import com.draveto.module.smartapp.base.AppConfig;

public class StartLoadingFragment extends Fragment {
    public static final int DEFAULT_STATE = 0;

    public StartLoadingFragment() {
        super(R.layout.smartapp_defaultstyle_fragment_start_loading);
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // A new listener is created on each resume. The update callback wraps both this
            // fragment and the listener.
            final StartLoadingListener callback = new StartLoadingListener(this);

            // 多渠道在线参数
            final OnlineConfig onlineParams = new OnlineConfig(requireActivity());
            onlineParams.update(AppConfig.instance.remoteConfigUrl,
                    AppConfig.instance.channel,
                    AppInfoUtils.getVersionName(requireContext()),
                    new OnlineConfigUpdateCallback(this, callback)
            );
        } catch (Exception e) {
            // Failures, such as requireActivity on a detached fragment, are logged and otherwise
            // ignored.
            Log.e("StartLoadingFragment", "init failed", e);
        }
    }

    public interface LoadingCallback {
        void onResult(boolean success);
    }
}
