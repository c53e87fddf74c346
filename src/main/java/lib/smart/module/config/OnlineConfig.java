/*
 * Keeps a remotely fetched key/value config in private shared preferences. update downloads a JSON
 * object for one channel and version on a worker thread, writes every top-level entry as a string
 * in a single commit, and reports back on the main thread. contains and getString read the stored
 * values from any thread, even before an update has finished.
 */
package lib.smart.module.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import lib.smart.module.util.AssetUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

public class OnlineConfig {

    public interface UpdateCallback {
        void onUpdate(boolean success);
    }

    private final Context context;

    public OnlineConfig(Activity activity) {
        // Only the application context is kept, so the worker thread never holds on to the
        // activity.
        context = activity.getApplicationContext();
    }

    public static boolean contains(Context context, String key) {
        return preferences(context).contains(key);
    }

    public static String getString(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("online_config_pref", Context.MODE_PRIVATE);
    }

    /**
     * Fetches off the main thread and reports on the main thread. Objects and arrays are stored as
     * their JSON text; a failure leaves the stored values as they were.
     */
    public void update(final String url, final String channel, final String versionName, final UpdateCallback callback) {
        new Thread(() -> {
            boolean success = false;
            try {
                // Both values are URL-encoded; for example, channel "a b" and version "1.2" give
                // url + "?channel=a+b&version=1.2".
                HttpURLConnection connection = (HttpURLConnection) new URL(url + "?channel=" + URLEncoder.encode(channel, "UTF-8")
                        + "&version=" + URLEncoder.encode(versionName, "UTF-8")).openConnection();
                // Ten seconds each for connect and read; a timeout lands in the catch with success
                // still false.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    JSONObject params = new JSONObject(AssetUtils.readString(in));
                    SharedPreferences.Editor editor = preferences(context).edit();
                    for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        // Numbers, booleans, objects and arrays are all stored as text, so
                        // getString is the only reader and callers parse what they need.
                        editor.putString(key, params.get(key).toString());
                    }
                    // commit writes synchronously here, off the main thread, and its result
                    // becomes the reported success.
                    success = editor.commit();
                }
            } catch (Exception e) {
                Log.w("OnlineConfig", "update failed", e);
            }
            final boolean result = success;
            // The callback always runs, on the main thread, even after a failure.
            new Handler(Looper.getMainLooper()).post(() -> callback.onUpdate(result));
        }).start();
    }
}
