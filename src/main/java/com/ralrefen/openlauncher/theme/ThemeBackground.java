package com.ralrefen.openlauncher.theme;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Draws a theme background (colour and corner radius) behind its content.
 */
public class ThemeBackground extends FrameLayout {
    public ThemeBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBg(ThemeConfig.Background bg) {
        setBg(bg, true);
    }

    /**
     * With animate true the new background fades in.
     */
    public void setBg(ThemeConfig.Background bg, boolean animate) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bg.color);
        drawable.setCornerRadius(bg.getBackground_corner());
        setBackground(drawable);
        if (animate) ObjectAnimator.ofInt(drawable, "alpha", 0, 255).setDuration(200).start();
    }
}
