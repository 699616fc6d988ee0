/*
 * Inflates the overlay_prompt layout with no parent and keeps its icon, title and description. The
 * caller sets their content and adds the root to a window or parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrefen.openlauncher.R;

public final class OverlayPromptBinding {
    private final View rootView;
    public final ImageView icon;
    public final TextView title;
    public final TextView description;

    /**
     * Each field is null if the layout has no view with that id.
     */
    private OverlayPromptBinding(View rootView) {
        this.rootView = rootView;
        this.icon = rootView.findViewById(R.id.icon);
        this.title = rootView.findViewById(R.id.title);
        this.description = rootView.findViewById(R.id.description);
    }

    public static OverlayPromptBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root stays detached until the caller adds it.
        return new OverlayPromptBinding(inflater.inflate(R.layout.overlay_prompt, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
