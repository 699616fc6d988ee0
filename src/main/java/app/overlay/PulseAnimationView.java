/*
 * An animated tap target. After construction a posted call scales the centre icon up to full size
 * and starts the pulse loop: pulseCircle grows to 1.1 over 600 ms, then, if the view is visible,
 * the ring flashes while the circle shrinks back over 400 ms, and the end of the shrink starts the
 * next grow. A tap cancels both running animations, shrinks the centre icon to 0, and then sends
 * the remove-all action to OverlayService.
 */
package app.overlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrefen.openlauncher.service.OverlayService;

import app.databinding.PulseBinding;

public class PulseAnimationView extends FrameLayout {
    private PulseBinding binding;

    public PulseAnimationView(Context context) {
        super(context);
        initViews();
    }

    private void flashRing() {
        // The ring grows to 2x and fades to 0.4 alpha over 400 ms, the same time as the shrink
        // that runs alongside it. At the end it returns to 1.1 scale, full alpha and GONE, ready
        // for the next flash.
        binding.ring.animate().setDuration(400).scaleX(2f).scaleY(2f).alpha(0.4f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.ring.setScaleX(1.1f);
                binding.ring.setScaleY(1.1f);
                binding.ring.setAlpha(1f);
                binding.ring.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                binding.ring.setVisibility(View.VISIBLE);
            }
        }).start();
    }


    private void pulseLoop() {
        // animate() returns the same animator for the view each time, and each setListener
        // replaces the previous listener. The grow and shrink therefore hand control to each other
        // without piling up callbacks.
        binding.pulseCircle.animate().setDuration(600).scaleX(1.1f).scaleY(1.1f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // When the view is not VISIBLE at the end of a grow, no shrink is started. The
                // loop stops with the circle left at 1.1.
                if (getVisibility() == View.VISIBLE) {
                    flashRing();
                    shrinkPulse();
                }
            }
        }).start();
    }

    private void shrinkPulse() {
        binding.pulseCircle.animate().setDuration(400).scaleX(1f).scaleY(1f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                pulseLoop();
            }
        }).start();
    }

    private void initViews() {
        binding = PulseBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        addView(binding.getRoot(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listeners are cleared before cancel because cancelling still calls
                // onAnimationEnd. Without this, the loop or the ring reset would run again after
                // the tap.
                binding.ring.animate().setListener(null).cancel();
                binding.pulseCircle.animate().setListener(null).cancel();
                binding.centerIcon.animate().scaleX(0f).scaleY(0f).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Sent only once the icon has finished shrinking, so the shrink is visible
                        // before the overlay is removed.
                        OverlayService.startServiceExt(getContext(), "ACION_REMOVE_ALL_EXT");
                    }
                }).start();
            }
        });

        // Posted, so the first animation starts from the message queue rather than inside the
        // constructor.
        post(() -> startAnimation());
    }

    private void startAnimation() {
        binding.centerIcon.animate().scaleX(1f).scaleY(1f).setListener(null).start();
        pulseLoop();
    }
}
