package app.popup;

public interface HotspotCallback {
    /**
     * off is true when the hotspot is off.
     */
    void onResult(boolean off);
}
