package app.helper;

import android.content.res.Resources;

/**
 * System values the overlays read. There is one instance, reached through getInstance().
 */
public class AppSettings {
    private static final AppSettings instance = new AppSettings();

    public static AppSettings getInstance() {
        return instance;
    }

    /**
     * The platform's status_bar_height dimen in pixels, or 0 when the platform has none.
     */
    public int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
