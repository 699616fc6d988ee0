package com.ralrefen.openlauncher.theme;

import android.content.res.Resources;

/**
 * The values a theme gives the launcher's surfaces; without a custom icon pack, the defaults
 * below.
 */
public class ThemeConfig {
    public final PopupTouch popup_touch = new PopupTouch();

    static float dp(float value) {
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
            int padding = (int) dp(4);
            return new Padding(0, padding, 0, padding);
        }

        public Background getBackground(int rowCount) {
            return new Background(0xFFFAFAFA, dp(rowCount > 1 ? 14 : 10));
        }
    }
}
