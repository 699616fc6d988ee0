/*
 * Inflates the overlay_window layout with no parent and holds only its root view. Nothing inside
 * the layout is looked up, and the caller attaches the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.ralrefen.openlauncher.R;

public final class OverlayWindowBinding {
    private final View rootView;

    private OverlayWindowBinding(View rootView) {
        this.rootView = rootView;
    }

    public static OverlayWindowBinding inflate(LayoutInflater inflater) {
        return new OverlayWindowBinding(inflater.inflate(R.layout.overlay_window, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
