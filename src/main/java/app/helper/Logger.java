package app.helper;

public class Logger {
    public static void error(String message, Exception e) {
        utils.Logger.logError(message, e);
    }
}
