/*
 * Inflates the overlay_step layout with no parent and keeps its title, content and action text
 * views. The caller sets their texts and attaches the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrefen.openlauncher.R;

public final class OverlayStepBinding {
    private final View rootView;
    public final TextView title;
    public final TextView content;
    public final TextView action;

    /**
     * All three views must be TextViews, or an assignment throws ClassCastException.
     */
    private OverlayStepBinding(View rootView) {
        this.rootView = rootView;
        this.title = rootView.findViewById(R.id.title);
        this.content = rootView.findViewById(R.id.content);
        this.action = rootView.findViewById(R.id.action);
    }

    public static OverlayStepBinding inflate(LayoutInflater inflater) {
        return new OverlayStepBinding(inflater.inflate(R.layout.overlay_step, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
