package com.ralrefen.openlauncher.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The "remove" bar at the top of the home screen.
 */
public class DropTarget extends AppCompatTextView {
    public DropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
