/*
 * refresh rebuilds the drawer each time it is called. It sorts the installed apps by label, pairs
 * each with its stored APP item matched by package and class, stores a new item for any app
 * without one, and skips apps whose item is Gone. The app and item lists stay index-aligned and
 * back a grid of AppIconView cells, so position n always shows apps[n] with items[n].
 */
package com.ralrefen.openlauncher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;

import java.util.ArrayList;
import java.util.List;

import app.model.ItemAction;
import app.overlay.AppIconView;
import app.popup.ItemDataStore;
import util.AppManager;

/**
 * Every installed app that is not hidden, by label. An app new to the store is added to it off
 * the home screen.
 */
public class AppDrawer extends RecyclerView {
    private final List<App> apps = new ArrayList<>();
    private final List<Item> items = new ArrayList<>();

    public AppDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same column count as a desktop page.
        setLayoutManager(new GridLayoutManager(context, DesktopPager.COLUMNS));
    }

    public void refresh() {
        apps.clear();
        items.clear();
        List<Item> stored = ItemDataStore.getInstance().getItems();
        List<App> all = new ArrayList<>(AppManager.getInstance(getContext()).getApps());
        // Sorted on a copy, so the list AppManager returns keeps its order. The comparison ignores
        // case, so "maps" sorts before "Notes".
        all.sort((a, b) -> a.getLabel().compareToIgnoreCase(b.getLabel()));
        for (App app : all) {
            Item item = null;
            for (Item s : stored) {
                // There is no break, so if several stored items match, the last one wins.
                if (s.getType() == Item.Type.APP && s.getPackageName().equals(app.getPackageName()) && s.getClassName().equals(app.getClassName())) item = s;
            }
            if (item == null) {
                item = Item.newAppItem(app);
                // A newly created item starts as Delete rather than the default Visible.
                item.setAction(ItemAction.Delete);
                ItemDataStore.getInstance().addItem(item);
            }
            // A Gone item keeps its stored record but is left out of both lists, which keeps the
            // lists aligned.
            if (item.getAction() == ItemAction.Gone) continue;
            apps.add(app);
            items.add(item);
        }
        // A new adapter on each refresh rebinds every cell.
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                FrameLayout cell = new FrameLayout(parent.getContext());
                cell.addView(new AppIconView(parent.getContext()), new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
                return new ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                AppIconView icon = (AppIconView) ((ViewGroup) holder.itemView).getChildAt(0);
                icon.setApp(apps.get(position));
                icon.setItem(items.get(position));
            }

            @Override
            public int getItemCount() {
                return apps.size();
            }
        });
    }
}
