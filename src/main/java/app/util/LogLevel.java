/*
 * The three log severities, from debug through warning to error.
 */
package app.util;

public enum LogLevel {
    DEBUG, WARN, ERROR
}
