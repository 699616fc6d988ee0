/*
 * Runs as a started service. onCreate publishes the service in overlayService, builds and attaches
 * the control center, and, when the phone-state permission is held, listens for carrier and signal
 * changes to feed it. Each start intent carries an action string that onStartCommand maps to one
 * overlay, a dialog, removal of all overlays, or foreground screen recording; a missing or unknown
 * action does nothing. Overlays are tracked in a list, so removal only touches views this service
 * added. onDestroy undoes the setup.
 */
package com.ralrefen.openlauncher.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.ralrefen.openlauncher.R;

import java.util.ArrayList;
import java.util.List;

import app.controlcenter.ControlCenterView;
import app.overlay.DialogActionListener;
import app.overlay.AnimatedOverlayView;
import app.overlay.DialogView;
import app.overlay.HintView;
import app.overlay.OverlayPromptView;
import app.overlay.OverlayStepView;
import app.overlay.PermissionHelpView;
import app.overlay.PulseAnimationView;
import overlay.ScreenRecorder;
import utils.Logger;

/**
 * Owns the control center and draws the app's other overlays over other apps, each on an action
 * of its own.
 */
public class OverlayService extends Service {
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever the service is not running.
     */
    public static OverlayService overlayService;
    public ControlCenterView controlCenter;
    /**
     * Views added by draw and not yet removed; the control center is never in this list.
     */
    private final List<View> overlays = new ArrayList<>();
    private WindowManager windowManager;
    private TelephonyManager telephonyManager;
    /**
     * Hands the carrier and the signal to the control center's SIM 1 indicator: in service shows
     * the carrier's name, out of service the no-signal cross, and each signal change its level.
     */
    private final PhoneStateListener phoneListener = new PhoneStateListener() {
        @Override
        public void onServiceStateChanged(ServiceState state) {
            String carrier = state.getOperatorAlphaLong();
            // A service-state change always sends signal level 0; the real level arrives only
            // through onSignalStrengthsChanged. A null carrier name becomes an empty string.
            controlCenter.postSimState(state.getState() == ServiceState.STATE_IN_SERVICE ? 1 : 0, carrier == null ? "" : carrier, 0, simLocked());
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            controlCenter.postSimState(0, "", signalStrength.getLevel(), simLocked());
        }
    };

    /**
     * Whether the app may draw over other apps, which this service's overlays need.
     */
    public static boolean canDraw(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static void startServiceExt(Context context, String action) {
        startServiceExt(context, action, new String[0][]);
    }

    /**
     * extras are {key, value} pairs.
     */
    public static void startServiceExt(Context context, String action, String[][] extras) {
        Intent intent = new Intent(context, OverlayService.class).setAction(action);
        // Each pair needs at least two elements: element 0 is the key and element 1 the value,
        // both strings. This is why numeric extras such as step and icon are parsed in
        // onStartCommand.
        for (String[] extra : extras) intent.putExtra(extra[0], extra[1]);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        overlayService = this;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        controlCenter = new ControlCenterView(this);
        controlCenter.reattachToWindow();
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Without READ_PHONE_STATE no listener is registered, and the SIM indicator gets no
        // updates from this service.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_SERVICE_STATE | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
    }

    private boolean simLocked() {
        int state = telephonyManager.getSimState();
        // Only a PIN or PUK lock counts as locked; an absent SIM and every other state report
        // false.
        return state == TelephonyManager.SIM_STATE_PIN_REQUIRED || state == TelephonyManager.SIM_STATE_PUK_REQUIRED;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or null action becomes an empty string, which matches no case, so the call
        // does nothing.
        String action = intent == null || intent.getAction() == null ? "" : intent.getAction();
        switch (action) {
            case "ACION_REMOVE_ALL_EXT":
                removeAll();
                break;
            case "ACION_DRAW_DIALOG":
                drawDialog(intent.getStringExtra("title"), intent.getStringExtra("msg"));
                break;
            case "ACION_DRAW_HINT":
                draw(new HintView(this), ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            case "ACION_DRAW_PERMISSION_HELP":
                draw(new PermissionHelpView(this), ViewGroup.LayoutParams.MATCH_PARENT);
                break;
            case "ACION_DRAW_STEP":
                OverlayStepView step = new OverlayStepView(this);
                // The step extra must be a decimal integer string; a missing or non-numeric value
                // makes parseInt throw.
                step.setUp(Integer.parseInt(intent.getStringExtra("step")));
                draw(step, ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            case "ACION_DRAW_PROMPT":
                OverlayPromptView prompt = new OverlayPromptView(this);
                prompt.setContent(Integer.parseInt(intent.getStringExtra("icon")), intent.getStringExtra("title"), intent.getStringExtra("des"));
                draw(prompt, ViewGroup.LayoutParams.MATCH_PARENT);
                break;
            case "ACION_DRAW_PULSE":
                draw(new PulseAnimationView(this), ViewGroup.LayoutParams.MATCH_PARENT);
                break;
            case "ACION_DRAW_ANIMATED":
                draw(new AnimatedOverlayView(this), ViewGroup.LayoutParams.MATCH_PARENT);
                break;
            case "ACION_START_RECORD":
                // The service enters the foreground with the media-projection type before capture
                // starts, because from Android 10 screen capture requires such a foreground
                // service to be running already.
                startRecordingForeground();
                ScreenRecorder.startCapture(this);
                break;
        }
        // The system does not recreate the service after killing it, so it comes back only on the
        // next explicit start.
        return START_NOT_STICKY;
    }

    /**
     * The write-settings request: allow opens the system screen for this app, cancel removes it.
     */
    private void drawDialog(String title, String message) {
        DialogView dialog = new DialogView(this, 0);
        dialog.setTitleAndMessage(title, message);
        dialog.setDialogActionListener(new DialogActionListener() {
            @Override
            public void onPositiveClick() {
                remove(dialog);
                // NEW_TASK is required because the activity is started from a service, not from an
                // activity.
                startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            @Override
            public void onNeutralClick() {
            }

            @Override
            public void onNegativeClick() {
                remove(dialog);
            }
        });
        draw(dialog, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Adds the view over other apps, full width and the given height, at the top of the screen.
     */
    void draw(View view, int height) {
        // From Android 8 on, TYPE_APPLICATION_OVERLAY is the only type allowed for drawing over
        // other apps; older versions use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // No focus or touch flags are set, so a drawn overlay receives touches and can take key
        // focus. FLAG_LAYOUT_IN_SCREEN positions it relative to the whole screen.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, type,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        try {
            windowManager.addView(view, params);
            // The view is tracked only after addView succeeds; a failed add is logged and the view
            // dropped, leaving nothing for remove to detach.
            overlays.add(view);
        } catch (Exception e) {
            Logger.error("draw overlay", e);
        }
    }

    private void remove(View view) {
        // Views not in the list are ignored, so removing twice, or removing an untracked view,
        // never reaches the window manager.
        if (overlays.remove(view)) windowManager.removeView(view);
    }

    /**
     * Removes every overlay this service drew; the control center stays.
     */
    public void removeAll() {
        // Iterates over a copy because remove deletes entries from overlays during the loop.
        for (View view : new ArrayList<>(overlays)) remove(view);
    }

    private void startRecordingForeground() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Starts with the channel-less builder and replaces it on Android 8 and later, where a
        // notification needs a channel; creating the same channel again only updates it.
        Notification.Builder builder = new Notification.Builder(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("record", getString(R.string.record_in_background), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, "record");
        }
        Notification notification = builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle(getString(R.string.record_in_background)).build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10, the foreground type must declare media projection for screen
            // capture to be allowed.
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(1, notification);
        }
    }

    public static void stopRecordingForeground() {
        // Does nothing when the service is not running; passing true also removes the recording
        // notification.
        if (overlayService != null) overlayService.stopForeground(true);
    }

    @Override
    public void onDestroy() {
        // Unregistered before the control center is removed, since the listener writes to it.
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        removeAll();
        controlCenter.removeFromWindow();
        overlayService = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
