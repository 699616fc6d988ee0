package app.util;

import android.content.res.Resources;

public class SystemUiInfo {
    private static final SystemUiInfo instance = new SystemUiInfo();

    public static SystemUiInfo getInstance() {
        return instance;
    }

    public int getStatusBarHeight() {
        return systemDimen("status_bar_height");
    }

    public int getNavigationBarHeight() {
        return systemDimen("navigation_bar_height");
    }

    /**
     * The platform's dimen of that name in pixels, or 0 when the platform has none.
     */
    private static int systemDimen(String name) {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier(name, "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }
}
