/*
 * Both methods write to Android's log under one fixed tag.
 */
package support;

import android.util.Log;

/**
 * Logs warnings and errors.
 */
public final class Diagnostics {
    private static final String TAG = "Diagnostics";

    public static void warn(String... parts) {
        Log.w(TAG, String.join("", parts));
    }

    public static void handle(Throwable throwable) {
        // A null message is logged as the text null.
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
