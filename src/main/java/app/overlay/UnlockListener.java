/*
 * A callback with a single no-argument unlock method.
 */
package app.overlay;

public interface UnlockListener {
    void unlock();
}
