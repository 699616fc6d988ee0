package app.util;

import android.content.res.Resources;

public class SystemUiInfo {
    private static final SystemUiInfo instance = new SystemUiInfo();

    public static SystemUiInfo getInstance() {
        return instance;
    }

    public int getNavigationBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }
}
