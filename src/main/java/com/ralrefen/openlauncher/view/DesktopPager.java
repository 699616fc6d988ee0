/*
 * Rebuilds its pages from the item store on each refreshPages call, adding a Home-made cell for
 * every visible DESKTOP item to the page named by its index. At least one page always exists.
 * showItem moves an item onto the desktop and uses place to find a free cell. Swiping can be
 * switched off for both touch handlers.
 */
package com.ralrefen.openlauncher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.widget.WidgetPage;

import java.util.ArrayList;
import java.util.List;

import app.popup.ItemDataStore;

/**
 * The desktop: pages of cells for the visible desktop items of the store.
 */
public class DesktopPager extends ViewPager {
    /**
     * A page has 4 x 5 = 20 cells, which place numbers row by row.
     */
    public static final int COLUMNS = 4, ROWS = 5;
    private final List<WidgetPage> pages = new ArrayList<>();
    private boolean swipeEnabled = true;

    public DesktopPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refreshPages() {
        int current = getCurrentItem();
        pages.clear();
        // An item on page 3 with nothing on pages 1 and 2 still gets those pages, created empty.
        for (Item item : ItemDataStore.getInstance().getVisibleItems(Item.DESKTOP)) {
            while (pages.size() <= item.getPage()) pages.add(new WidgetPage(getContext(), COLUMNS, ROWS));
            pages.get(item.getPage()).addView(((Home) getContext()).createCell(item));
        }
        if (pages.isEmpty()) pages.add(new WidgetPage(getContext(), COLUMNS, ROWS));
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A long press on empty space adds a widget.
                pages.get(position).setOnLongClickListener(v -> {
                    ((Home) getContext()).pickWidget();
                    return true;
                });
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Keeps the previous page when it still exists; with current 4 and only 2 pages left, it
        // goes to page 1.
        setCurrentItem(Math.min(current, pages.size() - 1), false);
    }

    public WidgetPage getCurrentPage() {
        return pages.get(getCurrentItem());
    }

    public void removeFromDesktop(Item item) {
        for (WidgetPage page : pages) page.removeItem(item);
    }

    public void removeWidget(Item item) {
        removeFromDesktop(item);
    }

    /**
     * Puts the item back on the desktop: at its own cell when that is free, else at the first
     * free cell from its page on, on a new page when all are full.
     */
    public void showItem(Item item) {
        refreshPages();
        removeFromDesktop(item);
        // place runs when the item comes from another location, its page lies beyond the existing
        // pages, or its cell is taken. The earlier removeFromDesktop frees the item's own cell so
        // the item does not block itself.
        if (item.getLocation() != Item.DESKTOP || item.getPage() >= pages.size() || !pages.get(item.getPage()).isFree(item.getX(), item.getY())) {
            place(item);
        }
        // The store is updated after the cell is chosen, and the second refresh rebuilds the pages
        // from it.
        ItemDataStore.getInstance().updateItem(item, Item.DESKTOP);
        refreshPages();
        setCurrentItem(item.getPage(), false);
    }

    private void place(Item item) {
        // No upper bound is needed: a page past the last existing one has no cells object, so its
        // slot 0 counts as free and the loop always ends there.
        for (int page = item.getPage(); ; page++) {
            WidgetPage cells = page < pages.size() ? pages.get(page) : null;
            for (int slot = 0; slot < COLUMNS * ROWS; slot++) {
                // Slot to cell: with 4 columns, slot 9 is x 1, y 2.
                if (cells == null || cells.isFree(slot % COLUMNS, slot / COLUMNS)) {
                    item.setPage(page);
                    item.setX(slot % COLUMNS);
                    item.setY(slot / COLUMNS);
                    return;
                }
            }
        }
    }

    public void setSwipeEnable(boolean enabled) {
        swipeEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swiping off, the pager neither takes gestures from its cells nor scrolls.
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onTouchEvent(ev);
    }
}
