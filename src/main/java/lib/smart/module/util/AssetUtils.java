/*
 * Reads files bundled in the app's assets. exists probes a path by opening the asset and closing
 * it again; readString returns a whole file or stream as one string.
 */
package lib.smart.module.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class AssetUtils {

    public static boolean exists(Context context, String path) {
        try (InputStream ignored = context.getAssets().open(path)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String readString(Context context, String path) throws IOException {
        try (InputStream in = context.getAssets().open(path)) {
            return readString(in);
        }
    }

    public static String readString(InputStream in) {
        // The \A delimiter matches only the start of input, so next() returns everything as one
        // token. An empty stream makes next() throw NoSuchElementException.
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }
}
