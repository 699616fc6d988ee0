/*
 * Shows a prompt overlay with an icon, title and description set through setContent. Tapping
 * anywhere asks OverlayService to remove overlays and drops the pending intent. The add button
 * does the same removal, but first launches the pending intent if it resolves. It then hides the
 * control center when both the service and its control center exist.
 */
package app.overlay;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.service.OverlayService;

import utils.Logger;

import app.databinding.OverlayPromptBinding;

public class OverlayPromptView extends FrameLayout {
    private OverlayPromptBinding binding;
    /**
     * Static, so one intent is shared by all prompt instances; both click handlers clear it, so it
     * fires at most once.
     */
    public static Intent pendingIntent;

    public OverlayPromptView(Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = OverlayPromptBinding.inflate(inflater);
        addView(binding.getRoot(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                OverlayService.startServiceExt(getContext(), "ACION_REMOVE_ALL_EXT");
                pendingIntent = null;
            }
        });
        binding.getRoot().findViewById(R.id.btn_add).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                OverlayService.startServiceExt(getContext(), "ACION_REMOVE_ALL_EXT");
                if (pendingIntent != null) {
                    // An intent with no matching activity is dropped without starting anything,
                    // avoiding an ActivityNotFoundException.
                    if (pendingIntent.resolveActivity(getContext().getPackageManager()) != null)
                        getContext().startActivity(pendingIntent);
                    pendingIntent = null;
                }
                // Both the service instance and its control center are checked for null, so the
                // call is skipped when either is missing.
                if (OverlayService.overlayService != null && OverlayService.overlayService.controlCenter != null)
                    OverlayService.overlayService.controlCenter.animateVisibility(false);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Reapplies Home's full-screen setup each time window focus changes; any failure there is
        // ignored.
        try {
            Home.fullScreen(OverlayPromptView.this);
        } catch (Exception ex) {
        }
    }

    public void setContent(int icon, String title, String des) {
        try {
            binding.icon.setImageResource(icon);
            binding.title.setText(title);
            binding.description.setText(des);
        } catch (Exception e) {
            Logger.error("setContent", e);
        }
    }
}
