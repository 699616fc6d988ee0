/*
 * Inflates the hint layout with no parent and keeps its app name text view. The caller sets the
 * text and attaches the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrefen.openlauncher.R;

public final class HintBinding {
    private final View rootView;
    public final TextView appName;

    private HintBinding(View rootView) {
        this.rootView = rootView;
        // Null if the layout lacks app_name.
        this.appName = rootView.findViewById(R.id.app_name);
    }

    public static HintBinding inflate(LayoutInflater inflater) {
        return new HintBinding(inflater.inflate(R.layout.hint, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
