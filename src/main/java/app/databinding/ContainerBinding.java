/*
 * Inflates the container layout with no parent and keeps only its root, which the caller must
 * attach itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.ralrefen.openlauncher.R;

public final class ContainerBinding {
    private final View rootView;

    private ContainerBinding(View rootView) {
        this.rootView = rootView;
    }

    public static ContainerBinding inflate(LayoutInflater inflater) {
        return new ContainerBinding(inflater.inflate(R.layout.container, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
