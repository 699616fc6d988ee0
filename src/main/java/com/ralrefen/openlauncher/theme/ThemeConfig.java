/*
 * Holds two groups of theme values, the item popup's list and the control center, each as a nested
 * object whose getters build new Padding or Background objects on every call. Sizes given in dp
 * are converted to pixels with the system display density. Colours are ARGB ints, except the media
 * title and artist colours, which are strings parsed only when read.
 */
package com.ralrefen.openlauncher.theme;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.ralrefen.openlauncher.Application;

/**
 * The values a theme gives the launcher's surfaces; without a custom icon pack, the defaults
 * below.
 */
public class ThemeConfig {
    public final PopupTouch popup_touch = new PopupTouch();
    public final ControlCenter cc = new ControlCenter();

    static float dp(float value) {
        // Uses the system resources' density, so no context is needed; for example, 4 dp at
        // density 2.75 gives 11 px.
        return value * Resources.getSystem().getDisplayMetrics().density;
    }

    public static class Padding {
        private final int left, top, right, bottom;

        public Padding(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public int getLeft() {
            return left;
        }

        public int getTop() {
            return top;
        }

        public int getRight() {
            return right;
        }

        public int getBottom() {
            return bottom;
        }
    }

    /**
     * A filled, rounded background: its colour and corner radius in pixels.
     */
    public static class Background {
        final int color;
        private final float corner;

        public Background(int color, float corner) {
            this.color = color;
            this.corner = corner;
        }

        public float getBackground_corner() {
            return corner;
        }
    }

    /**
     * The item popup's list.
     */
    public static class PopupTouch {
        public Padding getPadding() {
            // Truncated to whole pixels: 4 dp at density 2.625 is 10.5, stored as 10.
            int padding = (int) dp(4);
            return new Padding(0, padding, 0, padding);
        }

        public Background getBackground(int rowCount) {
            // A list with more than one row gets the larger 14 dp radius; a single row, or zero
            // rows, gets 10 dp.
            return new Background(0xFFFAFAFA, dp(rowCount > 1 ? 14 : 10));
        }
    }

    /**
     * An image a theme puts on top of (or, with under, beneath) a control-center tile.
     */
    public static class TopImage {
        public boolean under;
        Drawable drawable;
        int margin;

        public Drawable getDrawable() {
            return drawable;
        }

        public int getMargin() {
            return margin;
        }
    }

    /**
     * The control center. Icon style 0 tints the app's own icons with the icon colours.
     */
    public static class ControlCenter {
        public int icon_style = 0;
        public int icon_style_12 = 0;
        /**
         * Left null here; no code in this class assigns them.
         */
        public TopImage top_network, top_mp;
        /**
         * Empty by default. The colour getters below parse these, so they must hold a colour
         * string such as #FFFFFF before being read.
         */
        public String mp_title_color = "", mp_artist_color = "";
        public String mp_title_typeface = "", mp_title_typeface_ext = "", mp_artist_typeface = "", mp_artist_typeface_ext = "";

        public int getIcon_color() {
            return 0xFFFFFFFF;
        }

        public int getIcon_color_select() {
            return 0xFFFFFFFF;
        }

        public int getIcon_color_12() {
            return 0xFF424242;
        }

        public int getMpTitle_color() {
            return android.graphics.Color.parseColor(mp_title_color);
        }

        public int getMpArtist_color() {
            return android.graphics.Color.parseColor(mp_artist_color);
        }

        /**
         * The icon for the app's drawable; mutated, so tinting one use leaves the others alone.
         */
        public Drawable getIc(int drawableRes) {
            // Loaded from the application context, so it can be called without a view or activity.
            return ContextCompat.getDrawable(Application.getInstance(), drawableRes).mutate();
        }

        private static Background tile() {
            // The five tile backgrounds share this translucent dark fill and 20 dp radius;
            // changing it here changes all of them.
            return new Background(0x66303030, dp(20));
        }

        public Background getBackground_network() {
            return tile();
        }

        public Background getBackground_mp() {
            return tile();
        }

        public Background getBackground_21() {
            return tile();
        }

        public Background getBackground_brightness() {
            return tile();
        }

        public Background getBackground_volume() {
            return tile();
        }

        public Background getBackground_brightness_select() {
            // A corner of 0 gives a square-cornered fill.
            return new Background(0xFFF5F5F5, 0);
        }

        public Background getBackground_volume_select() {
            return new Background(0xFFF5F5F5, 0);
        }
    }
}
