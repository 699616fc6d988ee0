/*
 * Wraps the Container layout in a FrameLayout: it is inflated once, at construction, and stretched
 * to fill the view both ways.
 */
package app.overlay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.databinding.ContainerBinding;

public class ContainerView extends FrameLayout {
    private ContainerBinding binding;

    public ContainerView( Context context) {
        super(context);
        setupView();
    }

    private void setupView() {
        // Inflated with no parent, so the MATCH_PARENT params passed to addView decide its size.
        binding = ContainerBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        addView(binding.getRoot(), params);
    }
}
