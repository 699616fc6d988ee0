/*
 * A full-screen, translucent system overlay window. show adds this view to the WindowManager,
 * choosing the overlay type by API level, and schedules a dismiss after 5000 ms. A tap anywhere
 * dismisses it sooner. dismiss hides the view and removes it from the window manager, ignoring
 * removal errors so the delayed dismiss can run after a tap has already removed it.
 */
package app.overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.databinding.OverlayWindowBinding;

import utils.Logger;

public class OverlayWindowView extends FrameLayout {
    private OverlayWindowBinding binding;

    public OverlayWindowView(Context context) {
        super(context);
        setupView();
    }

    private void setupView() {
        binding = OverlayWindowBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );

        addView(binding.getRoot(), params);

        // The whole view is the tap target, so any touch closes the overlay.
        setOnClickListener(v -> dismiss());
    }

    private void autoDismiss() {
        dismiss();
    }

    public void dismiss() {
        // The view is hidden first, so it disappears even if removeView below fails.
        setVisibility(View.GONE);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            try {
                // removeView throws IllegalArgumentException when the view is not attached, as on
                // the second of a tap dismiss and a timed dismiss. That error is ignored.
                wm.removeView(this);
            } catch (Exception e) {

            }
        }
    }

    public void show() {
        try {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            if (wm == null) return;

            int apiVer = Build.VERSION.SDK_INT;
            WindowManager.LayoutParams params;

            // TYPE_APPLICATION_OVERLAY is required for app overlays from API 26; older versions
            // use TYPE_PHONE. Without FLAG_NOT_FOCUSABLE, the window takes focus as well as
            // touches.
            if (apiVer >= Build.VERSION_CODES.O) { //Android 8.0+
                params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSLUCENT
                );

            } else { //Android 7.x and older
                params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSLUCENT
                );
            }
            // addView throws when the overlay permission is missing, or when the view is already
            // added because show was called twice. Both cases end in the catch below and are
            // logged.
            wm.addView(this, params);

            // The timer is posted on this view and runs 5000 ms later even if a tap has already
            // dismissed it. dismiss handles that repeat.
            postDelayed(() -> autoDismiss(), 5000);
        } catch (Exception ex) {
            Logger.error("show permission help", ex);
        }
    }
}
