/*
 * Tracks one media session at a time. On connect it registers for active-session changes and
 * watches the first controller the system lists, choosing again on every change. Playback and
 * metadata callbacks from that controller, and each new choice, post updateMediaControls to the
 * control center held by OverlayService when that service and its view exist. On disconnect the
 * listeners are removed and myService is cleared, so callers must check it for null.
 */
package com.ralrefen.openlauncher.service;

import android.content.ComponentName;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.service.notification.NotificationListenerService;

import java.util.List;

/**
 * The notification listener that gives the app access to the active media session. While it is
 * connected, myService is set, and media changes refresh the control center's media controls.
 */
public class NotificationServiceCustom extends NotificationListenerService {
    public static NotificationServiceCustom myService;
    private MediaController watched;
    private final MediaController.Callback mediaCallback = new MediaController.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackState state) {
            refreshPanel();
        }

        @Override
        public void onMetadataChanged(MediaMetadata metadata) {
            refreshPanel();
        }
    };
    /**
     * Any change in the active sessions reruns watch, which moves the callback to whichever
     * controller is now first.
     */
    private final MediaSessionManager.OnActiveSessionsChangedListener sessionsListener = controllers -> watch();

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        myService = this;
        // Passing this listener's component is what lets the session manager accept the request
        // from an enabled notification listener.
        sessions().addOnActiveSessionsChangedListener(sessionsListener, new ComponentName(this, NotificationServiceCustom.class));
        watch();
    }

    @Override
    public void onListenerDisconnected() {
        sessions().removeOnActiveSessionsChangedListener(sessionsListener);
        if (watched != null) watched.unregisterCallback(mediaCallback);
        watched = null;
        myService = null;
        super.onListenerDisconnected();
    }

    private MediaSessionManager sessions() {
        return (MediaSessionManager) getSystemService(MEDIA_SESSION_SERVICE);
    }

    /**
     * The controller of the most recently active media session, or null.
     */
    public MediaController getMediaController() {
        List<MediaController> controllers = sessions().getActiveSessions(new ComponentName(this, NotificationServiceCustom.class));
        return controllers.isEmpty() ? null : controllers.get(0);
    }

    private void watch() {
        // Unregisters from the previous controller first, so a session that is no longer first
        // stops triggering refreshes.
        if (watched != null) watched.unregisterCallback(mediaCallback);
        watched = getMediaController();
        if (watched != null) watched.registerCallback(mediaCallback);
        refreshPanel();
    }

    private void refreshPanel() {
        if (OverlayService.overlayService != null && OverlayService.overlayService.controlCenter != null) {
            // Queues updateMediaControls on the view's message queue instead of calling it
            // directly.
            OverlayService.overlayService.controlCenter.post(OverlayService.overlayService.controlCenter::updateMediaControls);
        }
    }
}
