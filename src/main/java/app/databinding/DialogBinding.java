/*
 * Inflates the dialog layout with no parent and keeps its panel, title, message and three buttons
 * as fields. Callers fill in the texts and set click handlers on these fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrefen.openlauncher.R;

public final class DialogBinding {
    private final View rootView;
    public final View panel;
    public final TextView title;
    public final TextView message;
    public final View neutralButton;
    public final View negativeButton;
    public final View positiveButton;

    /**
     * Looks up each id once in rootView's tree; a field is null if the layout has no view with
     * that id.
     */
    private DialogBinding(View rootView) {
        this.rootView = rootView;
        this.panel = rootView.findViewById(R.id.panel);
        this.title = rootView.findViewById(R.id.title);
        this.message = rootView.findViewById(R.id.message);
        this.neutralButton = rootView.findViewById(R.id.neutral_button);
        this.negativeButton = rootView.findViewById(R.id.negative_button);
        this.positiveButton = rootView.findViewById(R.id.positive_button);
    }

    public static DialogBinding inflate(LayoutInflater inflater) {
        // The root is detached, so the caller must add getRoot() to a window or parent.
        return new DialogBinding(inflater.inflate(R.layout.dialog, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
