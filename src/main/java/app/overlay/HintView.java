/*
 * A banner hint that fills the width and wraps its height, with 12 dp side margins and a 36 dp top
 * margin. It shows the app name in double quotes. Tapping anywhere on it sends the remove-all
 * action string to OverlayService.
 */
package app.overlay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.R;

import utils.AppUtils;

import app.databinding.HintBinding;

public class HintView extends FrameLayout {
    private HintBinding binding;

    public HintView(Context context) {
        super(context);
        setupView();
    }

    private void setupView() {
        binding = HintBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        MarginLayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(AppUtils.dpToPx(getContext(), 12),
                AppUtils.dpToPx(getContext(), 36),
                AppUtils.dpToPx(getContext(), 12),
                0);
        addView(binding.getRoot(), params);
        // The quotes are added here, so the app_name string resource holds only the bare name.
        binding.appName.setText("\"" + getContext().getString(R.string.app_name) + "\"");

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action string is spelled as it stands. It is the same string used by
                // PermissionHelpView and PulseAnimationView.
                OverlayService.startServiceExt(getContext(), "ACION_REMOVE_ALL_EXT");
            }
        });
    }
}
