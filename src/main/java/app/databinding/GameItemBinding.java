/*
 * Inflates the game_item layout with no parent and exposes its container, icon and title for the
 * caller to fill.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrefen.openlauncher.R;

public final class GameItemBinding {
    private final View rootView;
    public final View container;
    public final ImageView icon;
    public final TextView title;

    /**
     * A field is null if the layout has no view with that id.
     */
    private GameItemBinding(View rootView) {
        this.rootView = rootView;
        this.container = rootView.findViewById(R.id.container);
        this.icon = rootView.findViewById(R.id.icon);
        this.title = rootView.findViewById(R.id.title);
    }

    public static GameItemBinding inflate(LayoutInflater inflater) {
        // The caller attaches getRoot() itself, since no parent is given.
        return new GameItemBinding(inflater.inflate(R.layout.game_item, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
