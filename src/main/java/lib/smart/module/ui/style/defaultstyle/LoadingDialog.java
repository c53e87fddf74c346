/*
 * Blocking progress dialog shown while an account request or WeChat login runs.
 */
package lib.smart.module.ui.style.defaultstyle;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dorvitix.jigong.R;

public class LoadingDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back presses and outside taps cannot close it; only code that dismisses it ends it, as
        // request and WeChatLoginResultCallback do.
        setCancelable(false);
        ProgressDialog dialog = new ProgressDialog(requireContext());
        dialog.setMessage(getString(R.string.loading));
        return dialog;
    }
}
