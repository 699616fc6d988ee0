/*
 * Shows one step of a guided setup overlay, and a tap anywhere asks OverlayService to remove
 * overlays. setUp picks the texts for steps 1, 2 or 3 and inserts the app name into them.
 */
package app.overlay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.service.OverlayService;

import app.databinding.OverlayStepBinding;

public class OverlayStepView extends FrameLayout {
    private OverlayStepBinding binding;

    public OverlayStepView(Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = OverlayStepBinding.inflate(inflater);
        addView(binding.getRoot(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                OverlayService.startServiceExt(getContext(), "ACION_REMOVE_ALL_EXT");
            }
        });
    }

    /**
     * Step 1 changes only the content text; step 2 sets the title and content and hides the
     * action; step 3 sets all three. Any other number leaves the inflated defaults. Each xxxxxx
     * token in the chosen strings is replaced with the app_name string. Calls are cumulative, so
     * calling step 3 after step 2 leaves the action hidden with its new label.
     */
    public void setUp(int step) {
        if (step == 1) {
            binding.content.setText(getContext().getString(R.string.label_step_1).replace("xxxxxx", getContext().getString(R.string.app_name)));
        } else if (step == 2) {
            binding.title.setText(getContext().getString(R.string.label_step_2).replace("xxxxxx", getContext().getString(R.string.app_name)));
            binding.content.setText(getContext().getString(R.string.label_step_2_1));
            binding.action.setVisibility(GONE);
        } else if (step == 3) {
            binding.title.setText(getContext().getString(R.string.label_tutorial).replace("xxxxxx", getContext().getString(R.string.app_name)));
            binding.content.setText(getContext().getString(R.string.label_tutorial_content).replace("xxxxxx", getContext().getString(R.string.app_name)));
            binding.action.setText(getContext().getString(R.string.dismiss));
        }
    }
}
