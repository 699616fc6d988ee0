/*
 * Builds and runs a full-screen overlay control center: quick toggles for Wi-Fi, mobile data,
 * Bluetooth, airplane mode, rotation and ringer, plus brightness and volume sliders, a media tile,
 * SIM and battery status, and up to twelve configurable shortcut tiles. The constructor inflates
 * and themes the layout and prepares the overlay window parameters. reattachToWindow then adds the
 * view to the WindowManager and posts initialize, which binds the stored tiles, attaches listeners
 * and leaves everything hidden and GONE. animateVisibility, onSlide and onTouchEvent show and hide
 * the panel: they move the panel, its top images, the bottom bar and the SIM 2 row together around
 * -PanelSizes.hiddenOffset, and scale the tiles through showPanel and hidePanel. Each switch to
 * VISIBLE runs refreshState, which reads the system settings again into the icons, and the public
 * post methods pass SIM, battery, media, theme and background updates to the UI thread with
 * View.post.
 */
package app.controlcenter;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.AlarmClock;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.activity.ScreenRecorderActivity;
import com.ralrefen.openlauncher.activity.StartRecordActivity;
import com.ralrefen.openlauncher.activity.settings.SettingsDarkMode;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.ControlCenterItem;
import com.ralrefen.openlauncher.service.NotificationServiceCustom;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.ralrefen.openlauncher.widget.CCItemDb;
import com.alnolor.base.view.TextViewExt;

import java.util.ArrayList;
import java.util.List;

import utils.AppUtils;
import utils.BackgroundRunner;
import utils.Logger;

import databinding.ControlCenterBinding;

import events.EventDispatcher;

import overlay.ScreenRecorder;
import overlay.PanelSizes;
import overlay.RecordResultListener;
import overlay.WindowFlags;

import app.popup.ActionEvent;
import app.popup.AppActions;
import util.AppManager;
import app.popup.AppSettings;
import app.popup.HotspotCallback;
import app.popup.HotspotHelper;
import app.popup.NetworkUtils;
import app.popup.PackageSlots;

public class ControlCenterView extends FrameLayout {
    /**
     * Time of the last accepted screen-record click, from System.currentTimeMillis. A click less
     * than 1200 ms after it is dropped before it does anything.
     */
    private long lastScreenRecordClick = 0;

    /**
     * Main-looper handler that runs the delayed media key dispatches of the play and previous
     * buttons. updateMediaControls removes every callback and message on it, so it also cancels
     * any dispatch still waiting on its 400 ms delay.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Shared by volumeLongPressRunnable and the volume tile's touch listener. The runnable sets it
     * when the long press fires, and each ACTION_DOWN on the tile clears it. While it is true,
     * drag moves stop changing the volume.
     */
    private boolean longPressFired = false;

    /**
     * The volume tile's touch listener posts this at twice the system long-press timeout. A
     * 54-pixel drag, a lift or a cancel removes it again. When it runs, the panel hides and, on
     * Android 10 and later, the system volume panel opens. Older versions get a toast pointing to
     * the tile instead.
     */
    private Runnable volumeLongPressRunnable = new Runnable() {
        @Override
        public void run() {
            longPressFired = true;
            post(this::animateHide);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Intent intent = new Intent(Settings.Panel.ACTION_VOLUME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } else {
                post(this::showVolumeToast);
            }
        }

        private void animateHide() {
            animateVisibility(false);
        }

        private void showVolumeToast() {
            Toast.makeText(getContext(), R.string.adjust_volume_in_tile, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Holds every view of the layout. It is inflated once in setupViews, and all later view access
     * goes through it.
     */
    private ControlCenterBinding binding;
    /**
     * Re-entry guards for showPanel and hidePanel. Each is set when its method starts the tile
     * animations, and only the end listener of the tileNetwork animation clears it. Calls made
     * while it is set start nothing.
     */
    private boolean showAnimating = false;
    private boolean hideAnimating = false;
    private WindowManager windowManager;
    /**
     * Raw screen Y of the last ACTION_DOWN seen by onTouchEvent. Each ACTION_MOVE measures the
     * drag distance from it.
     */
    private float touchStartY;
    /**
     * Scale the tiles shrink to in hidePanel. showPanel brings them back to 1.
     */
    private final float hiddenScale = 0.6f;
    /**
     * Duration, in milliseconds, of the tile scale and fade animations in showPanel and hidePanel.
     */
    private final long animDuration = 400L;
    /**
     * Fades the hint back out. The listener is cleared because showHint set one that schedules
     * this runnable whenever a fade ends, and the animator would otherwise run it again after the
     * fade-out.
     */
    private final Runnable hideHintRunnable = new Runnable() {
        @Override
        public void run() {
            if (binding != null) {
                binding.hintText.animate().alpha(0f).setListener(null).start();
            }
        }
    };

    /**
     * One field per tile kind. Each points at the slot that bindItem gave that tile id. A field
     * stays null when no slot holds its id, so every use checks for null first.
     */
    private CCItemDb hotspot;
    private CCItemDb location;
    private CCItemDb brightnessAuto;
    private CCItemDb camera;
    private CCItemDb alarm;
    private CCItemDb calendar;
    private CCItemDb powerUsage;
    private CCItemDb screenRecord;
    private CCItemDb contacts;
    private CCItemDb dial;
    private CCItemDb webSearch;
    private CCItemDb email;
    private CCItemDb dateSettings;
    private CCItemDb localeSettings;
    private CCItemDb securitySettings;
    private CCItemDb storageSettings;
    private CCItemDb calculator;
    private CCItemDb cast;
    private CCItemDb darkMode;
    private CCItemDb focusMode;

    /**
     * Only inflates and themes the view. Tile binding and listeners come later, from initialize,
     * which runs only after reattachToWindow has added the view to the window and posted it.
     */
    public ControlCenterView(Context context) {
        super(context);
        setupViews();
    }

    /**
     * Runs from the post in reattachToWindow, once the view is in the window. It binds the stored
     * tiles and listeners, starts the SIM, battery and background updates, and leaves the panel in
     * its hidden state.
     */
    private void initialize() {
        try {
            // Gives the tile21 row the rotation button's current height. If the row's layout
            // params are not LinearLayout ones, the cast throws, the exception is logged and the
            // rest still runs.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.tile21.getLayoutParams();
            params.height = binding.ivRotation.getHeight();
            binding.tile21.setLayoutParams(params);
        } catch (Exception e) {
            Logger.error("set up view CC", e);
        }
        // initItems has to run before bindListeners. The listeners attach to the tile fields that
        // bindItem fills, and a field that is still null gets no listener.
        initItems();
        bindListeners();
        postBackground();
        postBatteryInfo();
        postSimInfo();
        // Second SIM: with more than one active subscription, a TelephonyManager scoped to the
        // subscription in slot index 1 fills the SIM 2 row here. It also fills the row of the
        // overlay service's control center when that one exists. Any Throwable, such as a null
        // subscription list or a refused phone-state read, is swallowed and the row stays
        // unchanged.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                SubscriptionManager sm = (SubscriptionManager) getContext().getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                if (sm.getActiveSubscriptionInfoList().size() > 1) {
                    int subId2 = sm.getActiveSubscriptionInfoForSimSlotIndex(1).getSubscriptionId();
                    TelephonyManager telephonyManager2 = ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE)).createForSubscriptionId(subId2);
                    if (OverlayService.overlayService != null && OverlayService.overlayService.controlCenter != null) {
                        OverlayService.overlayService.controlCenter.postSubscriptionInfo(telephonyManager2);
                    }
                    postSubscriptionInfo(telephonyManager2);
                }
            }
        } catch (Throwable e) {
        }
        // Sets the same hidden state that animateVisibility(false) reaches: transparent, the
        // moving parts shifted up by hiddenOffset, and the tiles shrinking. Setting GONE does not
        // trigger refreshState in the setVisibility override.
        setAlpha(0f);
        binding.panel.setTranslationY(-PanelSizes.hiddenOffset);
        binding.ivTopNetwork.setTranslationY(-PanelSizes.hiddenOffset);
        binding.ivTopMedia.setTranslationY(-PanelSizes.hiddenOffset);
        binding.bottomBar.setTranslationY(-PanelSizes.hiddenOffset);
        binding.sim2.getRoot().setTranslationY(-PanelSizes.hiddenOffset);
        hidePanel();
        setVisibility(GONE);
    }

    private void bindItem(CCItemDb itemDb, int id) {
        // A slot bound again after the stored tiles changed starts as the layout has it: shown,
        // plain, and with no listener of an earlier tile.
        itemDb.setVisibility(VISIBLE);
        itemDb.setBackgroundResource(R.drawable.background_transparent_circle);
        itemDb.setOnClickListener(null);
        itemDb.setOnLongClickListener(null);
        itemDb.setClickable(false);
        itemDb.setLongClickable(false);
        // Ids 1 to 20 each name one tile kind. The slot goes into that kind's field and replaces
        // any slot stored there before. Any other id shows the default icon and gets no field, so
        // that slot has no listener and getCCItems skips it.
        switch (id) {
            case 1:
                itemDb.setImageResource(R.drawable.ic_hotspot);
                hotspot = itemDb;
                break;
            case 2:
                itemDb.setImageResource(R.drawable.ic_gps_fixed);
                location = itemDb;
                break;
            case 3:
                itemDb.setImageResource(R.drawable.ic_exposure);
                brightnessAuto = itemDb;
                break;
            case 4:
                itemDb.setImageResource(R.drawable.ic_camera);
                camera = itemDb;
                break;
            case 5:
                itemDb.setImageResource(R.drawable.ic_timer);
                alarm = itemDb;
                break;
            case 6:
                itemDb.setImageResource(R.drawable.ic_calendar);
                calendar = itemDb;
                break;
            case 7:
                itemDb.setImageResource(R.drawable.ic_battery_usage);
                powerUsage = itemDb;
                break;
            // Id 8 sets no image resource here. The slot is switched with setType(1) instead, and
            // getCcRecorder hands this same slot out.
            case 8:
                screenRecord = itemDb;
                screenRecord.setType(1);
                break;
            case 9:
                itemDb.setImageResource(R.drawable.ic_contacts);
                contacts = itemDb;
                break;
            case 10:
                itemDb.setImageResource(R.drawable.ic_dial_cc);
                dial = itemDb;
                break;
            case 11:
                itemDb.setImageResource(R.drawable.ic_search_cc);
                webSearch = itemDb;
                break;
            case 12:
                itemDb.setImageResource(R.drawable.ic_email);
                email = itemDb;
                break;
            case 13:
                itemDb.setImageResource(R.drawable.ic_date);
                dateSettings = itemDb;
                break;
            case 14:
                itemDb.setImageResource(R.drawable.ic_language);
                localeSettings = itemDb;
                break;
            case 15:
                itemDb.setImageResource(R.drawable.ic_security);
                securitySettings = itemDb;
                break;
            case 16:
                itemDb.setImageResource(R.drawable.ic_storage);
                storageSettings = itemDb;
                break;
            case 17:
                itemDb.setImageResource(R.drawable.ic_calculator);
                calculator = itemDb;
                break;
            case 18:
                itemDb.setImageResource(R.drawable.ic_cast);
                cast = itemDb;
                break;
            // Id 19 starts with the icon and background of the current dark-mode setting, the same
            // choice refreshState and onDarkModeClick make.
            case 19:
                darkMode = itemDb;
                if (AppSettings.getInstance().isDarkMode()) {
                    darkMode.setImageResource(R.drawable.ic_brightness_mode);
                    darkMode.setBackgroundResource(R.drawable.background_transparent_circle_brighter);
                } else {
                    darkMode.setImageResource(R.drawable.ic_brightness_mode_outlined);
                    darkMode.setBackgroundResource(R.drawable.background_transparent_circle);
                }
                break;
            case 20:
                itemDb.setImageResource(R.drawable.ic_settings_focus);
                focusMode = itemDb;
                break;
            default:
                itemDb.setImageResource(R.mipmap.def_icon);
                break;
        }
    }

    /**
     * Collects the non-null tile fields in field order, not slot order, for showPanel and
     * hidePanel to animate. A slot whose id was unknown, or whose field a later slot took over, is
     * not in the list, so it keeps its scale and alpha during those animations.
     */
    private ArrayList<CCItemDb> getCCItems() {
        ArrayList<CCItemDb> items = new ArrayList<>();
        if (hotspot != null) {
            items.add(hotspot);
        }
        if (location != null) {
            items.add(location);
        }
        if (brightnessAuto != null) {
            items.add(brightnessAuto);
        }
        if (camera != null) {
            items.add(camera);
        }
        if (alarm != null) {
            items.add(alarm);
        }
        if (calendar != null) {
            items.add(calendar);
        }
        if (powerUsage != null) {
            items.add(powerUsage);
        }
        if (screenRecord != null) {
            items.add(screenRecord);
        }
        if (contacts != null) {
            items.add(contacts);
        }
        if (dial != null) {
            items.add(dial);
        }
        if (webSearch != null) {
            items.add(webSearch);
        }
        if (email != null) {
            items.add(email);
        }
        if (dateSettings != null) {
            items.add(dateSettings);
        }
        if (localeSettings != null) {
            items.add(localeSettings);
        }
        if (securitySettings != null) {
            items.add(securitySettings);
        }
        if (storageSettings != null) {
            items.add(storageSettings);
        }
        if (calculator != null) {
            items.add(calculator);
        }
        if (cast != null) {
            items.add(cast);
        }
        if (darkMode != null) {
            items.add(darkMode);
        }
        if (focusMode != null) {
            items.add(focusMode);
        }
        return items;
    }

    /**
     * Click handler of the first description in the cast dialog. It opens a fixed help page
     * through AppUtils.openUrl. The View argument is there only to match the listener signature.
     */
    private void openCastHelp(View view) {
        String url = "https://support.google.com/androidtv/answer/9397760";
        AppUtils.openUrl(getContext(), url);
    }

    /**
     * Same as openCastHelp for the second description, with its own help page.
     */
    private void openChromecastHelp(View view) {
        String url = "https://support.google.com/chromecast/answer/6006232";
        AppUtils.openUrl(getContext(), url);
    }

    /**
     * The dialog button that keeps the help pending. It closes the dialog and tries the same two
     * cast screens as openCast. Unlike onCastConfirmClick, it does not mark the help as shown, so
     * the dialog appears again on the next openCast.
     */
    private void onWifiDisplayClick(AlertDialog dialog, View v) {
        dialog.dismiss();
        // The two screens are tried in turn. A failure of the first is ignored and a failure of
        // ACTION_CAST_SETTINGS is logged. When both resolve, both activities start, and cast
        // settings starts last.
        try {
            Intent intent = new Intent("android.settings.WIFI_DISPLAY_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
        }
        try {
            Intent intent = new Intent(Settings.ACTION_CAST_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
            Logger.error("ivCast 1", e);
        }
    }

    /**
     * Confirm button. It marks the help as shown, which ends isCastHelpPending for openCast, and
     * then opens the same screens as onWifiDisplayClick.
     */
    private void onCastConfirmClick(AlertDialog dialog, View v) {
        dialog.dismiss();
        AppSettings.getInstance().markCastHelpShown();
        try {
            Intent intent = new Intent("android.settings.WIFI_DISPLAY_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
        }
        try {
            Intent intent = new Intent(Settings.ACTION_CAST_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
            Logger.error("ivCast 1", e);
        }
    }

    /**
     * Picks the text and icon colors of the battery and both SIM rows from the background. A dark
     * background gives white text and an untinted battery icon. Otherwise the text uses
     * textColorBrightBG and the battery icon gets the same color as a tint. A failing view lookup
     * is logged.
     */
    private void applyThemeColors() {
        try {
            if (AppSettings.getInstance().isDarkBackground()) {
                binding.tvBattery.setTextColor(Color.WHITE);
                binding.sim1.networkType.setTextColor(Color.WHITE);
                binding.sim1.operatorName.setTextColor(Color.WHITE);
                binding.sim2.networkType.setTextColor(Color.WHITE);
                binding.sim2.operatorName.setTextColor(Color.WHITE);
                binding.ivBattery.clearColorFilter();
            } else {
                binding.tvBattery.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorBrightBG));
                binding.sim1.networkType.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorBrightBG));
                binding.sim1.operatorName.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorBrightBG));
                binding.sim2.networkType.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorBrightBG));
                binding.sim2.operatorName.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorBrightBG));
                binding.ivBattery.setColorFilter(ContextCompat.getColor(getContext(), R.color.textColorBrightBG));
            }
        } catch (Exception e) {
            Logger.error("changeDarkLight", e);
        }
    }

    /**
     * Asks Home to refresh this control center. Any exception thrown by Home is swallowed.
     */
    private void refreshHome() {
        try {
            Home.refreshControlCenter(this, true);
        } catch (Exception e) {
        }
    }

    /**
     * Grows and fades every tile in to scale 1 and alpha 1. tileNetwork stands for the whole set:
     * its alpha decides whether any animation is needed, and only its animation carries the
     * listener that clears showAnimating.
     */
    private void showPanel() {
        if (!showAnimating) {
            if (binding.tileNetwork.getAlpha() != 1.0f) {
                showAnimating = true;
                binding.tileNetwork.animate().setDuration(animDuration).scaleX(1.0f).scaleY(1.0f).alpha(1f).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        showAnimating = false;
                    }
                }).start();
                // The other animators get setListener(null) because a ViewPropertyAnimator keeps
                // its last listener for later animations. Without that, a listener left over from
                // an earlier animation would fire again.
                binding.tileMedia.animate().setDuration(animDuration).scaleX(1.0f).scaleY(1.0f).alpha(1f).setListener(null).start();
                binding.ivTopNetwork.animate().setDuration(animDuration).scaleX(1.0f).scaleY(1.0f).alpha(1f).setListener(null).start();
                binding.ivTopMedia.animate().setDuration(animDuration).scaleX(1.0f).scaleY(1.0f).alpha(1f).setListener(null).start();
                binding.ivRotation.animate().setDuration(animDuration).scaleX(1.0f).scaleY(1.0f).alpha(1f).setListener(null).start();
                binding.ivRinger.animate().setDuration(animDuration).scaleX(1.0f).scaleY(1.0f).alpha(1f).setListener(null).start();
                binding.tile21.animate().setDuration(animDuration).scaleX(1.0f).scaleY(1.0f).alpha(1f).setListener(null).start();
                binding.tileBrightness.animate().setDuration(animDuration).scaleX(1.0f).scaleY(1.0f).alpha(1f).setListener(null).start();
                binding.tileVolume.animate().setDuration(animDuration).scaleX(1.0f).scaleY(1.0f).alpha(1f).setListener(null).start();
                for (CCItemDb item : getCCItems()) {
                    item.animate().setDuration(animDuration).scaleX(1f).scaleY(1f).alpha(1f).setListener(null).start();
                }
            }
        }
    }

    /**
     * Mirror of showPanel: shrinks every tile to hiddenScale and fades it out. It does nothing
     * while hideAnimating is set or when tileNetwork is already at alpha 0. The two guards are
     * separate, so a hide can start while a show is still running.
     */
    private void hidePanel() {
        if (!hideAnimating) {
            if (binding.tileNetwork.getAlpha() != 0) {
                hideAnimating = true;
                binding.tileNetwork.animate().setDuration(animDuration).scaleX(hiddenScale).scaleY(hiddenScale).alpha(0f)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                super.onAnimationEnd(animator);
                                hideAnimating = false;
                            }
                        }).start();
                binding.tileMedia.animate().setDuration(animDuration).scaleX(hiddenScale).scaleY(hiddenScale).alpha(0f).setListener(null).start();
                binding.ivTopNetwork.animate().setDuration(animDuration).scaleX(hiddenScale).scaleY(hiddenScale).alpha(0f).setListener(null).start();
                binding.ivTopMedia.animate().setDuration(animDuration).scaleX(hiddenScale).scaleY(hiddenScale).alpha(0f).setListener(null).start();
                binding.ivRotation.animate().setDuration(animDuration).scaleX(hiddenScale).scaleY(hiddenScale).alpha(0f).setListener(null).start();
                binding.ivRinger.animate().setDuration(animDuration).scaleX(hiddenScale).scaleY(hiddenScale).alpha(0f).setListener(null).start();
                binding.tile21.animate().setDuration(animDuration).scaleX(hiddenScale).scaleY(hiddenScale).alpha(0f).setListener(null).start();
                binding.tileBrightness.animate().setDuration(animDuration).scaleX(hiddenScale).scaleY(hiddenScale).alpha(0f).setListener(null).start();
                binding.tileVolume.animate().setDuration(animDuration).scaleX(hiddenScale).scaleY(hiddenScale).alpha(0f).setListener(null).start();
                for (CCItemDb item : getCCItems()) {
                    item.animate().setDuration(animDuration).scaleX(hiddenScale).scaleY(hiddenScale).alpha(0f).setListener(null).start();
                }
            }
        }
    }

    /**
     * Flips auto-rotation. On Android 6 and later, if this app cannot write system settings, it
     * has the overlay service show the permission dialog, hides the panel and changes nothing. An
     * exception from the permission check is only logged, and the write is still attempted.
     */
    public void toggleRotation() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(getContext())) {
                showPermissionDialog("Rotation Settings");
                animateVisibility(false);
                return;
            }
        } catch (Exception e) {
            Logger.error("changeRotationSettings", e);
        }
        try {
            // Writes the opposite of the current value, reading a missing setting as 0, then reads
            // the value back so the icon shows what was actually stored. 1 gives the unlocked icon
            // on the plain circle; 0 gives the locked icon on the brighter circle.
            Settings.System.putInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION,
                    Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0 ? 1 : 0);
            if (Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                binding.ivRotation.setImageResource(R.drawable.ic_ccrotation);
                binding.ivRotation.setBackgroundResource(R.drawable.background_transparent_circle);
            } else {
                binding.ivRotation.setImageResource(R.drawable.ic_ccrotation_locked);
                binding.ivRotation.setBackgroundResource(R.drawable.background_transparent_circle_brighter);
            }
        } catch (Exception e) {
            Logger.error("ivRotation", e);
        }
    }

    /**
     * Switches the ringer between silent and normal. Every mode other than silent, vibrate
     * included, becomes silent.
     */
    private void toggleRinger() {
        NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Changing the ringer mode needs Do Not Disturb access on Android N and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !notificationManager.isNotificationPolicyAccessGranted()) {
            // The explanation dialog uses the Home activity as its window. Without Home there is
            // no dialog, but the panel still hides and the ringer stays as it is.
            Home home = Home.instance;
            if (home != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(home);
                builder.setTitle(getContext().getString(R.string.cc_ringer_permission_title));
                builder.setMessage(getContext().getString(R.string.cc_ringer_permission_msg));
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The access screen opens only when an activity resolves for it. Cancel
                        // simply closes the dialog.
                        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                            getContext().startActivity(intent);
                        }
                    }
                });
                builder.setCancelable(false);
                builder.create().show();
            }
            animateVisibility(false);
            return;
        }
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) return;
        // The mode is read back after the change, so the icon follows the mode the system actually
        // kept.
        audioManager.setRingerMode(audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT
                ? AudioManager.RINGER_MODE_NORMAL : AudioManager.RINGER_MODE_SILENT);
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            binding.ivRinger.setImageResource(R.drawable.ic_ccvolume_mute);
            binding.ivRinger.setBackgroundResource(R.drawable.background_transparent_circle_brighter);
        } else {
            binding.ivRinger.setImageResource(R.drawable.ic_ccnotification);
            binding.ivRinger.setBackgroundResource(R.drawable.background_transparent_circle);
        }
        // The volume slider and its icon are redrawn from the music stream's current volume.
        updateVolumeIcon();
    }

    private void onViewInflated() {
    }

    /**
     * Called once, from the constructor. It themes the views and builds the overlay window
     * parameters, which setLayoutParams stores for the addView in reattachToWindow. No window is
     * added here.
     */
    private void setupViews() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        binding = ControlCenterBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        addView(binding.getRoot(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // On large landscape layouts, the panel width is capped at cc_panel_cap.
        if (getResources().getBoolean(R.bool.large_landscape)) {
            ((ConstraintLayout.LayoutParams) binding.panel.getLayoutParams()).width = getResources().getDimensionPixelSize(R.dimen.cc_panel_cap);
        }
        onViewInflated();

        WindowManager.LayoutParams params;
        // Android 8 and later use TYPE_APPLICATION_OVERLAY for app overlay windows, which replaces
        // TYPE_PHONE there. Earlier versions keep TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
        } else {
            params = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
        }

        // From Android 9, the window may lay out into the short-edge display cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowFlags.apply(params, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        }

        setLayoutParams(params);
        // Every system UI visibility change posts a Home refresh of this view.
        setOnSystemUiVisibilityChangeListener(new OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                postRefresh();
            }
        });

        updateMediaControls();
        postThemeColors();
        binding.tileNetwork.setBg(IconPackManager.get().themeConfig.cc.getBackground_network(), false);
        binding.tileMedia.setBg(IconPackManager.get().themeConfig.cc.getBackground_mp(), false);
        binding.tile21.setBg(IconPackManager.get().themeConfig.cc.getBackground_21(), false);
        binding.tileBrightness.setBg(IconPackManager.get().themeConfig.cc.getBackground_brightness(), false);
        binding.tileVolume.setBg(IconPackManager.get().themeConfig.cc.getBackground_volume(), false);
        // Posted to the media tile. syncMediaHeight copies whatever height the tile has when the
        // post runs, so a tile that has not been laid out yet gives 0.
        binding.tileMedia.post(this::syncMediaHeight);
        // Only custom icon packs get the restyling below. A brightness or volume card whose theme
        // corner differs from cc_tile_cap gets radius 0.
        if (IconPackManager.get().customIconPack()) {
            if (IconPackManager.get().themeConfig.cc.getBackground_brightness().getBackground_corner() != getResources().getDimension(R.dimen.cc_tile_cap)) {
                binding.cardBrightness.setRadius(0);
            }
            if (IconPackManager.get().themeConfig.cc.getBackground_volume().getBackground_corner() != getResources().getDimension(R.dimen.cc_tile_cap)) {
                binding.cardVolume.setRadius(0);
            }
            // A theme image for the top of the network tile is moved in the container's child
            // order, next to the panel. With under, it goes in at the panel's index minus one;
            // otherwise it goes in right after the panel. Children later in the order draw on top.
            // Its bottom margin and drawable come from the theme.
            if (IconPackManager.get().themeConfig.cc.top_network != null) {
                binding.container.removeView(binding.ivTopNetwork);
                int index = binding.container.indexOfChild(binding.panel);
                if (IconPackManager.get().themeConfig.cc.top_network.under) {
                    binding.container.addView(binding.ivTopNetwork, index - 1);
                } else {
                    binding.container.addView(binding.ivTopNetwork, index + 1);
                }
                binding.ivTopNetwork.setImageDrawable(IconPackManager.get().themeConfig.cc.top_network.getDrawable());
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.ivTopNetwork.getLayoutParams();
                layoutParams.bottomMargin = IconPackManager.get().themeConfig.cc.top_network.getMargin();
                binding.ivTopNetwork.setLayoutParams(layoutParams);
            }
            if (IconPackManager.get().themeConfig.cc.top_mp != null) {
                binding.container.removeView(binding.ivTopMedia);
                int index = binding.container.indexOfChild(binding.panel);
                if (IconPackManager.get().themeConfig.cc.top_mp.under) {
                    binding.container.addView(binding.ivTopMedia, index - 1);
                } else {
                    binding.container.addView(binding.ivTopMedia, index + 1);
                }
                binding.ivTopMedia.setImageDrawable(IconPackManager.get().themeConfig.cc.top_mp.getDrawable());
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.ivTopMedia.getLayoutParams();
                layoutParams.bottomMargin = IconPackManager.get().themeConfig.cc.top_mp.getMargin();
                binding.ivTopMedia.setLayoutParams(layoutParams);
            }
            // With icon_style 0, the main icon, the date, the toggle icons, the media texts and
            // the media buttons all take the theme's icon color as a tint. Any other style swaps
            // in the theme's own main icon drawable instead.
            if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                binding.ivMainIcon.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
                binding.tvDate.setTextColor(IconPackManager.get().themeConfig.cc.getIcon_color());
                binding.ivAirplane.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
                binding.ivMobileData.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
                binding.ivWifi.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
                binding.ivBluetooth.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
                binding.ivCast.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
                binding.mpTitle.setTextColor(IconPackManager.get().themeConfig.cc.getIcon_color());
                binding.mpArtist.setTextColor(IconPackManager.get().themeConfig.cc.getIcon_color());
                binding.ivPlay.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
                binding.ivPrev.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
                binding.ivNext.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
            } else {
                binding.ivMainIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_main_icon));
            }
            // Title and artist colors from the theme replace the icon color only when the theme
            // sets them.
            if (!TextUtils.isEmpty(IconPackManager.get().themeConfig.cc.mp_title_color)) {
                binding.mpTitle.setTextColor(IconPackManager.get().themeConfig.cc.getMpTitle_color());
            }
            if (!TextUtils.isEmpty(IconPackManager.get().themeConfig.cc.mp_artist_color)) {
                binding.mpArtist.setTextColor(IconPackManager.get().themeConfig.cc.getMpArtist_color());
            }
            binding.mpTitle.applyTypeface(IconPackManager.get().themeConfig.cc.mp_title_typeface, IconPackManager.get().themeConfig.cc.mp_title_typeface_ext);
            binding.mpArtist.applyTypeface(IconPackManager.get().themeConfig.cc.mp_artist_typeface, IconPackManager.get().themeConfig.cc.mp_artist_typeface_ext);
            // icon_style_12 does the same tinting for the brightness and volume icons.
            if (IconPackManager.get().themeConfig.cc.icon_style_12 == 0) {
                binding.ivBrightness.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color_12());
                binding.ivVolume.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color_12());
            }
        }
    }

    /**
     * Posted, so the Home refresh runs after the current event on the UI thread.
     */
    private void postRefresh() {
        post(this::refreshHome);
    }

    /**
     * Fills the SIM 1 row from the default TelephonyManager. It works only on Android 9 and later,
     * where TelephonyManager.getSignalStrength exists; on older versions the row stays as the
     * layout has it.
     */
    private void updateSimInfo() {
        TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (binding == null) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }

        try {
            binding.sim1.container.setVisibility(View.VISIBLE);
            binding.ivSimLock.setVisibility(View.GONE);
            SignalStrength signalStrength = telephonyManager.getSignalStrength();

            int level = 0;
            try {
                level = signalStrength.getLevel();
            } catch (Exception e) {
            }
            // Fall back to the GSM signal strength when no level is reported
            if (level == 0) {
                int signalStr = signalStrength.getGsmSignalStrength();
                level = 4;
                // Worked case: a GSM value of 15 falls in 11 to 17 and gives 2 bars. Values 25 to
                // 31 keep the preset 4. Values 0 to 3 and 99, the unknown value, give 0.
                if (signalStr >= 4 && signalStr <= 31) {
                    if (signalStr <= 10) {
                        level = 1;
                    } else if (signalStr <= 17) {
                        level = 2;
                    } else if (signalStr <= 24) {
                        level = 3;
                    }
                } else {
                    level = 0;
                }
            }

            setSignalIcon(binding.sim1.signalIcon, level);
            binding.sim1.networkType.setText(NetworkUtils.networkTypeName(telephonyManager.getNetworkType()));
            String operatorName = telephonyManager.getSimOperatorName();
            // An empty or null operator name hides its label instead of showing blank text.
            if (TextUtils.isEmpty(operatorName)) {
                binding.sim1.operatorName.setVisibility(GONE);
            } else {
                binding.sim1.operatorName.setVisibility(VISIBLE);
                binding.sim1.operatorName.setText(operatorName);
            }
        } catch (Exception e) {
            // Any failure, including a null SignalStrength or a refused phone-state read, hides
            // the whole SIM 1 row.
            binding.sim1.container.setVisibility(GONE);
        }
    }

    /**
     * Levels 1 to 4 map to that many bars, and every other value, 0 included, maps to the
     * empty-bars icon. The icons are white on a dark background and black otherwise. An error is
     * logged and leaves the icon unchanged.
     */
    private void setSignalIcon(ImageView icon, int level) {
        try {
            if (AppSettings.getInstance().isDarkBackground()) {
                switch (level) {
                    case 1:
                        icon.setImageResource(R.drawable.ic_signal_cellular_1_bar_white_24dp);
                        break;
                    case 2:
                        icon.setImageResource(R.drawable.ic_signal_cellular_2_bar_white_24dp);
                        break;
                    case 3:
                        icon.setImageResource(R.drawable.ic_signal_cellular_3_bar_white_24dp);
                        break;
                    case 4:
                        icon.setImageResource(R.drawable.ic_signal_cellular_4_bar_white_24dp);
                        break;
                    default:
                        icon.setImageResource(R.drawable.ic_signal_cellular_0_bar_white_24dp);
                        break;
                }
            } else {
                switch (level) {
                    case 1:
                        icon.setImageResource(R.drawable.ic_signal_cellular_1_bar_black_24dp);
                        break;
                    case 2:
                        icon.setImageResource(R.drawable.ic_signal_cellular_2_bar_black_24dp);
                        break;
                    case 3:
                        icon.setImageResource(R.drawable.ic_signal_cellular_3_bar_black_24dp);
                        break;
                    case 4:
                        icon.setImageResource(R.drawable.ic_signal_cellular_4_bar_black_24dp);
                        break;
                    default:
                        icon.setImageResource(R.drawable.ic_signal_cellular_0_bar_black_24dp);
                        break;
                }
            }
        } catch (Exception e) {
            Logger.error("updateSignal", e);
        }
    }

    /**
     * Bluetooth on: the theme's icon on the Bluetooth circle, plus the theme's selected-icon tint
     * when icon_style is 0. setBluetoothOff uses the disabled icon, the plain background and the
     * normal icon color.
     */
    private void setBluetoothOn() {
        binding.ivBluetooth.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_bluetooth_white_cc));
        binding.ivBluetooth.setBackgroundResource(R.drawable.background_transparent_circle_bluetooth);
        if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
            binding.ivBluetooth.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color_select());
        }
    }

    private void setBluetoothOff() {
        binding.ivBluetooth.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_bluetooth_disable_white_cc));
        binding.ivBluetooth.setBackgroundResource(R.drawable.background_transparent_circle_bg);
        if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
            binding.ivBluetooth.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
        }
    }

    /**
     * Can be called from any thread. The update runs on the UI thread, and View.post holds it
     * until attach if the view is not attached yet. As for SIM 1, any failure, such as a refused
     * phone-state read, hides the SIM 2 row.
     */
    public void postSubscriptionInfo(TelephonyManager telephonyManager) {
        post(() -> {
            try {
                updateSubscriptionInfo(telephonyManager);
            } catch (Exception e) {
                binding.sim2.container.setVisibility(GONE);
            }
        });
    }

    /**
     * Same steps as updateSimInfo, applied to the SIM 2 row and the given TelephonyManager.
     * Exceptions are not caught here; they go to the caller.
     */
    private void updateSubscriptionInfo(TelephonyManager telephonyManager) {
        if (binding == null) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }

        // The row is shown before any read. A read that fails afterwards leaves it visible unless
        // the caller hides it.
        binding.sim2.container.setVisibility(View.VISIBLE);

        SignalStrength signalStrength = telephonyManager.getSignalStrength();
        int level = 0;
        try {
            level = signalStrength.getLevel();
        } catch (Exception e) {
        }
        // This uses the same ASU-to-bars mapping as updateSimInfo, and it only runs when the
        // reported level is 0. A missing SignalStrength counts as unknown (99): no bars.
        if (level == 0) {
            int signalStr = signalStrength == null ? 99 : signalStrength.getGsmSignalStrength();
            level = 4;
            if (signalStr >= 4 && signalStr <= 31) {
                if (signalStr <= 10) {
                    level = 1;
                } else if (signalStr <= 17) {
                    level = 2;
                } else if (signalStr <= 24) {
                    level = 3;
                }
            } else {
                level = 0;
            }
        }

        setSignalIcon(binding.sim2.signalIcon, level);

        // Network connection type
        binding.sim2.networkType.setText(NetworkUtils.networkTypeName(telephonyManager.getNetworkType()));


        // Operator name
        String operatorName = telephonyManager.getSimOperatorName();
        if (TextUtils.isEmpty(operatorName)) {
            binding.sim2.operatorName.setVisibility(GONE);
        } else {
            binding.sim2.operatorName.setVisibility(VISIBLE);
            binding.sim2.operatorName.setText(operatorName);
        }

    }

    /**
     * The battery text is the level from Application followed by a percent sign, so 57 shows
     * "57%". The label is visible only while the battery-percent setting is on. Any exception
     * leaves the views as they were.
     */
    private void updateBatteryInfo() {
        try {
            binding.tvBattery.setText(Application.getInstance().batteryLevel + "%");
            if (AppSettings.getInstance().isBatteryPercentShown()) {
                binding.tvBattery.setVisibility(VISIBLE);
            } else {
                binding.tvBattery.setVisibility(GONE);
            }
            NetworkUtils.setBatteryIcon(Application.getInstance().batteryLevel, Application.getInstance().charging, binding.ivBattery);
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads the system state again into every toggle icon and tile background. The setVisibility
     * override calls it on each switch to VISIBLE, so a panel that opens shows current values.
     */
    @SuppressLint("WifiManagerLeak")
    private void refreshState() {
        // The Bluetooth adapter is read on a background thread, and updateBluetoothIcon posts the
        // icon change back to the UI thread.
        BackgroundRunner.execute(this::updateBluetoothIcon);
        ContentResolver contentResolver = getContext().getContentResolver();


        boolean gps_enabled = false;
        if (Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            binding.ivRotation.setImageResource(R.drawable.ic_ccrotation);
            binding.ivRotation.setBackgroundResource(R.drawable.background_transparent_circle);
        } else {
            binding.ivRotation.setImageResource(R.drawable.ic_ccrotation_locked);
            binding.ivRotation.setBackgroundResource(R.drawable.background_transparent_circle_brighter);
        }

        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            binding.ivRinger.setImageResource(R.drawable.ic_ccvolume_mute);
            binding.ivRinger.setBackgroundResource(R.drawable.background_transparent_circle_brighter);
        } else {
            binding.ivRinger.setImageResource(R.drawable.ic_ccnotification);
            binding.ivRinger.setBackgroundResource(R.drawable.background_transparent_circle);
        }

        if (brightnessAuto != null) {
            // A missing brightness-mode setting counts as automatic, which matches the click
            // handler of the brightness-auto tile.
            int mode = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                brightnessAuto.setImageResource(R.drawable.ic_brightness_auto);
            } else {
                brightnessAuto.setImageResource(R.drawable.ic_exposure);
            }
        }

        // A missing airplane-mode setting reads as 1, so the icon then shows airplane mode as on.
        if (Settings.Global.getInt(getContext().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1) == 1) {
            binding.ivAirplane.setBackgroundResource(R.drawable.background_transparent_circle_pri);
            binding.ivAirplane.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_airplane2));
            if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                binding.ivAirplane.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color_select());
            }
        } else {
            binding.ivAirplane.setBackgroundResource(R.drawable.background_transparent_circle_bg);
            binding.ivAirplane.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_airplane3));
            if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                binding.ivAirplane.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
            }
        }
        // Wi-Fi and mobile data come from the state Application holds, not from a new system
        // query.
        if (Application.getInstance().isWifiOn()) {
            binding.ivWifi.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_wifi));
            binding.ivWifi.setBackgroundResource(R.drawable.background_transparent_circle_wifi);
            if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                binding.ivWifi.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color_select());
            }
        } else {
            binding.ivWifi.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_wifi_off));
            binding.ivWifi.setBackgroundResource(R.drawable.background_transparent_circle_bg);
            if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                binding.ivWifi.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
            }
        }

        if (Application.getInstance().isMobileDataOn()) {
            binding.ivMobileData.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_mobile_data));
            binding.ivMobileData.setBackgroundResource(R.drawable.background_transparent_circle_mobile_data);
            if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                binding.ivMobileData.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color_select());
            }
        } else {
            binding.ivMobileData.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_no_mobile_data));
            binding.ivMobileData.setBackgroundResource(R.drawable.background_transparent_circle_bg);
            if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                binding.ivMobileData.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
            }
        }

        // If the GPS provider check throws, gps_enabled stays false and the location tile shows
        // GPS off.
        LocationManager lm = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            Logger.debug("gps_enabled: " + ex.getMessage());
        }

        if (location != null) {
            if (gps_enabled) {
                location.setImageResource(R.drawable.ic_gps_fixed);
            } else {
                location.setImageResource(R.drawable.ic_gps_off);
            }
        }
        if (hotspot != null) {
            // A hotspot that is off shows ic_hotspot_disable on the brighter circle. toggleHotspot
            // acts on the same check, calling enable when it is off.
            HotspotHelper.check(getContext(), new HotspotCallback() {
                @Override
                public void onResult(boolean off) {
                    post(() -> {
                        if (off) {
                            hotspot.setImageResource(R.drawable.ic_hotspot_disable);
                            hotspot.setBackgroundResource(R.drawable.background_transparent_circle_brighter);
                        } else {
                            hotspot.setImageResource(R.drawable.ic_hotspot);
                            hotspot.setBackgroundResource(R.drawable.background_transparent_circle);
                        }
                    });
                }
            });
        }

        // The theme backgrounds, the slider fills included, are set again on every refresh.
        binding.tileNetwork.setBg(IconPackManager.get().themeConfig.cc.getBackground_network());
        binding.tileMedia.setBg(IconPackManager.get().themeConfig.cc.getBackground_mp());
        binding.tile21.setBg(IconPackManager.get().themeConfig.cc.getBackground_21());
        binding.tileBrightness.setBg(IconPackManager.get().themeConfig.cc.getBackground_brightness());
        binding.brightnessFill.setBg(IconPackManager.get().themeConfig.cc.getBackground_brightness_select());
        binding.tileVolume.setBg(IconPackManager.get().themeConfig.cc.getBackground_volume());
        binding.volumeFill.setBg(IconPackManager.get().themeConfig.cc.getBackground_volume_select());

        // 100 ms later, updateSliders sizes both slider fills from the tile heights and the
        // current brightness and volume.
        postDelayed(this::updateSliders, 100);

        // Recorder state 2 gets the brighter circle and every other state the plain one. The same
        // value decides, in the screen-record click handler, whether a click stops the recording.
        if (screenRecord != null) {
            if (ScreenRecorder.recordState == 2) {
                screenRecord.setBackgroundResource(R.drawable.background_transparent_circle_brighter);
                screenRecord.postInvalidate();
            } else {
                screenRecord.setBackgroundResource(R.drawable.background_transparent_circle);
                screenRecord.postInvalidate();
            }
        }

        if (darkMode != null) {
            if (AppSettings.getInstance().isDarkMode()) {
                darkMode.setImageResource(R.drawable.ic_brightness_mode);
                darkMode.setBackgroundResource(R.drawable.background_transparent_circle_brighter);
            } else {
                darkMode.setImageResource(R.drawable.ic_brightness_mode_outlined);
                darkMode.setBackgroundResource(R.drawable.background_transparent_circle);
            }
        }
    }

    /**
     * Uses the background bitmap that Application holds only while it exists and is not recycled,
     * because drawing a recycled bitmap throws. Otherwise the default control-center background is
     * set. Errors are logged.
     */
    private void updateBackground() {
        try {
            if (Application.getInstance().backgroundBitmap != null && !Application.getInstance().backgroundBitmap.isRecycled()) {
                setBackground(new BitmapDrawable(getResources(), Application.getInstance().backgroundBitmap));
            } else {
                setBackgroundResource(R.drawable.background_control_center);
            }
        } catch (Exception e) {
            Logger.error("updateBG CC", e);
        }
    }

    /**
     * Sets the text right away but fades in only from alpha 0. A hint that is already showing just
     * gets new text and keeps its pending hide. When a fade-in ends, any pending hide is removed
     * and a new one is scheduled for 3 seconds later.
     */
    private void showHint(String message) {
        binding.hintText.setText(message);
        if (binding.hintText.getAlpha() == 0) {
            binding.hintText.animate().alpha(1.0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (binding == null) {
                        return;
                    }
                    binding.hintText.removeCallbacks(hideHintRunnable);
                    binding.hintText.postDelayed(hideHintRunnable, 3000);
                }
            }).start();
        }
    }

    private void initItems() {
        try {
            // Up to twelve slots are filled in store order, and extra entries are ignored. Unused
            // slots go INVISIBLE, so they keep their space in the grid. If two entries share an
            // id, the later slot takes the field. The earlier slot keeps its icon but gets no
            // listener and no show/hide animation. The fields of an earlier pass are cleared first.
            hotspot = location = brightnessAuto = camera = alarm = calendar = powerUsage = screenRecord = contacts = dial
                    = webSearch = email = dateSettings = localeSettings = securitySettings = storageSettings = calculator
                    = cast = darkMode = focusMode = null;
            // Worked case: stored ids 8, 2, 8 make item1 and item3 recorders and item2 the
            // location tile. screenRecord ends up as item3, and item1 keeps the recorder look with
            // no listener. item4 to item12 go INVISIBLE.
            ArrayList<ControlCenterItem> data = Application.getInstance().ccStore.getItems();
            if (data.size() > 0) {
                bindItem(binding.item1, data.get(0).getId());
            } else {
                binding.item1.setVisibility(INVISIBLE);
            }
            if (data.size() > 1) {
                bindItem(binding.item2, data.get(1).getId());
            } else {
                binding.item2.setVisibility(INVISIBLE);
            }
            if (data.size() > 2) {
                bindItem(binding.item3, data.get(2).getId());
            } else {
                binding.item3.setVisibility(INVISIBLE);
            }
            if (data.size() > 3) {
                bindItem(binding.item4, data.get(3).getId());
            } else {
                binding.item4.setVisibility(INVISIBLE);
            }
            if (data.size() > 4) {
                bindItem(binding.item5, data.get(4).getId());
            } else {
                binding.item5.setVisibility(INVISIBLE);
            }
            if (data.size() > 5) {
                bindItem(binding.item6, data.get(5).getId());
            } else {
                binding.item6.setVisibility(INVISIBLE);
            }
            if (data.size() > 6) {
                bindItem(binding.item7, data.get(6).getId());
            } else {
                binding.item7.setVisibility(INVISIBLE);
            }
            if (data.size() > 7) {
                bindItem(binding.item8, data.get(7).getId());
            } else {
                binding.item8.setVisibility(INVISIBLE);
            }
            if (data.size() > 8) {
                bindItem(binding.item9, data.get(8).getId());
            } else {
                binding.item9.setVisibility(INVISIBLE);
            }
            if (data.size() > 9) {
                bindItem(binding.item10, data.get(9).getId());
            } else {
                binding.item10.setVisibility(INVISIBLE);
            }
            if (data.size() > 10) {
                bindItem(binding.item11, data.get(10).getId());
            } else {
                binding.item11.setVisibility(INVISIBLE);
            }
            if (data.size() > 11) {
                bindItem(binding.item12, data.get(11).getId());
            } else {
                binding.item12.setVisibility(INVISIBLE);
            }
        } catch (Exception e) {
            // Fallback when the store cannot be read or a slot fails. The first eight slots get a
            // fixed set of tiles and fields. Slots 9 to 12 are only made visible and keep whatever
            // icon they already had. Fields bound before the failure stay set.
            Logger.error("initItemDb", e);
            hotspot = binding.item1;
            binding.item1.setImageResource(R.drawable.ic_hotspot);
            binding.item1.setVisibility(VISIBLE);
            location = binding.item2;
            binding.item2.setImageResource(R.drawable.ic_gps_fixed);
            binding.item2.setVisibility(VISIBLE);
            brightnessAuto = binding.item3;
            binding.item3.setImageResource(R.drawable.ic_exposure);
            binding.item3.setVisibility(VISIBLE);
            camera = binding.item4;
            binding.item4.setImageResource(R.drawable.ic_camera);
            binding.item4.setVisibility(VISIBLE);
            alarm = binding.item5;
            binding.item5.setImageResource(R.drawable.ic_timer);
            binding.item5.setVisibility(VISIBLE);
            calendar = binding.item6;
            binding.item6.setImageResource(R.drawable.ic_calendar);
            binding.item6.setVisibility(VISIBLE);
            powerUsage = binding.item7;
            binding.item7.setImageResource(R.drawable.ic_battery_usage);
            binding.item7.setVisibility(VISIBLE);
            screenRecord = binding.item8;
            screenRecord.setType(1);
            binding.item8.setVisibility(VISIBLE);
            binding.item9.setVisibility(VISIBLE);
            binding.item10.setVisibility(VISIBLE);
            binding.item11.setVisibility(VISIBLE);
            binding.item12.setVisibility(VISIBLE);
        }
    }

    /**
     * Public drag entry: the alpha is applied exactly as given. The offset moves the same five
     * views that animateVisibility moves.
     */
    public void onSlide(float alpha, float offset) {
        setAlpha(alpha);
        // offset is added to the hidden position in pixels: 0 leaves the panel fully hidden,
        // and hiddenOffset brings it to rest at 0. The show and hide thresholds are the same as in
        // onTouchEvent.
        binding.panel.setTranslationY(-PanelSizes.hiddenOffset + offset);
        binding.ivTopNetwork.setTranslationY(-PanelSizes.hiddenOffset + offset);
        binding.ivTopMedia.setTranslationY(-PanelSizes.hiddenOffset + offset);
        binding.bottomBar.setTranslationY(-PanelSizes.hiddenOffset + offset);
        binding.sim2.getRoot().setTranslationY(-PanelSizes.hiddenOffset + offset);
        if (binding.panel.getTranslationY() >= 0f) {
            showPanel();
        } else {
            if (binding.panel.getTranslationY() <= PanelSizes.panelHeight - PanelSizes.hiddenOffset) {
                hidePanel();
            }
        }
    }

    /**
     * Wires the fixed controls and every tile field that initItems set; a tile whose field is null
     * gets nothing. Most tile clicks start an activity only when resolveActivity finds a handler,
     * and they hide the panel either way. Runs from initialize, right after initItems.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        binding.ivCast.setOnClickListener(this::onCastClick);
        binding.tileMedia.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // With an active media session, this opens the app that owns the session
                    // through AppManager and AppActions. Otherwise it opens the default music app,
                    // if there is one. An exception thrown before animateVisibility is swallowed,
                    // and the panel then stays open.
                    if (NotificationServiceCustom.myService.getMediaController() != null) {
                        animateVisibility(false);
                        App app = AppManager.getInstance(getContext()).findApp(NotificationServiceCustom.myService.getMediaController().getPackageName());
                        AppActions.launch(getContext(), app);
                    } else {
                        animateVisibility(false);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_APP_MUSIC);
                        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(intent);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });

        binding.ivAirplane.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the airplane-mode settings screen; the mode itself is not switched here.
                Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(intent);
                }
                animateVisibility(false);
            }
        });

        binding.ivMobileData.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animateVisibility(false);
                // Android 10 and later get the internet-connectivity panel. Older versions get
                // wireless settings when that resolves. A long press always opens wireless
                // settings.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Intent intent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                }
            }
        });
        binding.ivMobileData.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(intent);
                }
                animateVisibility(false);
                return false;
            }
        });
        binding.ivWifi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WifiManager calls run on a background thread, and every UI change is posted
                // back to the UI thread.
                BackgroundRunner.execute(() -> {
                    try {
                        WifiManager wifi = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        boolean enable = !wifi.isWifiEnabled();
                        // setWifiEnabled returns false when the platform refuses the change, which
                        // can happen on Android 10 and later. The fallback hides the panel and
                        // opens the internet panel there. On older versions it shows a hint and
                        // opens Wi-Fi settings.
                        if (wifi.setWifiEnabled(enable)) {
                            // On success, the icon follows the requested state at once and a hint
                            // names the new state.
                            post(() -> {
                                if (enable) {
                                    binding.ivWifi.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_wifi));
                                    binding.ivWifi.setBackgroundResource(R.drawable.background_transparent_circle_wifi);
                                    showHint(getResources().getString(R.string.wifi_on));
                                    if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                                        binding.ivWifi.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color_select());
                                    }
                                } else {
                                    binding.ivWifi.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_wifi_off));
                                    binding.ivWifi.setBackgroundResource(R.drawable.background_transparent_circle_bg);
                                    showHint(getResources().getString(R.string.wifi_off));
                                    if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                                        binding.ivWifi.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
                                    }
                                }
                            });
                        } else {
                            post(() -> animateVisibility(false));
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                Intent intent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getContext().startActivity(intent);
                            } else {
                                post(() -> showHint(getResources().getString(R.string.try_wifi)));
                                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                                    getContext().startActivity(intent);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        Logger.error("ivWifi", ex);
                    }
                });
            }
        });
        binding.ivWifi.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(intent);
                }
                animateVisibility(false);
                return false;
            }
        });
        binding.ivBluetooth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // On Android 12 and later, toggling needs BLUETOOTH_CONNECT. Without it, the
                // permission is requested through Home when Home exists, the panel hides, and
                // nothing is toggled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        Home home = Home.instance;
                        if (home == null) {
                            animateVisibility(false);
                        } else {
                            ActivityCompat.requestPermissions(home, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 1258);
                            animateVisibility(false);
                        }
                        return;
                    }
                }
                // The toggle runs on a background thread. The icon is set from the state read
                // before the call, without waiting for the adapter to confirm the change. A device
                // with no Bluetooth adapter leaves everything unchanged.
                BackgroundRunner.execute(() -> {
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (mBluetoothAdapter == null) return;
                    if (mBluetoothAdapter.isEnabled()) {
                        mBluetoothAdapter.disable();
                        post(() -> setBluetoothOff());
                    } else {
                        mBluetoothAdapter.enable();
                        post(() -> setBluetoothOn());
                    }
                });
            }
        });
        binding.ivBluetooth.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(intent);
                }
                animateVisibility(false);
                return false;
            }
        });
        if (contacts != null) {
            contacts.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                    animateVisibility(false);
                }
            });
        }
        if (dial != null) {
            dial.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // An empty tel: URI opens the dialer with no number filled in.
                    intent.setData(Uri.parse("tel:"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                    animateVisibility(false);
                }
            });
        }
        if (webSearch != null) {
            webSearch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                    // The web search starts with an empty query.
                    intent.putExtra(SearchManager.QUERY, "");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                    animateVisibility(false);
                }
            });
        }
        if (email != null) {
            email.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    // An empty mailto: URI with empty address and subject extras opens a blank
                    // message in an email app.
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_EMAIL, "");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                    animateVisibility(false);
                }
            });
        }
        if (dateSettings != null) {
            dateSettings.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                    animateVisibility(false);
                }
            });
        }
        if (localeSettings != null) {
            localeSettings.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_LOCALE_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                    animateVisibility(false);
                }
            });
        }
        if (securitySettings != null) {
            securitySettings.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                    animateVisibility(false);
                }
            });
        }
        if (storageSettings != null) {
            storageSettings.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                    animateVisibility(false);
                }
            });
        }
        if (calculator != null) {
            calculator.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The calculator package comes from the CALCULATOR entry of PackageSlots,
                        // and an empty name launches nothing. For a package with no launch intent,
                        // getLaunchIntentForPackage returns null and the exception that follows is
                        // logged. The panel hides in every case.
                        if (!PackageSlots.slots.get(PackageSlots.CALCULATOR).isEmpty()) {
                            Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(PackageSlots.slots.get(PackageSlots.CALCULATOR));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(intent);
                        }
                    } catch (Exception e) {
                        Logger.error("ivCalculator", e);
                    }
                    animateVisibility(false);
                }
            });
        }
        if (cast != null) {
            cast.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCast();
                }
            });
        }
        if (darkMode != null) {
            darkMode.setOnClickListener(this::onDarkModeClick);
            darkMode.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Intent intent = new Intent(getContext(), SettingsDarkMode.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                    animateVisibility(false);
                    return false;
                }
            });
        }
        if (focusMode != null) {
            focusMode.setOnClickListener(this::onFocusClick);
        }
        if (hotspot != null) {
            hotspot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleHotspot();
                }
            });
        }
        if (location != null) {
            location.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                    animateVisibility(false);
                }
            });
        }
        if (brightnessAuto != null) {
            brightnessAuto.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Same permission gate as toggleRotation. The handler then flips between
                        // automatic and manual, counting a missing setting as automatic, and reads
                        // the mode back to choose the icon.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(getContext())) {
                            showPermissionDialog("Auto Brightness Settings");
                            animateVisibility(false);
                            return;
                        }

                        Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                                Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                                        Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                                        ? Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL : Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);

                        if (Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                            if (brightnessAuto != null) {
                                brightnessAuto.setImageResource(R.drawable.ic_brightness_auto);
                            }
                        } else {
                            if (brightnessAuto != null) {
                                brightnessAuto.setImageResource(R.drawable.ic_exposure);
                            }
                        }
                    } catch (Exception e) {
                        Logger.error("ivBrightness", e);
                    }
                }
            });
            brightnessAuto.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                    animateVisibility(false);
                    return false;
                }
            });
        }
        if (camera != null) {
            camera.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // On a device without any camera, the click returns at once and the panel
                        // stays open.
                        if (!getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                            return;
                        }
                        // On Android 6 and later, a missing CAMERA permission is requested through
                        // Home when Home exists. The panel hides without starting the camera.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                Home home = Home.instance;
                                if (home == null) {
                                    animateVisibility(false);
                                } else {
                                    ActivityCompat.requestPermissions(home, new String[]{Manifest.permission.CAMERA}, 1255);
                                    animateVisibility(false);
                                }
                                return;
                            }
                        }
                        Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        Logger.error("ivCamera", e);
                    }
                    animateVisibility(false);
                }
            });
        }
        if (alarm != null) {
            alarm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                    animateVisibility(false);
                }
            });
        }
        if (calendar != null) {
            calendar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_EDIT);
                    intent.setData(CalendarContract.Events.CONTENT_URI);
                    intent.setType("vnd.android.cursor.item/event");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The first activity that handles the new-event intent decides the app. If
                    // AppManager knows its package, AppActions launches it; otherwise the intent
                    // is started directly when it resolves.
                    List<ResolveInfo> activities = getContext().getPackageManager().queryIntentActivities(intent, 0);
                    if (activities.size() > 0) {
                        String packageName = activities.get(0).activityInfo.packageName;
                        App app = AppManager.getInstance(getContext()).findApp(packageName);
                        if (app != null) {
                            AppActions.launch(getContext(), app);
                        } else {
                            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                                getContext().startActivity(intent);
                            }
                        }
                    } else {
                        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                            getContext().startActivity(intent);
                        }
                    }
                    animateVisibility(false);
                }
            });
        }
        if (powerUsage != null) {
            powerUsage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                    animateVisibility(false);
                }
            });
        }
        // A long press opens StartRecordActivity and hides the panel. A click toggles recording
        // through ScreenRecorder.
        if (screenRecord != null) {
            screenRecord.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Intent intent = new Intent(getContext(), StartRecordActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                    animateVisibility(false);
                    return false;
                }
            });
            screenRecord.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The time is stored before the alpha check. A click while the panel is still
                    // fading therefore opens a new 1200 ms window and does nothing else.
                    if (System.currentTimeMillis() - lastScreenRecordClick < 1200) return;
                    lastScreenRecordClick = System.currentTimeMillis();
                    if (getAlpha() != 1f) return;

                    // State 2 stops the recording, resets the tile and hides the panel. State 0
                    // asks ScreenRecorder to start. Every other state ignores the click.
                    if (ScreenRecorder.recordState == 2) {
                        screenRecord.setBackgroundResource(R.drawable.background_transparent_circle);
                        screenRecord.invalidate();
                        ScreenRecorder.setRecording(getContext(), false);
                        animateVisibility(false);
                    } else if (ScreenRecorder.recordState == 0) {
                        ScreenRecorder.requestRecording(getContext(), 1, new RecordResultListener() {
                            @Override
                            public void onResult(boolean started) {
                                // The recorder activity takes over when recording did not start,
                                // when there is no Home, or when Home is showing a dialog.
                                // Otherwise the tile is bound to the running recording and the
                                // background-recording hint appears once.
                                if (!started || Home.instance == null || Home.instance.isShowingDialog) {
                                    Intent i = new Intent(getContext(), ScreenRecorderActivity.class);
                                    i.putExtra("type", 1);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getContext().startActivity(i);
                                    animateVisibility(false);
                                } else {
                                    ScreenRecorder.bindRecordView(getContext(), screenRecord);
                                    screenRecord.invalidate();
                                    if (AppSettings.getInstance().isRecordHintPending()) {
                                        showHint(getContext().getString(R.string.record_in_background));
                                        AppSettings.getInstance().clearRecordHint();
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
        binding.ivRinger.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleRinger();
            }
        });
        binding.ivRotation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleRotation();
            }
        });
        binding.ivScreenCast.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openCast();
            }
        });
        binding.ivPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The volume slider is read again one second after the click.
                postDelayed(() -> updateVolumeIcon(), 1000);
                try {
                    MediaController mediaController = NotificationServiceCustom.myService.getMediaController();
                    // Pauses or plays through the session's transport controls, then sends the
                    // matching key down to the same controller 400 ms later on the main handler. A
                    // missing service, controller or playback state throws into the fallback. The
                    // fallback sends the key through AudioManager according to isMusicActive and
                    // sets the button icon itself.
                    if (mediaController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                        mediaController.getTransportControls().pause();

                        handler.postDelayed(() -> {
                            mediaController.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE));
                        }, 400);
                    } else {
                        mediaController.getTransportControls().play();

                        handler.postDelayed(() -> {
                            mediaController.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY));
                        }, 400);
                    }
                } catch (Exception ignored) {
                    try {
                        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                        if (audioManager == null) return;
                        if (audioManager.isMusicActive()) {
                            audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE));
                            binding.ivPlay.setImageResource(R.drawable.ic_play_arrow_white_24dp);
                        } else {
                            audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY));
                            binding.ivPlay.setImageResource(R.drawable.ic_pause_white_24dp);
                        }
                    } catch (Exception ex) {
                        Logger.error("ivPlay", ex);
                    }
                }
            }
        });
        binding.ivPrev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                postDelayed(() -> updateVolumeIcon(), 1000);
                // Runs on a background thread. The delayed previous key looks up the controller
                // again 400 ms later and ignores any failure. If skipping itself throws, the
                // previous key goes through AudioManager instead.
                BackgroundRunner.execute(() -> {
                    try {
                        NotificationServiceCustom.myService.getMediaController().getTransportControls().skipToPrevious();

                        handler.postDelayed(() -> {
                            try {
                                NotificationServiceCustom.myService.getMediaController().dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
                            } catch (Exception ignored) {}
                        }, 400);
                    } catch (Exception e) {
                        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                        if (audioManager != null) {
                            audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
                        }
                    }
                });
            }
        });
        binding.ivNext.setOnClickListener(new MediaNextListener(this));

        binding.tileBrightness.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Brightness drag. On ACTION_DOWN without permission to write system settings, the
                // permission dialog appears and false is returned, so this listener gets no more
                // events of that gesture. A failing permission check is logged and the drag goes
                // on.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (!Settings.System.canWrite(getContext())) {
                                    showPermissionDialog("Brightness Settings");
                                    return false;
                                }
                            }
                        } catch (Exception e) {
                            Logger.error("settings system", e);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float y = event.getY();
                        LayoutParams params = (LayoutParams) binding.brightnessFill.getLayoutParams();
                        float clampedY;
                        if (y >= 0 && y <= binding.tileBrightness.getHeight()) {
                            clampedY = y;
                        } else {
                            clampedY = Math.max(0, y);
                            clampedY = Math.min(binding.tileBrightness.getHeight(), clampedY);
                        }
                        // The fill is the part of the tile below the finger, with y clamped to the
                        // tile. Worked case: in a 300-pixel tile, y = 100 gives height 200, the
                        // medium icon (above 100, at most 200), and brightness 200 * 255 / 300 =
                        // 170.
                        params.height = binding.tileBrightness.getHeight() - (int) clampedY;
                        binding.brightnessFill.setLayoutParams(params);
                        if (params.height <= binding.tileBrightness.getHeight() / 3f) {
                            binding.ivBrightness.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_brightness_min));
                        } else if (params.height <= binding.tileBrightness.getHeight() * 2f / 3f) {
                            binding.ivBrightness.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_brightness_medium));
                        } else {
                            binding.ivBrightness.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_brightness_max));
                        }
                        int tileH = binding.tileBrightness.getHeight();
                        // Each move event writes the new brightness to system settings on a
                        // background thread.
                        BackgroundRunner.execute(() -> {
                            int brightness = (int) (params.height * 255f / tileH);
                            Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
                        });
                        break;
                }
                return true;
            }
        });
        binding.tileVolume.setOnTouchListener(new OnTouchListener() {
            private float startY;
            private boolean moved = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each touch-down starts over: the long-press state is cleared, the start
                        // point is stored, and a fresh long-press timer replaces any pending one.
                        longPressFired = false;
                        moved = false;
                        startY = event.getY();
                        binding.tileVolume.removeCallbacks(volumeLongPressRunnable);
                        binding.tileVolume.postDelayed(volumeLongPressRunnable, ViewConfiguration.getLongPressTimeout() * 2L);
                        // The long-press hint appears on the first touch-down while it is still
                        // pending, and the setting is then cleared.
                        if (AppSettings.getInstance().isVolumeHintPending()) {
                            showHint(getContext().getString(R.string.volume_long_press_hint));
                            AppSettings.getInstance().clearVolumeHint();
                        }
                        // Returning true on ACTION_DOWN keeps the later events of the gesture
                        // coming to this listener.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float y = event.getY();
                        // A drag of at least 54 pixels from the touch-down point cancels the long
                        // press and switches the slider on. Smaller moves change nothing, and
                        // after a long press has fired nothing changes either.
                        if (Math.abs(y - startY) >= 54f) {
                            binding.tileVolume.removeCallbacks(volumeLongPressRunnable);
                            moved = true;
                        }
                        if (!moved || longPressFired) return false;
                        LayoutParams params = (LayoutParams) binding.volumeFill.getLayoutParams();
                        float clampedY;
                        if (y >= 0 && y <= binding.tileVolume.getHeight()) {
                            clampedY = y;
                        } else {
                            clampedY = Math.max(0, y);
                            clampedY = Math.min(binding.tileVolume.getHeight(), clampedY);
                        }
                        // Same fill mapping as brightness, but height 0 shows the mute icon.
                        // Worked case: with 15 music steps in a 300-pixel tile, a fill of 100 sets
                        // (int)(15 * 100 / 300) = 5.
                        params.height = binding.tileVolume.getHeight() - (int) clampedY;
                        binding.volumeFill.setLayoutParams(params);
                        if (params.height == 0) {
                            binding.ivVolume.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_volume_mute));
                        } else if (params.height <= binding.tileVolume.getHeight() / 3f) {
                            binding.ivVolume.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_volume_min));
                        } else if (params.height <= binding.tileVolume.getHeight() * 2f / 3f) {
                            binding.ivVolume.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_volume_medium));
                        } else {
                            binding.ivVolume.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_volume_max));
                        }
                        int tileH = binding.tileVolume.getHeight();
                        BackgroundRunner.execute(() -> {
                            try {
                                AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                                if (audioManager == null) return;
                                int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                                int volumeToSet = (int) ((float) streamMaxVolume * params.height / tileH);
                                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeToSet, 0);
                            } catch (Exception ignored) {
                            }
                        });
                        return true;
                    // Lifting or cancelling ends slider mode and removes a pending long press.
                    // longPressFired keeps its value until the next touch-down.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        moved = false;
                        binding.tileVolume.removeCallbacks(volumeLongPressRunnable);
                        return true;
                }
                return true;
            }
        });
    }

    private void openCast() {
        animateVisibility(false);
        // The explanation dialog appears only until it has been confirmed once, and only when Home
        // can host a dialog. Either way, the panel is already hiding.
        if (AppSettings.getInstance().isCastHelpPending() && Home.instance != null && !Home.instance.isShowingDialog) {
            // The dialog uses Home as its window and is shown before its views are looked up.
            AlertDialog.Builder builder = new AlertDialog.Builder(Home.instance);
            View dialogView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialog_confirm_cast_screen, null);
            builder.setView(dialogView);
            final AlertDialog dlg = builder.create();
            dlg.show();

            TextViewExt tvDes1, tvDes2;
            tvDes1 = dialogView.findViewById(R.id.tv_description1);
            tvDes2 = dialogView.findViewById(R.id.tv_description2);

            // Each description gets one link span over its whole text. The TextView click handlers
            // open the same help pages.
            SpannableString ss = new SpannableString(getContext().getString(R.string.dialog_confirm_cast_des_1));
            ss.setSpan(new URLSpan("https://support.google.com/androidtv/answer/9397760")
                    , 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDes1.setText(ss);
            tvDes1.setOnClickListener(this::openCastHelp);
            ss = new SpannableString(getContext().getString(R.string.dialog_confirm_cast_des_2));
            ss.setSpan(new URLSpan("https://support.google.com/chromecast/answer/6006232"), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDes2.setText(ss);
            tvDes2.setOnClickListener(this::openChromecastHelp);

            // tv_remove goes to onWifiDisplayClick, which keeps the help pending. tv_ok goes to
            // onCastConfirmClick, which marks it as shown.
            dialogView.findViewById(R.id.tv_remove).setOnClickListener(v ->
                    onWifiDisplayClick(dlg, v)
            );

            dialogView.findViewById(R.id.tv_ok).setOnClickListener(v ->
                    onCastConfirmClick(dlg, v)
            );
            return;
        }

        // Same two-step launch as the dialog buttons: the first failure is ignored and the second
        // is logged.
        try {
            Intent intent = new Intent("android.settings.WIFI_DISPLAY_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
        }
        try {
            Intent intent = new Intent(Settings.ACTION_CAST_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
            Logger.error("ivCast 1", e);
        }
    }

    /**
     * The overlay service draws the dialog. The message is permission_draw with its xxxxxx
     * placeholder replaced by the given title.
     */
    private void showPermissionDialog(String title) {
        OverlayService.startServiceExt(getContext(), "ACION_DRAW_DIALOG", new String[][]{
                {"title", getContext().getString(R.string.permission_title)},
                {"msg", getContext().getString(R.string.permission_draw).replace("xxxxxx", title)}
        });
    }

    /**
     * Redraws the volume fill first, then the brightness fill. Since deg = 255 - brightness, the
     * fill is tileHeight * brightness / 255. Brightness 128 in a 300-pixel tile gives 150 and the
     * medium icon. Values above 255 are capped, so the fill never exceeds the tile. Any error,
     * including one from updateVolumeIcon, is logged.
     */
    private void updateSliders() {
        try {
            updateVolumeIcon();

            LayoutParams params;
            params = (LayoutParams) binding.brightnessFill.getLayoutParams();
            int brightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
            brightness = Math.min(brightness, 255);
            float deg = 255f - brightness;
            params.height = (int) (binding.tileBrightness.getHeight() * ((255f - deg) / 255f));
            binding.brightnessFill.setLayoutParams(params);

            if (params.height <= binding.tileBrightness.getHeight() / 3f) {
                binding.ivBrightness.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_brightness_min));
            } else if (params.height <= binding.tileBrightness.getHeight() * 2f / 3f) {
                binding.ivBrightness.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_brightness_medium));
            } else {
                binding.ivBrightness.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_brightness_max));
            }
        } catch (Exception e) {
            Logger.error("update layout brighness, volume", e);
        }
    }

    /**
     * The fill is tileHeight * volume / maxVolume for the music stream, truncated. Worked case: 5
     * of 15 in a 300-pixel tile gives 100 and the min icon; volume 0 gives the mute icon.
     * Exceptions are not caught here.
     */
    final void updateVolumeIcon() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        LayoutParams params;
        params = (LayoutParams) binding.volumeFill.getLayoutParams();
        params.height = (int) (binding.tileVolume.getHeight() * audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        binding.volumeFill.setLayoutParams(params);
        if (params.height == 0) {
            binding.ivVolume.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_volume_mute));
        } else if (params.height <= binding.tileVolume.getHeight() / 3f) {
            binding.ivVolume.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_volume_min));
        } else if (params.height <= binding.tileVolume.getHeight() * 2f / 3f) {
            binding.ivVolume.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_volume_medium));
        } else {
            binding.ivVolume.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_volume_max));
        }
    }

    /**
     * Makes the media frame exactly as tall as the media tile is at this moment.
     */
    private void syncMediaHeight() {
        int h = binding.tileMedia.getHeight();
        LayoutParams params = (LayoutParams) binding.mediaFrame.getLayoutParams();
        params.height = h;
        binding.mediaFrame.setLayoutParams(params);
    }

    /**
     * Playing look, used when AudioManager.isMusicActive is the only thing known: pause icon, with
     * previous and next at full alpha.
     */
    private void setPlayingState() {
        if (binding != null) {
            binding.ivPlay.setImageResource(R.drawable.ic_pause_white_24dp);
            binding.ivPrev.setAlpha(1f);
            binding.ivNext.setAlpha(1f);
        }
    }

    /**
     * Paused look: play icon, with previous and next dimmed to 0.4.
     */
    private void setPausedState() {
        if (binding != null) {
            binding.ivPlay.setImageResource(R.drawable.ic_play_arrow_white_24dp);
            binding.ivPrev.setAlpha(0.4f);
            binding.ivNext.setAlpha(0.4f);
        }
    }

    /**
     * With simState 0, the indicator is shown and its image is chosen by signalLevel 0 to 3, where
     * 0 is the cross; other levels keep the current image. simState 1 hides the indicator and
     * shows a non-empty netName as the network type. Any other state only hides it.
     */
    private void updateSimState(int simState, int signalLevel, String netName, boolean simLocked) {
        try {
            if (simState == 0) {
                binding.ivSimState.setVisibility(VISIBLE);
                if (AppSettings.getInstance().isDarkBackground()) {
                    switch (signalLevel) {
                        case 0:
                            binding.ivSimState.setImageResource(R.drawable.ic_sim_indicator_cross_white_24dp);
                            break;
                        case 1:
                            binding.ivSimState.setImageResource(R.drawable.ic_sim_indicator_1_white_24dp);
                            break;
                        case 2:
                            binding.ivSimState.setImageResource(R.drawable.ic_sim_indicator_2_white_24dp);
                            break;
                        case 3:
                            binding.ivSimState.setImageResource(R.drawable.ic_sim_indicator_3_white_24dp);
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (signalLevel) {
                        case 0:
                            binding.ivSimState.setImageResource(R.drawable.ic_sim_indicator_cross_black_24dp);
                            break;
                        case 1:
                            binding.ivSimState.setImageResource(R.drawable.ic_sim_indicator_1_black_24dp);
                            break;
                        case 2:
                            binding.ivSimState.setImageResource(R.drawable.ic_sim_indicator_2_black_24dp);
                            break;
                        case 3:
                            binding.ivSimState.setImageResource(R.drawable.ic_sim_indicator_3_black_24dp);
                            break;
                        default:
                            break;
                    }
                }
            } else if (simState == 1) {
                binding.ivSimState.setVisibility(GONE);
                if (!netName.equals("")) {
                    binding.sim1.networkType.setVisibility(VISIBLE);
                    binding.sim1.networkType.setText(netName);
                }
            } else {
                binding.ivSimState.setVisibility(GONE);
            }

            // A locked SIM shows the unlock icon and hides both SIM rows. Otherwise the lock is
            // hidden and only the SIM 1 row is shown again; the SIM 2 row keeps its visibility.
            if (simLocked) {
                if (AppSettings.getInstance().isDarkBackground()) {
                    binding.ivSimLock.setImageResource(R.drawable.ic_sim_unlock_white);
                } else {
                    binding.ivSimLock.setImageResource(R.drawable.ic_sim_unlock_black);
                }
                binding.ivSimLock.setVisibility(VISIBLE);
                binding.sim1.container.setVisibility(GONE);
                binding.sim2.container.setVisibility(GONE);
            } else {
                binding.ivSimLock.setVisibility(GONE);
                binding.sim1.container.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            Logger.error("tik tak CC", e);
        }
    }

    /**
     * Null metadata restores the tile's default title and subtitle. The title falls back from
     * TITLE to DISPLAY_TITLE and then to "N/A". The artist falls back from ARTIST to ALBUM_ARTIST
     * and then to empty text.
     */
    private void updateMediaMetadata(MediaMetadata metadata) {
        try {
            if (metadata == null) {
                binding.mpTitle.setText(R.string.tittle_tile);
                binding.mpArtist.setText(R.string.tile_subtitle);
                return;
            }
            String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
            if (TextUtils.isEmpty(title)) {
                title = metadata.getString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE);
            }

            if (!TextUtils.isEmpty(title)) {
                binding.mpTitle.setText(title);
            } else {
                binding.mpTitle.setText("N/A");
            }

            String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
            if (TextUtils.isEmpty(artist)) {
                artist = metadata.getString(MediaMetadata.METADATA_KEY_ALBUM_ARTIST);
            }
            if (!TextUtils.isEmpty(artist)) {
                binding.mpArtist.setText(artist);
            } else {
                binding.mpArtist.setText("");
            }
        } catch (Exception e) {
            Logger.error("mpUpdateMediaData", e);
        }
    }

    /**
     * Only STATE_PLAYING counts as playing. Buffering, paused and every other state show the play
     * icon and dim previous and next to 0.4.
     */
    private void updatePlaybackState(int state) {
        if (binding == null) return;
        if (state == PlaybackState.STATE_PLAYING) {
            binding.ivPlay.setImageResource(R.drawable.ic_pause_white_24dp);
            binding.ivPrev.setAlpha(1f);
            binding.ivNext.setAlpha(1f);
        } else {
            binding.ivPlay.setImageResource(R.drawable.ic_play_arrow_white_24dp);
            binding.ivPrev.setAlpha(0.4f);
            binding.ivNext.setAlpha(0.4f);
        }
    }

    /**
     * refreshState calls this on a background thread, and the icon change is posted to the UI
     * thread. Without an adapter the icon stays as it is.
     */
    private void updateBluetoothIcon() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            if (mBluetoothAdapter.isEnabled()) {
                post(this::setBluetoothOn);
            } else {
                post(this::setBluetoothOff);
            }
        }
    }

    private void onCastClick(View view) {
        openCast();
    }

    /**
     * Flips the dark-mode setting and announces it as an ActionEvent through EventDispatcher. The
     * tile and a hint then follow the new value, and the panel stays open.
     */
    private void onDarkModeClick(View view) {
        AppSettings.getInstance().setDarkMode(!AppSettings.getInstance().isDarkMode());
        EventDispatcher.getDefault().post(new ActionEvent("action_change_darkmode"));
        if (AppSettings.getInstance().isDarkMode()) {
            darkMode.setImageResource(R.drawable.ic_brightness_mode);
            darkMode.setBackgroundResource(R.drawable.background_transparent_circle_brighter);
            showHint(getResources().getString(R.string.dark_mode_on));
        } else {
            darkMode.setImageResource(R.drawable.ic_brightness_mode_outlined);
            darkMode.setBackgroundResource(R.drawable.background_transparent_circle);
            showHint(getResources().getString(R.string.dark_mode_off));
        }
    }

    /**
     * Does nothing without Home or its components. A missing permission shows a hint and keeps the
     * panel open; once permission is granted, a click only hides the panel.
     */
    private void onFocusClick(View view) {
        if (Home.instance == null || Home.instance.components == null) return;
        if (!Home.instance.components.permissions.isGranted()) {
            showHint(getResources().getString(R.string.focus_permission_hint));
        } else {
            animateVisibility(false);
        }
    }

    /**
     * Removes every pending handler callback first, which cancels the delayed media key
     * dispatches. With a media session, the playback state and metadata are posted. Without one,
     * the default texts and a look based on isMusicActive are used.
     */
    public void updateMediaControls() {
        if (handler != null) handler.removeCallbacksAndMessages(null);
        try {
            NotificationServiceCustom myService = NotificationServiceCustom.myService;
            if (myService != null && myService.getMediaController() != null) {
                if (NotificationServiceCustom.myService.getMediaController().getPlaybackState() != null) {
                    postPlaybackState(NotificationServiceCustom.myService.getMediaController().getPlaybackState().getState());
                }
                // Previous and next are set to full alpha right away. The playback-state post
                // queued above runs later and dims them again when the session is not playing.
                binding.ivPrev.setAlpha(1f);
                binding.ivNext.setAlpha(1f);
                postMediaMetadata(NotificationServiceCustom.myService.getMediaController().getMetadata());
                return;
            }
        } catch (Exception ex) {
            Logger.debug("update mediaController New" + ex.getMessage());
        }
        try {
            binding.mpTitle.setText(R.string.tittle_tile);
            binding.mpArtist.setText(R.string.tile_subtitle);
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                if (audioManager.isMusicActive()) {
                    post(this::setPlayingState);
                } else {
                    post(this::setPausedState);
                }
            }
        } catch (Exception e) {
            Logger.error("update mp controller", e);
        }
    }

    private void postMediaMetadata(MediaMetadata mediaMetadata) {
        post(() -> {
            updateMediaMetadata(mediaMetadata);
        });
    }

    /**
     * Note the parameter order: netName and signalLevel are swapped relative to updateSimState.
     */
    public void postSimState(int simState, String netName, int signalLevel, boolean simLocked) {
        post(() -> {
            updateSimState(simState, signalLevel, netName, simLocked);
        });
    }

    private void postPlaybackState(int state) {
        post(() -> {
            updatePlaybackState(state);
        });
    }

    /**
     * Removes the view from the window (failure ignored), makes it INVISIBLE, adds it back with
     * the params stored by setupViews, then posts initialize. Every call therefore binds the tiles
     * and listeners again from the store and ends GONE.
     */
    public void reattachToWindow() {
        try {
            windowManager.removeView(ControlCenterView.this);
        } catch (Exception ignored) {
        }
        setVisibility(INVISIBLE);
        try {
            windowManager.addView(this, getLayoutParams());
        } catch (Exception ignored) {
        }
        post(this::initialize);
    }

    public void toggleHotspot() {
        if (hotspot != null) {
            // A hotspot that is off is enabled and shows ic_hotspot; one that is on is disabled and
            // shows ic_hotspot_disable, the icon refreshState shows for it once off. Without a
            // hotspot tile the method does nothing.
            HotspotHelper.check(getContext(), new HotspotCallback() {
                @Override
                public void onResult(boolean off) {
                    post(() -> {
                        if (off) {
                            HotspotHelper.enable(getContext());
                            hotspot.setImageResource(R.drawable.ic_hotspot);
                            hotspot.setBackgroundResource(R.drawable.background_transparent_circle);
                        } else {
                            HotspotHelper.disable(getContext());
                            hotspot.setImageResource(R.drawable.ic_hotspot_disable);
                            hotspot.setBackgroundResource(R.drawable.background_transparent_circle_brighter);
                        }
                    });
                }
            });
        }
    }

    /**
     * Queues the battery update on the UI thread with View.post.
     */
    public void postBatteryInfo() {
        post(this::updateBatteryInfo);
    }

    /**
     * Queues the background update on the UI thread with View.post.
     */
    public void postBackground() {
        post(this::updateBackground);
    }

    /**
     * Queues the SIM 1 update on the UI thread with View.post.
     */
    public void postSimInfo() {
        post(this::updateSimInfo);
    }

    /**
     * Changes only the label's visibility; the battery text stays as updateBatteryInfo last set
     * it.
     */
    public void updateBatteryVisibility() {
        if (AppSettings.getInstance().isBatteryPercentShown()) {
            binding.tvBattery.setVisibility(VISIBLE);
        } else {
            binding.tvBattery.setVisibility(GONE);
        }
    }

    public void animateVisibility(final boolean show) {
        if (show) {
            // Showing is allowed only when canShowPanel agrees, and it does not change the view's
            // visibility. setStartDelay(0) and the new listener replace the 120 ms delay and the
            // GONE listener left by a hide, which the animator would otherwise keep.
            if (!AppSettings.getInstance().canShowPanel()) {
                return;
            }
            showPanel();
            animate().alpha(1).setStartDelay(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                }
            }).start();
            binding.panel.animate().translationY(0f).setListener(null).start();
            binding.ivTopNetwork.animate().translationY(0f).setListener(null).start();
            binding.ivTopMedia.animate().translationY(0f).setListener(null).start();
            binding.bottomBar.animate().translationY(0f).setListener(null).start();
            binding.sim2.getRoot().animate().translationY(0f).setListener(null).start();

        } else {
            // Hiding a view that is already GONE returns at once, so onControlCenterHidden is not
            // called twice. The whole view fades out 120 ms after the tiles begin to shrink. At
            // the end it goes GONE and Home is told.
            if (getVisibility() == GONE) return;
            hidePanel();
            animate().alpha(0).setStartDelay(120).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setVisibility(GONE);
                    Home home = Home.instance;
                    if (home != null) {
                        home.onControlCenterHidden();
                    }
                }
            }).start();
            binding.panel.animate().translationY(-PanelSizes.hiddenOffset).setListener(null).start();
            binding.ivTopNetwork.animate().translationY(-PanelSizes.hiddenOffset).setListener(null).start();
            binding.ivTopMedia.animate().translationY(-PanelSizes.hiddenOffset).setListener(null).start();
            binding.bottomBar.animate().translationY(-PanelSizes.hiddenOffset).setListener(null).start();
            binding.sim2.getRoot().animate().translationY(-PanelSizes.hiddenOffset).setListener(null).start();
        }
    }

    /**
     * Returns the slot bound to id 8, or null when no slot holds it.
     */
    public CCItemDb getCcRecorder() {
        return screenRecord;
    }

    /**
     * Fetches the WindowManager again if the field is null and removes the view. The field is
     * cleared only after removeView succeeds; on any exception it keeps its value and the
     * exception is swallowed.
     */
    public void removeFromWindow() {
        try {
            if (windowManager == null) {
                windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            }
            windowManager.removeView(ControlCenterView.this);
            windowManager = null;
        } catch (Exception e) {
        }
    }

    /**
     * Queues applyThemeColors on the UI thread with View.post.
     */
    public void postThemeColors() {
        post(this::applyThemeColors);
    }

    /**
     * Restores the default media texts and the paused look. A failing view lookup is logged.
     */
    public void resetMediaControls() {
        try {
            binding.mpTitle.setText(R.string.tittle_tile);
            binding.mpArtist.setText(R.string.tile_subtitle);
            binding.ivPlay.setImageResource(R.drawable.ic_play_arrow_white_24dp);
            binding.ivPrev.setAlpha(0.4f);
            binding.ivNext.setAlpha(0.4f);
        } catch (Exception e) {
            Logger.error("goneMpController", e);
        }
    }

    /**
     * Every detach, whatever its cause, runs removeFromWindow, which clears the windowManager
     * field once the removal succeeds.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeFromWindow();
    }

    /**
     * Drag on the panel area. ACTION_MOVE moves the five parts by the raw drag distance and sets
     * alpha to (difference + hiddenOffset) / panelHeight, clamped between 0 and 1. For example,
     * with hiddenOffset 300 and panelHeight 600, differences of -300, 0 and 300 give 0, 0.5 and 1.
     * Lifting always hides the panel, and every event is consumed.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float difference = event.getRawY() - touchStartY;
                binding.panel.setTranslationY(difference);
                binding.ivTopNetwork.setTranslationY(difference);
                binding.ivTopMedia.setTranslationY(difference);
                binding.bottomBar.setTranslationY(difference);
                binding.sim2.getRoot().setTranslationY(difference);
                if (binding.panel.getTranslationY() >= 0f) {
                    showPanel();
                } else {
                    if (binding.panel.getTranslationY() <= PanelSizes.panelHeight - PanelSizes.hiddenOffset) {
                        hidePanel();
                    }
                }
                if (difference >= PanelSizes.panelHeight - PanelSizes.hiddenOffset) {
                    setAlpha(1f);
                } else if (difference <= -PanelSizes.hiddenOffset) {
                    setAlpha(0f);
                } else {
                    float a = difference + PanelSizes.hiddenOffset;
                    a -= PanelSizes.panelHeight;
                    float b = -PanelSizes.panelHeight;
                    setAlpha(1f - (a / b));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                animateVisibility(false);
                break;
        }
        return true;
    }

    /**
     * Every window focus change posts a Home refresh of this view.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        postRefresh();
    }

    /**
     * Only a switch to VISIBLE runs refreshState. GONE and INVISIBLE, as set by initialize,
     * reattachToWindow and the hide animation, refresh nothing.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            refreshState();
        }
    }
}
