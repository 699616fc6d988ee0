package app.utils;

public class AppLog {
    public static void logException(String message, Exception e) {
        utils.Logger.logError(message, e);
    }

    public static void logThrowable(String message, Throwable t) {
        utils.Logger.logError(message, t);
    }
}
