/*
 * Stacks the strip's widget cells vertically. refresh rebuilds them from the store's visible SM
 * items, and removeWidget drops the cells of one item.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.Item;

import app.popup.ItemDataStore;

/**
 * The widgets kept in the strip above the desktop, one under another.
 */
public class SMChild extends LinearLayout {
    public SMChild(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void refresh() {
        removeAllViews();
        for (Item item : ItemDataStore.getInstance().getVisibleItems(Item.SM)) {
            // Each cell spans the full width and is a quarter of the screen width tall, e.g. 270
            // pixels on a 1080-pixel screen.
            addView(((Home) getContext()).createCell(item), LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels / 4);
        }
    }

    public void removeWidget(Item item) {
        // Walking backwards keeps the indices still to visit valid after a removal; every cell
        // must carry an Item tag.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View cell = getChildAt(i);
            if (item.getId().equals(((Item) cell.getTag()).getId())) removeView(cell);
        }
    }
}
