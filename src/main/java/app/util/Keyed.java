/*
 * Contract for objects that expose a string key and an enabled flag.
 */
package app.util;

public interface Keyed {
    String getKey();

    boolean isEnabled();
}
