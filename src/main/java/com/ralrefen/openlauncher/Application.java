package com.ralrefen.openlauncher;

/**
 * The app's process-wide state, reached as getInstance() or get().
 */
public class Application extends android.app.Application {
    private static Application instance;
    /**
     * Offsets of the home window on the screen, added to screen positions for the item popup.
     */
    public int windowOffsetX, windowOffsetY;
    /**
     * The space above the icon in a desktop cell.
     */
    public int iconOffset;
    /**
     * Height of a desktop cell; 0 until the desktop has been measured.
     */
    public float itemHeight;

    public static Application getInstance() {
        return instance;
    }

    public static Application get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public float getLetterSpacing() {
        return 0.02f;
    }

    public int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }
}
