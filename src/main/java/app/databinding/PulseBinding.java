/*
 * Inflates the pulse layout with no parent and keeps its ring, pulse circle and center icon as
 * plain views. Callers can animate them and then attach the detached root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.ralrefen.openlauncher.R;

public final class PulseBinding {
    private final View rootView;
    public final View ring;
    public final View pulseCircle;
    public final View centerIcon;

    /**
     * A field is null if the layout has no view with that id.
     */
    private PulseBinding(View rootView) {
        this.rootView = rootView;
        this.ring = rootView.findViewById(R.id.ring);
        this.pulseCircle = rootView.findViewById(R.id.pulse_circle);
        this.centerIcon = rootView.findViewById(R.id.center_icon);
    }

    public static PulseBinding inflate(LayoutInflater inflater) {
        return new PulseBinding(inflater.inflate(R.layout.pulse, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
