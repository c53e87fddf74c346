/*
 * Describes the device in one line. For example, manufacturer M, model X1, release 13 and SDK 33
 * give "M X1; Android 13 (33)".
 */
package lib.smart.module.client;

import android.os.Build;

public class ClientParams {

    public static class Params {
        public String value;
    }

    public static Params obtain() {
        Params params = new Params();
        params.value = Build.MANUFACTURER + " " + Build.MODEL + "; Android " + Build.VERSION.RELEASE
                + " (" + Build.VERSION.SDK_INT + ")";
        return params;
    }
}
