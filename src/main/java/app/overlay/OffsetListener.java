/*
 * Callback receiving a new horizontal and vertical offset pair.
 */
package app.overlay;

public interface OffsetListener {
    void onOffsetChanged(float offsetX, float offsetY);
}
