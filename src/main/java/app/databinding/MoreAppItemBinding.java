/*
 * Inflates the more_app_item layout with no parent and keeps its container, click area, icon,
 * title, description and a second tinted icon. Callers fill these views and attach the detached
 * root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrefen.openlauncher.R;

public final class MoreAppItemBinding {
    private final View rootView;
    public final View container;
    public final View clickArea;
    public final ImageView icon;
    public final TextView title;
    public final TextView description;
    public final ImageView tintedIcon;

    /**
     * Each findViewById runs once here; a field is null if its id is absent from the layout.
     */
    private MoreAppItemBinding(View rootView) {
        this.rootView = rootView;
        this.container = rootView.findViewById(R.id.container);
        this.clickArea = rootView.findViewById(R.id.click_area);
        this.icon = rootView.findViewById(R.id.icon);
        this.title = rootView.findViewById(R.id.title);
        this.description = rootView.findViewById(R.id.description);
        // The view typed ImageView must be one, or assigning it throws ClassCastException.
        this.tintedIcon = rootView.findViewById(R.id.tinted_icon);
    }

    public static MoreAppItemBinding inflate(LayoutInflater inflater) {
        return new MoreAppItemBinding(inflater.inflate(R.layout.more_app_item, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
