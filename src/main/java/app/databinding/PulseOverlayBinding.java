/*
 * Inflates the pulse_overlay layout with no parent and keeps its container, icon, title, glow,
 * pulse, label and button. The container is typed as a ConstraintLayout, so callers can work with
 * its constraints directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrefen.openlauncher.R;

public final class PulseOverlayBinding {
    private final View rootView;
    public final ConstraintLayout container;
    public final View icon;
    public final View title;
    public final View glow;
    public final View pulse;
    public final TextView label;
    public final View button;

    /**
     * Each lookup runs once here, and a field is null if its id is absent from the layout.
     */
    private PulseOverlayBinding(View rootView) {
        this.rootView = rootView;
        // The generic findViewById is cast to the field's type, so this throws ClassCastException
        // if the container is not a ConstraintLayout; label likewise must be a TextView.
        this.container = rootView.findViewById(R.id.container);
        this.icon = rootView.findViewById(R.id.icon);
        this.title = rootView.findViewById(R.id.title);
        this.glow = rootView.findViewById(R.id.glow);
        this.pulse = rootView.findViewById(R.id.pulse);
        this.label = rootView.findViewById(R.id.label);
        this.button = rootView.findViewById(R.id.button);
    }

    public static PulseOverlayBinding inflate(LayoutInflater inflater) {
        // The root is returned detached, so the caller adds it to a window or parent.
        return new PulseOverlayBinding(inflater.inflate(R.layout.pulse_overlay, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
