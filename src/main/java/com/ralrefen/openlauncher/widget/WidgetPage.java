package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.model.Item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.popup.AppSettings;
import app.popup.ItemDataStore;

/**
 * A page of cells in a grid. Each cell carries its Item as its tag and sits at the item's x/y.
 */
public class WidgetPage extends ViewGroup {
    final int columns, rows;

    public WidgetPage(Context context, int columns, int rows) {
        super(context);
        this.columns = columns;
        this.rows = rows;
    }

    public List<View> getAllCells() {
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) cells.add(getChildAt(i));
        return cells;
    }

    /**
     * Removes the cells of the item, found by its id.
     */
    public void removeItem(Item item) {
        for (View cell : getAllCells()) {
            if (item.getId().equals(((Item) cell.getTag()).getId())) removeView(cell);
        }
    }

    public boolean isFree(int x, int y) {
        for (View cell : getAllCells()) {
            Item item = (Item) cell.getTag();
            if (item.getX() == x && item.getY() == y) return false;
        }
        return x < columns && y < rows;
    }

    /**
     * Moves the cells of this page, the page-th, into consecutive slots so no gap is left, and
     * stores their new places.
     */
    public void reflow(int page) {
        List<View> cells = getAllCells();
        Collections.sort(cells, (a, b) -> slot((Item) a.getTag()) - slot((Item) b.getTag()));
        for (int i = 0; i < cells.size(); i++) {
            Item item = (Item) cells.get(i).getTag();
            item.setX(i % columns);
            item.setY(i / columns);
            item.setPage(page);
            ItemDataStore.getInstance().updateItem(item, 0);
        }
        requestLayout();
    }

    private int slot(Item item) {
        return item.getY() * columns + item.getX();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int cellWidth = width / columns, cellHeight = height / rows;
        Application.getInstance().itemHeight = cellHeight;
        for (View cell : getAllCells()) {
            cell.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = getWidth() / columns, cellHeight = getHeight() / rows;
        // The space above the icon; the popup placed under an app item leaves it out.
        Application.getInstance().iconOffset = (int) ((cellHeight - AppSettings.getInstance().getIconSize() - AppSettings.getInstance().getLabelHeight()) / 2);
        for (View cell : getAllCells()) {
            Item item = (Item) cell.getTag();
            int left = item.getX() * cellWidth;
            int top = item.getY() * cellHeight;
            cell.layout(left, top, left + cellWidth, top + cellHeight);
        }
    }
}
