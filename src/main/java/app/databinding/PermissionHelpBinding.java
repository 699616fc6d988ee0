/*
 * Inflates the permission_help layout with no parent and keeps its outside area, content panel,
 * description and two buttons. The outside area and the panel are separate views, so callers can
 * give them different click handling.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrefen.openlauncher.R;

public final class PermissionHelpBinding {
    private final View rootView;
    public final View outsideArea;
    public final View contentPanel;
    public final TextView description;
    public final View permissionButton;
    public final View closeButton;

    /**
     * Looks each id up once; a field is null if the layout lacks it.
     */
    private PermissionHelpBinding(View rootView) {
        this.rootView = rootView;
        this.outsideArea = rootView.findViewById(R.id.outside_area);
        this.contentPanel = rootView.findViewById(R.id.content_panel);
        this.description = rootView.findViewById(R.id.description);
        this.permissionButton = rootView.findViewById(R.id.permission_button);
        this.closeButton = rootView.findViewById(R.id.close_button);
    }

    public static PermissionHelpBinding inflate(LayoutInflater inflater) {
        // The root is returned detached; the caller attaches it.
        return new PermissionHelpBinding(inflater.inflate(R.layout.permission_help, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
