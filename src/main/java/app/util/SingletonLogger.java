/*
 * Supplies one shared Logger, created lazily under a lock, whose log method discards every message
 * and throwable.
 */
package app.util;

public class SingletonLogger implements Logger {
    private static SingletonLogger instance;

    public static synchronized SingletonLogger getInstance() {
        if (instance == null) {
            instance = new SingletonLogger();
        }
        return instance;
    }

    private SingletonLogger() {
        // Prevent instantiation
    }
    @Override
    public void log(LogLevel logLevel, Class<?> clazz, String message, Throwable throwable) {
    }
}
