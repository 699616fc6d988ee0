package tools;

public class Logger {
    public static void error(String message, Throwable e) {
        utils.Logger.logError(message, e);
    }

    public static void debug(String message) {
        utils.Logger.logDebug(message);
    }
}
