/*
 * Sends error, warning and debug messages to Android's log, with every call using the same fixed
 * tag.
 */
package utils;

import android.util.Log;

public class Logger {
    static final String TAG = "OpenLauncher";

    public static void error(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    public static void warn(String message, Throwable e) {
        Log.w(TAG, message, e);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
