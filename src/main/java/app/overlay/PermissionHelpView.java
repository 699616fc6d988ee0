/*
 * A full-screen help panel for the overlay permission. Its description is a string resource in
 * which the literal "xxxxxx" is replaced with the app name. The permission button opens the
 * NetworkUtils chooser, and its result selects which settings screen to open. The close button and
 * the outside area both send the remove-all action to OverlayService. The content panel consumes
 * taps, so only taps beside it close the help.
 */
package app.overlay;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.R;

import app.databinding.PermissionHelpBinding;

import app.popup.NetworkUtils;

public class PermissionHelpView extends FrameLayout {
    private PermissionHelpBinding binding;

    public PermissionHelpView(Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {
        binding = PermissionHelpBinding.inflate(
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        );
        addView(binding.getRoot(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // String.replace swaps every occurrence of "xxxxxx", so the placeholder may appear more
        // than once in the resource.
        binding.description.setText(getContext().getString(R.string.permission_help_description).replace("xxxxxx", getContext().getString(R.string.app_name)));

        binding.permissionButton.setOnClickListener(v -> {
            NetworkUtils.showPermissionChooser(getContext(), new NetworkUtils.PermissionCallback() {
                @Override
                public void onResult(int action) {
                    // Result 1 opens settings with true and result 2 with false. Any other value
                    // opens nothing.
                    if (action == 1) {
                        NetworkUtils.openPermissionSettings(getContext(), true);
                    } else if (action == 2) {
                        NetworkUtils.openPermissionSettings(getContext(), false);
                    }
                }
            });

        });

        binding.closeButton.setOnClickListener(v -> {
            OverlayService.startServiceExt(getContext(), "ACION_REMOVE_ALL_EXT");
        });

        // Swallows clicks on the panel so they don't reach the views behind it
        binding.contentPanel.setOnClickListener(v -> {

        });

        // Same effect as the close button, so a tap anywhere outside the panel closes the help.
        binding.outsideArea.setOnClickListener(v -> {
            OverlayService.startServiceExt(getContext(), "ACION_REMOVE_ALL_EXT");
        });

    }
}
