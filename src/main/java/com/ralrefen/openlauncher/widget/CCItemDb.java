package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A configurable control-center tile.
 */
public class CCItemDb extends FrameLayout {
    public CCItemDb(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
