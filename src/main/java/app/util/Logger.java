/*
 * Single-method log sink taking a level, source class, message and throwable.
 */
package app.util;

public interface Logger {
    void log(LogLevel logLevel, Class<?> clazz, String message, Throwable throwable);
}
