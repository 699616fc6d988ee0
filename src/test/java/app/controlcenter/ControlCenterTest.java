/*
 * Robolectric tests that drive the launcher's control-center panel through the same paths a user
 * takes. Most tests start the Home activity and the overlay service, take the panel that the
 * service exposes, and then touch, click or drag its views. They check system settings, started
 * intents, requested permissions and drawable resource ids. Work posted to the main looper runs
 * only when idle() is called, and work the panel hands to another thread needs settle(), so each
 * assertion follows one of the two. Statics such as the service instance and the recorder state
 * carry across calls within a test.
 */
package app.controlcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.service.OverlayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.util.ArrayList;
import java.util.List;

import overlay.PanelSizes;

@RunWith(RobolectricTestRunner.class)
public class ControlCenterTest {
    /**
     * Built fresh by startHomeAndService; tests dispatch drags to it and read its requested
     * permissions and started activities from its shadow.
     */
    private Home home;
    /**
     * Read from the running service's static instance, and read again whenever a test rebuilds the
     * service, so it points at that service's panel.
     */
    private ControlCenterView panel;

    /**
     * Robolectric's paused main looper does not run queued tasks on its own, so animations, posted
     * hides and broadcast handling take effect only after this call.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the resource id the view's current drawable was created from, so icons are compared
     * by id rather than by pixels.
     */
    private static int resOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Home is set up first and the service is created next. The panel is then read from the
     * service's static field, and idle() lets anything either of them posted run before the test
     * goes on.
     */
    private void startHomeAndService() {
        home = Robolectric.buildActivity(Home.class).setup().get();
        Robolectric.buildService(OverlayService.class).create();
        panel = OverlayService.overlayService.controlCenter;
        idle();
    }

    /**
     * Only y varies because every gesture in these tests is vertical; x stays at 100, and the down
     * time and event time are both the current uptime.
     */
    private static MotionEvent event(int action, float y) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0);
    }

    /**
     * Drags down on Home by dy and lifts the finger.
     */
    private void dragDown(float dy) {
        // The finger goes down at y 100, moves halfway and then the full distance, and lifts. With
        // dy set to hiddenOffset, the moves land at 100 + hiddenOffset/2 and 100 + hiddenOffset,
        // so Home sees an intermediate position before the final one.
        home.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100));
        home.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 100 + dy / 2));
        home.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 100 + dy));
        home.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 100 + dy));
        idle();
    }

    @Test
    public void draggingDownOnHomeShowsThePanelWithFreshStateAndATapOnItsBackgroundHidesIt() {
        startHomeAndService();
        assertEquals(View.GONE, panel.getVisibility());
        // Auto-rotate is switched on and a sticky battery broadcast reporting level 42 of scale
        // 100 is sent before the drag. The rotation icon and the text "42%" checked after opening
        // therefore show that the panel reads fresh state when it is shown.
        Settings.System.putInt(home.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(android.os.BatteryManager.EXTRA_LEVEL, 42).putExtra(android.os.BatteryManager.EXTRA_SCALE, 100));
        idle();

        // Dragging exactly the hidden offset opens the panel fully: alpha reaches 1 and the inner
        // panel's translation reaches 0.
        dragDown(PanelSizes.hiddenOffset);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(1f, panel.getAlpha(), 0.001f);
        assertEquals(0f, panel.findViewById(R.id.panel).getTranslationY(), 0.001f);
        assertEquals(R.drawable.ic_ccrotation, resOf(panel.findViewById(R.id.ivRotation)));
        assertEquals("42%", ((TextView) panel.findViewById(R.id.tvBattery)).getText().toString());

        // A down and an up at y 300, sent to the panel itself rather than to a child, count as a
        // tap on its background, and the tap hides the panel.
        panel.onTouchEvent(event(MotionEvent.ACTION_DOWN, 300));
        panel.onTouchEvent(event(MotionEvent.ACTION_UP, 300));
        idle();
        assertEquals(View.GONE, panel.getVisibility());
    }

    /**
     * Opens the panel directly, without a drag. Visibility is set first, then the show animation
     * is started, and idle() runs it to its end.
     */
    private void show() {
        panel.setVisibility(View.VISIBLE);
        panel.animateVisibility(true);
        idle();
    }

    /**
     * Waits for work the panel hands to its worker thread and posts back.
     */
    private static void settle() throws InterruptedException {
        // Twenty rounds of a 10 ms sleep followed by idle() give worker threads about 200 ms to
        // finish and let the results they post back run on the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    @Test
    public void panelStaysHiddenWhenTheSettingForbidsIt() {
        startHomeAndService();
        // The switch is written after the service has started and before the drag, so the panel
        // must read it at drag time. The panel stays transparent and keeps a negative translation,
        // meaning it has not moved down into view.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putBoolean("control_center", false).commit();
        dragDown(PanelSizes.hiddenOffset);
        assertEquals(0f, panel.getAlpha(), 0.001f);
        assertTrue(panel.findViewById(R.id.panel).getTranslationY() < 0);
    }

    @Test
    public void wifiTapSwitchesWifiAndShowsItsHint() throws Exception {
        startHomeAndService();
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) home.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Wifi starts off, so the tile shows the plain circle background. The click is handled off
        // the main thread, which is why settle() runs before the enabled state, the wifi
        // background and the hint text are checked.
        wifi.setWifiEnabled(false);
        show();
        assertEquals(R.drawable.background_transparent_circle_bg, shadowOf(panel.findViewById(R.id.ivWifi).getBackground()).getCreatedFromResId());
        panel.findViewById(R.id.ivWifi).performClick();
        settle();
        assertTrue(wifi.isWifiEnabled());
        assertEquals(R.drawable.background_transparent_circle_wifi, shadowOf(panel.findViewById(R.id.ivWifi).getBackground()).getCreatedFromResId());
        assertEquals(home.getString(R.string.wifi_on), ((TextView) panel.findViewById(R.id.hintText)).getText().toString());
    }

    /**
     * Sets the write-settings app op to errored for this app's uid and package, so the app sees
     * that it may not change system settings.
     */
    private void denyWriteSettings() {
        shadowOf((android.app.AppOpsManager) home.getSystemService(Context.APP_OPS_SERVICE)).setMode(android.app.AppOpsManager.OPSTR_WRITE_SETTINGS,
                android.os.Process.myUid(), home.getPackageName(), android.app.AppOpsManager.MODE_ERRORED);
    }

    @Test
    public void rotationWithoutWriteAccessAsksThroughTheServiceDialog() {
        startHomeAndService();
        show();
        denyWriteSettings();
        // Started services are cleared so that the next one read is the request sent by the
        // rotation tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        panel.findViewById(R.id.ivRotation).performClick();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The denied tap sends "ACION_DRAW_DIALOG" with a message naming Rotation Settings and
        // leaves auto-rotate at its default of 0.
        assertEquals("ACION_DRAW_DIALOG", request.getAction());
        assertTrue(request.getStringExtra("msg").contains("Rotation Settings"));
        assertEquals(0, Settings.System.getInt(home.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));

        OverlayService service = OverlayService.overlayService;
        // Robolectric records started services without running them, so the request is handed to
        // the service by hand before its dialog window is looked for.
        service.onStartCommand(request, 0, 1);
        idle();
        android.view.WindowManager wm = (android.view.WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        org.robolectric.shadows.ShadowWindowManagerImpl windowShadow = org.robolectric.shadow.api.Shadow.extract(wm);
        java.util.List<View> windows = windowShadow.getViews();
        app.overlay.DialogView dialog = null;
        // The window manager's views are searched by type; if several dialogs were present, the
        // last one would win.
        for (View w : windows) if (w instanceof app.overlay.DialogView) dialog = (app.overlay.DialogView) w;
        assertNotNull(dialog);
        assertEquals(request.getStringExtra("msg"), ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // Confirming opens the write-settings screen and removes only the dialog window; the
        // panel's window stays added.
        dialog.findViewById(R.id.positive_button).performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertFalse(windowShadow.getViews().contains(dialog));
        assertTrue(windowShadow.getViews().contains(panel));
    }

    @Test
    public void rotationAndRingerToggleWhenAllowed() {
        startHomeAndService();
        show();
        // Nothing denies write access in this test, so the rotation tap writes 1 straight to the
        // setting.
        panel.findViewById(R.id.ivRotation).performClick();
        assertEquals(1, Settings.System.getInt(home.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));

        // Without do-not-disturb access the ringer asks on Home first.
        panel.findViewById(R.id.ivRinger).performClick();
        idle();
        // The ask dialog is showing, and the ringer is still normal because the tap changed
        // nothing.
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        android.media.AudioManager audio = (android.media.AudioManager) home.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(android.media.AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        // After notification-policy access is granted, the panel is shown again and a second tap
        // moves the ringer from normal to silent and swaps in the mute icon.
        shadowOf((android.app.NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        show();
        panel.findViewById(R.id.ivRinger).performClick();
        assertEquals(android.media.AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(R.drawable.ic_ccvolume_mute, resOf(panel.findViewById(R.id.ivRinger)));
    }

    @Test
    public void bluetoothAsksForItsPermissionOnHome() {
        startHomeAndService();
        show();
        // The bluetooth tap asks Home, not the service, for BLUETOOTH_CONNECT with request code
        // 1258; no result is fed back in this test.
        panel.findViewById(R.id.ivBluetooth).performClick();
        idle();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1258, request.requestCode);
        assertEquals(android.Manifest.permission.BLUETOOTH_CONNECT, request.requestedPermissions[0]);
    }

    @Test
    public void hotspotShowsOffAndATapAsksTheSystemToSwitchItOn() {
        startHomeAndService();
        show();
        // Slot item1 holds the default first tile, the one the test treats as hotspot. It starts
        // with the brighter background as its off look, and after the tap the plain circle
        // background shows that the switch-on request was made.
        com.ralrefen.openlauncher.widget.CCItemDb hotspot = panel.findViewById(R.id.item1);
        assertEquals(R.drawable.background_transparent_circle_brighter, shadowOf(hotspot.getBackground()).getCreatedFromResId());
        hotspot.performClick();
        idle();
        assertEquals(R.drawable.background_transparent_circle, shadowOf(hotspot.getBackground()).getCreatedFromResId());
    }

    /**
     * Dispatches straight to the tile rather than through the panel, so only the tile's own touch
     * handling runs.
     */
    private static void touch(View tile, int action, float y) {
        tile.dispatchTouchEvent(event(action, y));
    }

    @Test
    public void slidersWriteBrightnessAndVolumeFromTheDrag() throws Exception {
        startHomeAndService();
        show();
        View brightness = panel.findViewById(R.id.tileBrightness);
        // The fill grows from the bottom up to the finger. With h = 200, the finger goes from 100
        // up to 50, so the fill is 200 - 50 = 150 pixels and the brightness is (int)(150 * 255 /
        // 200) = 191. The same fill becomes the fill view's height.
        int h = brightness.getHeight();
        assertTrue(h > 120);
        touch(brightness, MotionEvent.ACTION_DOWN, h / 2f);
        touch(brightness, MotionEvent.ACTION_MOVE, h / 4f);
        settle();
        int fill = h - (int) (h / 4f);
        assertEquals((int) (fill * 255f / h), Settings.System.getInt(home.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(fill, panel.findViewById(R.id.brightnessFill).getLayoutParams().height);

        View volume = panel.findViewById(R.id.tileVolume);
        int vh = volume.getHeight();
        android.media.AudioManager audio = (android.media.AudioManager) home.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC);
        // The volume drag starts at the very top of the tile, so the later half-height move is
        // measured from y 0.
        touch(volume, MotionEvent.ACTION_DOWN, 0);
        touch(volume, MotionEvent.ACTION_MOVE, 30); // under the drag threshold: nothing changes
        settle();
        assertEquals(0, audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));
        touch(volume, MotionEvent.ACTION_MOVE, vh / 2f);
        touch(volume, MotionEvent.ACTION_UP, vh / 2f);
        settle();
        // Volume is the stream maximum times the fill share, truncated. With max 15 and vh 200,
        // the finger at 100 gives a fill of 200 - 100 = 100 and a volume of (int)(15 * 100 / 200)
        // = 7.
        assertEquals((int) ((float) max * (vh - (int) (vh / 2f)) / vh), audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));
    }

    @Test
    public void volumeHintShowsOnceAndALongPressOpensTheSystemVolumePanel() {
        startHomeAndService();
        show();
        View volume = panel.findViewById(R.id.tileVolume);
        TextView hint = panel.findViewById(R.id.hintText);
        // A touch-down alone shows the long-press hint at once, before any move or lift.
        touch(volume, MotionEvent.ACTION_DOWN, 10);
        assertEquals(home.getString(R.string.volume_long_press_hint), hint.getText().toString());
        // Advancing the looper past twice the long-press timeout fires the long press, which opens
        // the system volume panel. The lift that follows finds the control center already hidden.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() * 2L + 10));
        assertEquals(Settings.Panel.ACTION_VOLUME, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        touch(volume, MotionEvent.ACTION_UP, 10);
        idle();
        assertEquals(View.GONE, panel.getVisibility());

        // The hint is cleared by hand and the panel is shown again; a second down and up leave the
        // hint empty, so it appeared only the first time.
        hint.setText("");
        show();
        touch(volume, MotionEvent.ACTION_DOWN, 10);
        touch(volume, MotionEvent.ACTION_UP, 10);
        assertEquals("", hint.getText().toString());
    }

    @Test
    public void mediaButtonsFallBackToMediaKeysWithoutASession() throws Exception {
        startHomeAndService();
        show();
        android.media.AudioManager audio = (android.media.AudioManager) home.getSystemService(Context.AUDIO_SERVICE);
        // With no media session registered, play and next go out as dispatched media key events,
        // in the order they were tapped.
        panel.findViewById(R.id.ivPlay).performClick();
        panel.findViewById(R.id.ivNext).performClick();
        settle();
        java.util.List<android.view.KeyEvent> keys = shadowOf(audio).getDispatchedMediaKeyEvents();
        assertEquals(android.view.KeyEvent.KEYCODE_MEDIA_PLAY, keys.get(0).getKeyCode());
        assertEquals(android.view.KeyEvent.KEYCODE_MEDIA_NEXT, keys.get(1).getKeyCode());
    }

    @Test
    public void mediaSessionDrivesNextAndRefreshesThePanel() throws Exception {
        startHomeAndService();
        show();
        // A session's controller is added to the session manager and a notification listener is
        // connected, giving the panel an active controller to follow.
        android.media.session.MediaSession session = new android.media.session.MediaSession(home, "player");
        android.media.session.MediaController controller = session.getController();
        android.media.session.MediaSessionManager sessions = (android.media.session.MediaSessionManager) home.getSystemService(Context.MEDIA_SESSION_SERVICE);
        shadowOf(sessions).addController(controller);
        com.ralrefen.openlauncher.service.NotificationServiceCustom listener =
                Robolectric.buildService(com.ralrefen.openlauncher.service.NotificationServiceCustom.class).create().get();
        listener.onListenerConnected();

        android.media.MediaMetadata metadata = new android.media.MediaMetadata.Builder()
                .putString(android.media.MediaMetadata.METADATA_KEY_TITLE, "Song").putString(android.media.MediaMetadata.METADATA_KEY_ARTIST, "Band").build();
        // Setting the metadata and then firing the change callback pushes the title and artist to
        // the panel; idle() runs the posted update.
        shadowOf(controller).setMetadata(metadata);
        shadowOf(controller).executeOnMetadataChanged(metadata);
        idle();
        assertEquals("Song", ((TextView) panel.findViewById(R.id.mpTitle)).getText().toString());
        assertEquals("Band", ((TextView) panel.findViewById(R.id.mpArtist)).getText().toString());

        // The session's controller takes the skip; no global media key is sent.
        panel.findViewById(R.id.ivNext).performClick();
        settle();
        android.media.AudioManager audio = (android.media.AudioManager) home.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(shadowOf(audio).getDispatchedMediaKeyEvents().isEmpty());
    }

    /**
     * Stores the tile order as comma-separated ids under "items" in the "control_center"
     * preferences. The panel reads it when it binds its slots, both when the service creates the
     * panel and on reattachToWindow.
     */
    private static void storeTiles(String ids) {
        RuntimeEnvironment.getApplication().getSharedPreferences("control_center", Context.MODE_PRIVATE).edit().putString("items", ids).commit();
    }

    @Test
    public void tilesFollowTheStoreAndFallBackToTheFirstEight() {
        // The three stored ids fill the first three slots in the stored order. The fourth slot has
        // no id and is made invisible rather than gone, so the grid keeps its place.
        storeTiles("19,4,17");
        startHomeAndService();
        assertEquals(R.drawable.ic_brightness_mode_outlined, resOf((ImageView) ((android.view.ViewGroup) panel.findViewById(R.id.item1)).getChildAt(0)));
        assertEquals(R.drawable.ic_camera, resOf((ImageView) ((android.view.ViewGroup) panel.findViewById(R.id.item2)).getChildAt(0)));
        assertEquals(View.INVISIBLE, panel.findViewById(R.id.item4).getVisibility());

        // Bound again after the store changed: a hidden slot shows, a reused one keeps no old listener.
        storeTiles("1,2,3,4");
        // reattachToWindow rebinds the slots from the new store, so item4 shows again. The long
        // press on the reused item1 starts nothing, so no listener from its earlier tile remained.
        panel.reattachToWindow();
        idle();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.item4).getVisibility());
        panel.findViewById(R.id.item1).performLongClick();
        assertNull(lastStarted());

        // The service is destroyed and rebuilt over an empty store, so the panel falls back to
        // defaults: the hotspot in item1, two children in item8, and item12 visible.
        OverlayService.overlayService.onDestroy();
        storeTiles("");
        Robolectric.buildService(OverlayService.class).create();
        panel = OverlayService.overlayService.controlCenter;
        idle();
        assertEquals(R.drawable.ic_hotspot, resOf((ImageView) ((android.view.ViewGroup) panel.findViewById(R.id.item1)).getChildAt(0)));
        assertEquals(2, ((android.view.ViewGroup) panel.findViewById(R.id.item8)).getChildCount());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.item12).getVisibility());
    }

    @Test
    public void darkModeTileFlipsTheSettingAndHomeFollows() {
        storeTiles("19");
        startHomeAndService();
        show();
        // A dock cell is kept before the tap. After dark mode turns on, the dock's first cell is a
        // different object, which shows that Home rebuilt its views to follow the setting.
        View before = home.components.dockPager.getCurrentPage().getAllCells().get(0);
        panel.findViewById(R.id.item1).performClick();
        assertTrue(app.popup.AppSettings.getInstance().isDarkMode());
        assertEquals(home.getString(R.string.dark_mode_on), ((TextView) panel.findViewById(R.id.hintText)).getText().toString());
        assertFalse(before == home.components.dockPager.getCurrentPage().getAllCells().get(0));

        // A long press on the same tile opens the dark-mode settings screen instead of flipping
        // the setting.
        panel.findViewById(R.id.item1).performLongClick();
        assertEquals(com.ralrefen.openlauncher.activity.settings.SettingsDarkMode.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cameraTileAsksForCameraPermissionThroughHome() {
        storeTiles("4");
        // The camera feature is declared before the service starts. The tap asks Home for the
        // camera permission with code 1255, and feeding a grant back through Home opens the
        // still-image camera.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true);
        startHomeAndService();
        show();
        panel.findViewById(R.id.item1).performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1255, request.requestCode);
        home.onRequestPermissionsResult(1255, request.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertEquals(android.provider.MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void castExplainsItselfUntilConfirmedOnce() {
        storeTiles("18");
        startHomeAndService();
        show();
        // The first cast tap shows an explanatory dialog, and confirming it closes the dialog and
        // opens cast settings.
        panel.findViewById(R.id.item1).performClick();
        idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Settings.ACTION_CAST_SETTINGS, lastStarted().getAction());

        show();
        panel.findViewById(R.id.item1).performClick();
        idle();
        // The latest dialog is the same instance as before, so the second tap built no new dialog
        // and went straight to cast settings.
        assertTrue(dialog == org.robolectric.shadows.ShadowDialog.getLatestDialog());
        assertEquals(Settings.ACTION_CAST_SETTINGS, lastStarted().getAction());
    }

    private static Intent lastStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void calculatorTileOpensTheAppInSlotEleven() throws Exception {
        // A calculator app is installed and its activity given a calculator-category filter; the
        // package slots are then reloaded so the tile can resolve it.
        com.ralrefen.openlauncher.activity.HomeTest.installApp("com.example.calc", "Calc", false);
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_APP_CALCULATOR);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(
                new android.content.ComponentName("com.example.calc", "com.example.calc.Main"), filter);
        app.popup.PackageSlots.load(RuntimeEnvironment.getApplication());
        storeTiles("17");
        startHomeAndService();
        show();
        panel.findViewById(R.id.item1).performClick();
        assertEquals("com.example.calc", lastStarted().getComponent().getPackageName());
    }

    @Test
    public void screenRecordTileAsksForConsentStopsARecordingAndOpensTheRecorder() throws Exception {
        startHomeAndService();
        show();
        View record = panel.findViewById(R.id.item8);
        // With no recording running, the tap opens the recorder activity with type 1 to ask for
        // consent.
        record.performClick();
        Intent recorder = lastStarted();
        assertEquals(com.ralrefen.openlauncher.activity.ScreenRecorderActivity.class.getName(), recorder.getComponent().getClassName());
        assertEquals(1, recorder.getIntExtra("type", 0));

        // The consent starts the recording through the overlay service, in the foreground.
        com.ralrefen.openlauncher.activity.ScreenRecorderActivity consent =
                Robolectric.buildActivity(com.ralrefen.openlauncher.activity.ScreenRecorderActivity.class, recorder).setup().get();
        Intent ask = shadowOf(consent).getNextStartedActivityForResult().intent;
        List<IMediaProjectionCallback> system = new ArrayList<>();
        // An OK result carrying the fake projection finishes the consent activity and sets the
        // state to 1. The service, once handed "ACION_START_RECORD", moves the state to 2.
        shadowOf(consent).receiveResult(ask, android.app.Activity.RESULT_OK, projectionConsent(system));
        assertTrue(consent.isFinishing());
        assertEquals(1, overlay.ScreenRecorder.recordState);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("ACION_START_RECORD", start.getAction());
        OverlayService.overlayService.onStartCommand(start, 0, 1);
        assertEquals(2, overlay.ScreenRecorder.recordState);
        show();
        Thread.sleep(1300); // taps within 1200 ms of the last one are dropped
        // Tapping while the state is 2 stops the recording, back to state 0, and hides the panel.
        // A long press then opens the start-record screen.
        record.performClick();
        idle();
        assertEquals(0, overlay.ScreenRecorder.recordState);
        assertEquals(View.GONE, panel.getVisibility());

        record.performLongClick();
        assertEquals(com.ralrefen.openlauncher.activity.StartRecordActivity.class.getName(), lastStarted().getComponent().getClassName());
    }

    /**
     * The screen-capture consent as the system gives it; the projection hands its callbacks to
     * the list.
     */
    private static Intent projectionConsent(List<IMediaProjectionCallback> callbacks) {
        // The projection records each callback passed to start, so a test can later call onStop on
        // it the way the system would.
        IMediaProjection projection = new IMediaProjection.Default() {
            @Override
            public void start(IMediaProjectionCallback callback) {
                callbacks.add(callback);
            }
        };
        Bundle extras = new Bundle();
        // The binder returns the projection from queryLocalInterface, so code that turns the
        // binder back into an IMediaProjection gets this local object without any IPC.
        extras.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return projection;
            }
        });
        // Only the binder extra is set; the intent has no action or component.
        return new Intent().putExtras(extras);
    }

    @Test
    public void aRecordingStoppedByTheSystemEnds() throws Exception {
        startHomeAndService();
        List<IMediaProjectionCallback> system = new ArrayList<>();
        // Calling onConsent directly skips the consent activity. The service request it started is
        // then run, which brings the state to 2.
        overlay.ScreenRecorder.onConsent(RuntimeEnvironment.getApplication(), android.app.Activity.RESULT_OK, projectionConsent(system));
        OverlayService.overlayService.onStartCommand(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), 0, 1);
        assertEquals(2, overlay.ScreenRecorder.recordState);
        // The first callback the projection received gets onStop, as when the system ends the
        // projection, and after idle() the state is back to 0.
        system.get(0).onStop();
        idle();
        assertEquals(0, overlay.ScreenRecorder.recordState);
    }

    @Test
    public void theServiceHandsCarrierAndSignalToThePanelOnlyWithPhoneStateAccess() {
        startHomeAndService();
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE));
        // Without READ_PHONE_STATE the service registers no phone listener, so the shadow reports
        // none. The service is then destroyed so that it can be rebuilt with the permission.
        assertNull(phone.getListener());
        OverlayService.overlayService.onDestroy();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The controller is kept so that the service can be destroyed through it at the end and
        // the listener's removal checked.
        ServiceController<OverlayService> service = Robolectric.buildService(OverlayService.class).create();
        panel = OverlayService.overlayService.controlCenter;
        idle();
        show();
        ServiceState state = new ServiceState();
        state.setState(ServiceState.STATE_IN_SERVICE);
        // With the state in service and an operator name set, the first SIM row shows "Carrier"
        // and the SIM-state icon stays gone. A signal strength report then makes that icon
        // visible.
        state.setOperatorName("Carrier", "Car", "00101");
        phone.setServiceState(state);
        idle();
        assertEquals("Carrier", ((TextView) panel.findViewById(R.id.sim1).findViewById(R.id.networkType)).getText().toString());
        assertEquals(View.GONE, panel.findViewById(R.id.ivSimState).getVisibility());
        phone.setSignalStrength(new SignalStrength());
        idle();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.ivSimState).getVisibility());
        // Destroying the service unregisters the phone listener, which leaves the event flags at
        // LISTEN_NONE.
        service.destroy();
        assertEquals(PhoneStateListener.LISTEN_NONE, phone.getEventFlags());
    }

    /**
     * Two active SIMs; the second one's manager is returned.
     */
    private static TelephonyManager twoSims() {
        // Two subscriptions, in slots 0 and 1, are made active. Subscription 2 gets its own
        // manager, which is returned so the caller can configure the second SIM alone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SubscriptionManager subscriptions = RuntimeEnvironment.getApplication().getSystemService(SubscriptionManager.class);
        shadowOf(subscriptions).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).buildSubscriptionInfo());
        TelephonyManager second = Shadow.newInstanceOf(TelephonyManager.class);
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setTelephonyManagerForSubscriptionId(2, second);
        return second;
    }

    @Test
    public void aSecondSimWithoutSignalShowsItsRowWithNoBars() {
        // The second SIM has a name but no signal set, so its row shows with the zero-bar icon.
        shadowOf(twoSims()).setSimOperatorName("Second");
        startHomeAndService();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.sim2).getVisibility());
        assertEquals("Second", ((TextView) panel.findViewById(R.id.sim2).findViewById(R.id.operatorName)).getText().toString());
        assertEquals(R.drawable.ic_signal_cellular_0_bar_white_24dp, resOf(panel.findViewById(R.id.sim2).findViewById(R.id.signalIcon)));
    }

    @Test
    public void aSecondSimWhosePhoneStateIsRefusedHidesItsRow() {
        // When the second SIM's manager refuses phone state, its row is hidden.
        shadowOf(twoSims()).setReadPhoneStatePermission(false);
        startHomeAndService();
        assertEquals(View.GONE, panel.findViewById(R.id.sim2).getVisibility());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void recordIndicatorTurnsRedWhileRecording() {
        // A tile of type 1 is built without the service and drawn into a 64 by 64 bitmap under
        // native graphics, so real pixels can be read back. The centre pixel is white when idle
        // and red when recordState is 2.
        com.ralrefen.openlauncher.widget.CCItemDb tile = new com.ralrefen.openlauncher.widget.CCItemDb(RuntimeEnvironment.getApplication(), null);
        tile.setType(1);
        tile.measure(View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY));
        tile.layout(0, 0, 64, 64);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        tile.draw(new android.graphics.Canvas(bitmap));
        assertEquals(android.graphics.Color.WHITE, bitmap.getPixel(32, 32));
        overlay.ScreenRecorder.recordState = 2;
        tile.draw(new android.graphics.Canvas(bitmap));
        assertEquals(android.graphics.Color.RED, bitmap.getPixel(32, 32));
        // recordState is static and so outlives this test, which is why it is put back to 0.
        overlay.ScreenRecorder.recordState = 0;
    }

    @Test
    public void homeGetsTheDesktopBackWhenThePanelHides() {
        startHomeAndService();
        // The panel is opened by a drag and then hidden by its animation. Afterwards the desktop
        // pager takes a fresh touch-down, either by intercepting it or by handling it.
        dragDown(PanelSizes.hiddenOffset);
        panel.animateVisibility(false);
        idle();
        assertEquals(View.GONE, panel.getVisibility());
        MotionEvent swipe = event(MotionEvent.ACTION_DOWN, 10);
        assertTrue(home.components.desktopPager.onInterceptTouchEvent(swipe) || home.components.desktopPager.onTouchEvent(swipe));
    }
}
