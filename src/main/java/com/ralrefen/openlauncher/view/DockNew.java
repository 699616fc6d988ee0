/*
 * Shows the dock as one row of COLUMNS cells on a single WidgetPage, which the constructor creates
 * to fill this view. refresh rebuilds every cell from the store's visible dock items, while
 * removeFromDock drops one item's cells by id without a rebuild.
 */
package com.ralrefen.openlauncher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.widget.WidgetPage;

import app.popup.ItemDataStore;

/**
 * The dock: one row of cells for the visible dock items of the store.
 */
public class DockNew extends FrameLayout {
    public static final int COLUMNS = 4;
    private final WidgetPage page;

    public DockNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        page = new WidgetPage(context, COLUMNS, 1);
        addView(page, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public WidgetPage getCurrentPage() {
        return page;
    }

    public void refresh() {
        page.removeAllViews();
        for (Item item : ItemDataStore.getInstance().getVisibleItems(Item.DOCK)) {
            // The context must be the Home activity or this cast throws; the page places each new
            // cell at its item's x and y.
            page.addView(((Home) getContext()).createCell(item));
        }
    }

    public void removeFromDock(Item item) {
        page.removeItem(item);
    }
}
