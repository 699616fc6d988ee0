/*
 * Inflates the more_app_item_2 layout with no parent and keeps its container, icon, title, action
 * icon and divider. The caller fills them and attaches the detached root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrefen.openlauncher.R;

public final class MoreAppItemBinding2 {
    private final View rootView;
    public final View container;
    public final ImageView icon;
    public final TextView title;
    public final ImageView actionIcon;
    public final View divider;

    /**
     * Looked up once per binding; a field is null if the layout lacks that id.
     */
    private MoreAppItemBinding2(View rootView) {
        this.rootView = rootView;
        this.container = rootView.findViewById(R.id.container);
        this.icon = rootView.findViewById(R.id.icon);
        this.title = rootView.findViewById(R.id.title);
        // The view with this id must be an ImageView, or this assignment throws.
        this.actionIcon = rootView.findViewById(R.id.action_icon);
        this.divider = rootView.findViewById(R.id.divider);
    }

    public static MoreAppItemBinding2 inflate(LayoutInflater inflater) {
        return new MoreAppItemBinding2(inflater.inflate(R.layout.more_app_item_2, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
