package com.ralrefen.openlauncher.theme;

/**
 * The applied theme. No theme is applied unless one is chosen, so customIconPack() is false and
 * themeConfig holds the defaults.
 */
public class IconPackManager {
    private static final IconPackManager instance = new IconPackManager();
    public final ThemeConfig themeConfig = new ThemeConfig();
    private boolean customIconPack;

    public static IconPackManager get() {
        return instance;
    }

    public boolean customIconPack() {
        return customIconPack;
    }
}
