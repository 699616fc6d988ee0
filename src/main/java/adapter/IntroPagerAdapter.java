/*
 * Supplies one full-bleed image page for each entry in WallpaperResources.wallpapers and dims
 * every page except the selected one. The adapter keeps its own map from position to each page it
 * has instantiated. instantiateItem marks a page as it is created or reattached, and onPageChanged
 * re-marks the pages that already exist. Each Page stores its flag and applies it to its view if
 * it has one, and onCreateView reads the flag when the view is built later, so marking works in
 * either order.
 */
package adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.popup.WallpaperResources;

/**
 * One intro page per wallpaper. The selected page is shown at full strength, the others dimmed.
 */
public class IntroPagerAdapter extends FragmentPagerAdapter {
    /**
     * Holds pages by position as instantiateItem sees them; no code here removes entries.
     */
    private final SparseArray<Page> pages = new SparseArray<>();
    /**
     * Position of the selected page, which starts at 0 until onPageChanged is called.
     */
    private int selected;

    public IntroPagerAdapter(FragmentManager fm) {
        // Only the current page's fragment is resumed; the others are held at the started state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return WallpaperResources.wallpapers.length;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Page page = new Page();
        Bundle args = new Bundle();
        args.putInt("position", position);
        page.setArguments(args);
        return page;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // super may hand back a fragment that FragmentManager already holds instead of calling
        // getItem, so marking it here covers both new and reused pages.
        Page page = (Page) super.instantiateItem(container, position);
        pages.put(position, page);
        page.setMarked(position == selected);
        return page;
    }

    public void onPageChanged(int position) {
        selected = position;
        for (int i = 0; i < pages.size(); i++) {
            // Example: with pages 0, 1 and 2 stored and position 1, page 1 gets alpha 1 and pages
            // 0 and 2 get 0.5.
            pages.valueAt(i).setMarked(pages.keyAt(i) == position);
        }
    }

    public static class Page extends Fragment {
        /**
         * May be set by instantiateItem before the view exists; onCreateView reads it then.
         */
        private boolean marked;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView view = new ImageView(inflater.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The position argument is set in getItem; requireArguments throws if a Page has no
            // arguments.
            view.setImageResource(WallpaperResources.wallpapers[requireArguments().getInt("position")]);
            view.setAlpha(marked ? 1f : 0.5f);
            return view;
        }

        void setMarked(boolean marked) {
            this.marked = marked;
            // Before onCreateView, and after the view is destroyed, getView() is null, so only the
            // flag changes.
            if (getView() != null) getView().setAlpha(marked ? 1f : 0.5f);
        }
    }
}
