/*
 * A callback that hands back a single String result through onResult.
 */
package app.overlay;

public interface StringCallback {
    void onResult(String val);
}
