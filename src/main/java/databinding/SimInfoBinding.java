package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrefen.openlauncher.R;

/**
 * One SIM row (layout sim_info), included twice in control_center. The row itself is the
 * container that is shown and hidden.
 */
public final class SimInfoBinding {
    private final View rootView;
    public final LinearLayout container;
    public final ImageView signalIcon;
    public final TextView networkType;
    public final TextView operatorName;

    private SimInfoBinding(View rootView) {
        this.rootView = rootView;
        this.container = (LinearLayout) rootView;
        this.signalIcon = rootView.findViewById(R.id.signalIcon);
        this.networkType = rootView.findViewById(R.id.networkType);
        this.operatorName = rootView.findViewById(R.id.operatorName);
    }

    public static SimInfoBinding bind(View rootView) {
        return new SimInfoBinding(rootView);
    }

    public View getRoot() {
        return rootView;
    }
}
