package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds one app widget's host view as a cell.
 */
public class WidgetContainer extends FrameLayout {
    public WidgetContainer(Context context) {
        super(context);
    }
}
