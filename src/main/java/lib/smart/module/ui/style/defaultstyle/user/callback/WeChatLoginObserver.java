/*
 * Turns the WeChat login reply into a success flag plus user data for WeChatLoginResultCallback.
 */
package lib.smart.module.ui.style.defaultstyle.user.callback;

import android.app.Activity;

import com.google.gson.JsonObject;

import io.reactivex.observers.DefaultObserver;
import lib.smart.module.ui.style.defaultstyle.user.listener.WeChatLoginResultCallback;

/** 微信登录回复：在主线程交给回调，失败也一样 */
public class WeChatLoginObserver extends DefaultObserver<JsonObject> {
    private final Activity activity;
    private final WeChatLoginResultCallback callback;

    public WeChatLoginObserver(Activity activity, WeChatLoginResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onNext(JsonObject reply) {
        // Success means code 0. Otherwise data is not read and null is passed on, so a refused
        // login reaches the callback just like a network failure.
        boolean success = reply.get("code").getAsInt() == 0;
        activity.runOnUiThread(() -> callback.onComplete(success, success ? reply.getAsJsonObject("data") : null));
    }

    @Override
    public void onError(Throwable e) {
        activity.runOnUiThread(() -> callback.onComplete(false, null));
    }

    @Override
    public void onComplete() {
    }
}
