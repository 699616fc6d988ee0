/*
 * Shows a pulsing button overlay whose taps drive a two-stage flow. Construction inflates the
 * layout, wires the tap handler, sets the title margin and posts the first pulse. The pulse is a
 * loop in which pulseUp and pulseDown start each other from their end callbacks, and each cycle
 * also fires a glow burst. The loop stops once the view is not VISIBLE at the end of an up step.
 * The first tap shrinks the button, moves the title and label, then restarts the pulse; the second
 * tap asks OverlayService to remove overlays.
 */
package app.overlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.service.OverlayService;

import app.util.SystemUiInfo;
import utils.AppUtils;

import app.databinding.PulseOverlayBinding;

public class AnimatedOverlayView extends FrameLayout {
    private PulseOverlayBinding binding;
    /**
     * Set on the first completed tap and never cleared, so every later tap goes to the removal
     * branch.
     */
    private boolean toggled = false;

    public AnimatedOverlayView(Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = PulseOverlayBinding.inflate(inflater);
        addView(binding.getRoot(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing each listener before cancel keeps the cancelled pulse and glow
                // animations from running their end callbacks, which would otherwise restart the
                // pulse loop or reset the glow mid-tap.
                binding.glow.animate().setListener(null).cancel();
                binding.pulse.animate().setListener(null).cancel();
                // ViewPropertyAnimator keeps this listener for later animations on the button,
                // which is why restartPulse and resetPulse set it back to null before scaling up;
                // otherwise the end of the scale-up would run this toggle logic again.
                binding.button.animate().scaleX(0).scaleY(0).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // First tap moves the label beside the button; a second tap closes the overlay
                        if (!toggled) {
                            toggled = true;
                            ConstraintSet constraintSet = new ConstraintSet();
                            constraintSet.clone(binding.container);
                            constraintSet.connect(binding.title.getId(), ConstraintSet.LEFT, binding.icon.getId(), ConstraintSet.RIGHT);
                            constraintSet.connect(binding.title.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                            constraintSet.connect(binding.label.getId(), ConstraintSet.LEFT, binding.button.getId(), ConstraintSet.LEFT);
                            constraintSet.connect(binding.label.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                            constraintSet.applyTo(binding.container);
                            binding.label.setText(R.string.label_turn_off);
                            binding.label.setPadding(AppUtils.dpToPx(getContext(), 72), 0, AppUtils.dpToPx(getContext(), 16), 0);
                            post(this::restartPulse);
                        } else
                            OverlayService.startServiceExt(getContext(), "ACION_REMOVE_ALL_EXT");
                    }

                    private void restartPulse() {
                        binding.button.animate().scaleX(1f).scaleY(1f).setListener(null).start();
                        pulseUp();
                    }
                }).start();
            }
        });
        ((ConstraintLayout.LayoutParams) binding.title.getLayoutParams()).topMargin = (SystemUiInfo.getInstance().getStatusBarHeight() / 2);
        // The status bar height is halved by integer division, so 49 px gives 24; a 0 or 1 px bar
        // gives 0, which this check replaces with 16 dp.
        if (((ConstraintLayout.LayoutParams) binding.title.getLayoutParams()).topMargin == 0)
            ((ConstraintLayout.LayoutParams) binding.title.getLayoutParams()).topMargin = AppUtils.dpToPx(getContext(), 16);
        post(this::resetPulse);
    }

    private void resetPulse() {
        binding.button.animate().scaleX(1f).scaleY(1f).setListener(null).start();
        pulseUp();
    }

    /**
     * Grows the pulse to 1.1x over 600 ms. This is the only step that checks visibility, so hiding
     * the view ends the loop after the current up step.
     */
    private void pulseUp() {
        binding.pulse.animate().setDuration(600).scaleX(1.1f).scaleY(1.1f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (getVisibility() == VISIBLE) {
                    fadeOutGlow();
                    pulseDown();
                }
            }
        }).start();
    }

    private void pulseDown() {
        binding.pulse.animate().setDuration(400).scaleX(1f).scaleY(1f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                pulseUp();
            }
        }).start();
    }

    /**
     * Expands the glow to 2x and fades it to 0.4 alpha over 400 ms, then snaps it back to 1.1x,
     * full alpha and GONE, ready for the next cycle.
     */
    private void fadeOutGlow() {
        binding.glow.animate().setDuration(400).scaleX(2f).scaleY(2f).alpha(0.4f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                binding.glow.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.glow.setScaleX(1.1f);
                binding.glow.setScaleY(1.1f);
                binding.glow.setAlpha(1f);
                binding.glow.setVisibility(GONE);
            }
        }).start();
    }
}
