package app.util;

import android.content.res.Resources;

public class SystemUiInfo {
    private static final SystemUiInfo instance = new SystemUiInfo();

    public static SystemUiInfo getInstance() {
        return instance;
    }

    /**
     * The platform's status_bar_height dimen in pixels, or 0 when the platform has none.
     */
    public int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }

    public int getNavigationBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }
}
