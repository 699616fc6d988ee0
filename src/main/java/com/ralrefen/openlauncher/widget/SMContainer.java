/*
 * Wraps a single SMChild, which fills the width and takes its content's height, and hands it out
 * through getSmChild for refreshes and removals.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The widget strip above the desktop.
 */
public class SMContainer extends FrameLayout {
    private final SMChild smChild;

    public SMContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        smChild = new SMChild(context);
        addView(smChild, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public SMChild getSmChild() {
        return smChild;
    }
}
