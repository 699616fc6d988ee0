/*
 * Inflates the settings_activity layout without a parent and keeps its root and the back_button
 * view, which is found once when the binding is built; the caller attaches getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.ralrefen.openlauncher.R;

public final class SettingsActivityBinding {
    private final View rootView;
    public final View backButton;

    private SettingsActivityBinding(View rootView) {
        this.rootView = rootView;
        this.backButton = rootView.findViewById(R.id.back_button);
    }

    public static SettingsActivityBinding inflate(LayoutInflater inflater) {
        return new SettingsActivityBinding(inflater.inflate(R.layout.settings_activity, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
