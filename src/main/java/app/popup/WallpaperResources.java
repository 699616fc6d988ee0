package app.popup;

import com.ralrefen.openlauncher.R;

/**
 * The wallpapers offered by the intro pager, one per page.
 */
public class WallpaperResources {
    public static final int[] wallpapers = {R.drawable.wallpaper_1, R.drawable.wallpaper_2, R.drawable.wallpaper_3};
}
