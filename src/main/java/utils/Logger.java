package utils;

import android.util.Log;

public class Logger {
    static final String TAG = "OpenLauncher";

    public static void logError(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }
}
