package app.util;

import android.util.Log;

public interface Logger {
    void log(LogLevel logLevel, Class<?> clazz, String message, Throwable throwable);

    static void error(String message, Throwable throwable) {
        utils.Logger.logError(message, throwable);
    }

    static void warn(String message, Throwable throwable) {
        Log.w("OpenLauncher", message, throwable);
    }

    static void debug(String message) {
        utils.Logger.logDebug(message);
    }
}
