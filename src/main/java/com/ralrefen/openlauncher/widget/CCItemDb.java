package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.overlay.CircleIndicatorView;

/**
 * A configurable control-center tile: an icon, or for type 1 (screen record) the record
 * indicator.
 */
public class CCItemDb extends FrameLayout {
    private final ImageView icon;

    public CCItemDb(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.CENTER);
        addView(icon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageResource(int resId) {
        // An icon replaces the record indicator of a slot that held screen record before.
        if (getChildCount() > 1) removeViewAt(1);
        icon.setImageResource(resId);
    }

    public void setType(int type) {
        if (type == 1 && getChildCount() == 1) {
            icon.setImageDrawable(null);
            int size = Math.round(32 * getResources().getDisplayMetrics().density);
            addView(new CircleIndicatorView(getContext()), new LayoutParams(size, size, Gravity.CENTER));
        }
    }

    /**
     * Redraws the record indicator with the tile.
     */
    @Override
    public void invalidate() {
        super.invalidate();
        if (getChildCount() > 1) getChildAt(1).invalidate();
    }
}
