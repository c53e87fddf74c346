/*
 * Shared plumbing for the user center pages. Click listeners validate input, then call request
 * with a lambda that picks one AccountApi call. request shows a blocking dialog and runs the call
 * on an io thread. Back on the main thread, it either shows the failure in a toast or hands the
 * reply's data on. onLoggedIn and logout write or wipe the stored user and navigate. The getters
 * read the same preferences file, so isLoggedIn turns true after onLoggedIn and false after
 * logout.
 */
package lib.smart.module.ui.style.defaultstyle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import lib.smart.module.api.AccountApi;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.dorvitix.jigong.R;
import com.draveto.module.smartapp.base.AppConfig;

import java.util.function.Consumer;
import java.util.function.Function;

/** The user is kept in "user_info_pref"; key_token marks a logged-in one. */
public class UserCenterUtils {

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("user_info_pref", Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn(Context context) {
        // Only a non-empty stored token counts; logout clears it, so this turns false afterwards.
        return !TextUtils.isEmpty(getString(context, "key_token", ""));
    }

    public static String getString(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return preferences(context).getLong(key, defValue);
    }

    /**
     * Runs a per-page start action on the given activity, such as PersonalInfoStartAction setting
     * the title.
     */
    public static void setupActivity(Activity activity, Consumer<Activity> action) {
        action.accept(activity);
    }

    public static AccountApi getApiService(Context context) {
        // Builds a new client on every call. createWithScheduler(io) subscribes each call on an io
        // thread, and Gson turns each reply body into a JsonObject. AppConfig.instance must
        // already hold accountUrl, which Retrofit requires to end in a slash.
        return new Retrofit.Builder()
                .baseUrl(AppConfig.instance.accountUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AccountApi.class);
    }

    public static void toast(Context context, int messageId) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
    }

    /** Tells the user and returns true when the text is empty. */
    public static boolean warnIfEmpty(Fragment fragment, String text, int messageId) {
        if (!TextUtils.isEmpty(text)) {
            return false;
        }
        toast(fragment.requireContext(), messageId);
        return true;
    }

    /**
     * Shows the loading dialog while the call runs and hands the reply's data to onSuccess on the
     * main thread. A refused call shows the server's message, an unreachable server a network one.
     */
    public static void request(final Fragment fragment, Function<AccountApi, Observable<JsonObject>> call, final Consumer<JsonObject> onSuccess) {
        // The application context outlives the fragment, so the toasts below still work after the
        // page is gone.
        final Context context = fragment.requireContext().getApplicationContext();
        Observable<JsonObject> observable = call.apply(getApiService(context));
        final LoadingDialog loadingDialog = new LoadingDialog();
        // Shown before subscribing, so the dialog is up for the whole call and blocks repeated
        // taps.
        loadingDialog.show(fragment.getChildFragmentManager(), "DefaultStyleLoadingDialog");
        // Handler.post serves as the executor, so both handlers run on the main thread, where
        // views and toasts are allowed.
        observable.observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post)).subscribe(reply -> {
            // This dismiss tolerates state loss, because the reply can arrive after the host has
            // saved its state.
            loadingDialog.dismissAllowingStateLoss();
            if (reply.get("code").getAsInt() != 0) {
                Toast.makeText(context, reply.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
            } else if (fragment.isAdded()) {
                onSuccess.accept(reply.getAsJsonObject("data"));
            }
        }, error -> {
            // Retrofit also reports non-2xx HTTP replies and parse failures here, so they show the
            // network message too.
            loadingDialog.dismissAllowingStateLoss();
            toast(context, R.string.network_error);
        });
    }

    /** Sends an SMS code; on success the button counts down for a minute. */
    public static void sendSmsCode(Fragment fragment, String phoneNumber, final TextView button) {
        request(fragment, api -> api.sendSms(phoneNumber), data -> {
            button.setEnabled(false);
            // 60000 ms in 1000 ms ticks: the label counts down from about 60 to 1, then onFinish
            // enables the button again.
            new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    button.setText(button.getContext().getString(R.string.sms_countdown, millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    button.setEnabled(true);
                    button.setText(R.string.get_sms);
                }
            }.start();
        });
    }

    /** Stores the user (loginType 0 phone, 1 WeChat) and opens personal info. */
    public static void onLoggedIn(Fragment fragment, int loginType, JsonObject user) {
        // apply writes in the background but updates the in-memory values at once, so isLoggedIn
        // is true right away. Every field must be present in user, or the chain throws before
        // apply and nothing is stored. The nickname goes under key_wechat_nickname for both login
        // types.
        preferences(fragment.requireContext()).edit()
                .putInt("key_login_type", loginType)
                .putString("key_token", user.get("token").getAsString())
                .putString("key_phone_number", user.get("phone_number").getAsString())
                .putString("key_wechat_nickname", user.get("nickname").getAsString())
                .putString("key_head_img_url", user.get("head_img_url").getAsString())
                .putLong("key_create_timestamp", user.get("create_timestamp").getAsLong())
                .apply();
        NavHostFragment.findNavController(fragment).navigate(R.id.action_global_userCenterPersonalInfoFragment);
    }

    /** Back to the user center, which routes again. */
    public static void logout(Fragment fragment) {
        // clear drops every key, including the login type and timestamp, not only the token.
        preferences(fragment.requireContext()).edit().clear().apply();
        NavHostFragment.findNavController(fragment).navigate(R.id.action_global_userCenterHomeFragment);
    }

    /** The user agreement or privacy policy with AppConfig's company fields. */
    public static void showDocument(Fragment fragment, int titleId, int textId) {
        AppConfig config = AppConfig.instance;
        // The text resource receives these six values as format arguments, in this order.
        new AlertDialog.Builder(fragment.requireContext())
                .setTitle(titleId)
                .setMessage(fragment.getString(textId, config.companyName, config.contactEmail, config.regAddress,
                        config.officeAddress, config.contactName, config.contactPhone))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
