package app.controlcenter;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;

import com.ralrefen.openlauncher.service.NotificationServiceCustom;

import utils.BackgroundRunner;

/**
 * The next-track button: the twin of the previous-track handler.
 */
class MediaNextListener implements View.OnClickListener {
    final ControlCenterView view;

    MediaNextListener(ControlCenterView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.postDelayed(view::updateVolumeIcon, 1000);
        // Runs off the UI thread. The delayed key goes through the panel's main-looper handler,
        // and any failure falls back to a global next key.
        BackgroundRunner.execute(() -> {
            try {
                NotificationServiceCustom.myService.getMediaController().getTransportControls().skipToNext();

                view.handler.postDelayed(() -> {
                    try {
                        NotificationServiceCustom.myService.getMediaController().dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
                    } catch (Exception ignored) {
                    }
                }, 400);
            } catch (Exception e) {
                AudioManager audioManager = (AudioManager) view.getContext().getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
                }
            }
        });
    }
}
