package com.ralrefen.openlauncher.theme;

/**
 * The applied theme. The app offers no theme to apply, so customIconPack() is false and
 * themeConfig holds the defaults.
 */
public class IconPackManager {
    private static final IconPackManager instance = new IconPackManager();
    public final ThemeConfig themeConfig = new ThemeConfig();

    public static IconPackManager get() {
        return instance;
    }

    public boolean customIconPack() {
        return false;
    }
}
