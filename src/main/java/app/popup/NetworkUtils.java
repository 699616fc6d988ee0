package app.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.service.OverlayService;

public class NetworkUtils {
    /**
     * Asks whether this app becomes the default home app: 1 = yes, 2 = keep the current one,
     * 0 = the dialog was cancelled.
     */
    public static void requestDefaultLauncher(Activity activity, PermissionCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.default_launcher_title)
                .setMessage(R.string.default_launcher_msg)
                .setPositiveButton(R.string.allow, (dialog, which) -> callback.onResult(1))
                .setNegativeButton(R.string.keep_current, (dialog, which) -> callback.onResult(2))
                .setOnCancelListener(dialog -> callback.onResult(0))
                .show();
    }

    /**
     * Records the choice; making this app the default also opens the system's default-home
     * setting.
     */
    public static void applyDefaultLauncher(Context context, boolean makeDefault) {
        AppSettings.getInstance().setDefaultLauncherPackage(makeDefault ? context.getPackageName() : "");
        if (makeDefault) {
            context.startActivity(new Intent(Settings.ACTION_HOME_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Asks which permission to set up: 1 = drawing over other apps, 2 = notification access. The
     * chooser is drawn over other apps, so it also shows from an overlay.
     */
    public static void showPermissionChooser(Context context, PermissionCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setTitle(R.string.permission_title)
                .setItems(new CharSequence[]{context.getString(R.string.permission_overlay_title), context.getString(R.string.permission_notification_title)},
                        (d, which) -> callback.onResult(which + 1))
                .create();
        if (!(context instanceof Activity)) {
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        }
        dialog.show();
    }

    /**
     * Opens the system screen of the permission (true: drawing over other apps, false:
     * notification access) and draws the hint naming this app over it.
     */
    public static void openPermissionSettings(Context context, boolean overlay) {
        Intent intent = overlay
                ? new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()))
                : new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        OverlayService.startServiceExt(context, "ACION_DRAW_HINT");
    }

    /**
     * The generation of a mobile network type, as the status bar names it; empty when unknown.
     */
    public static String networkTypeName(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            default:
                return "";
        }
    }

    /**
     * A battery outline filled to the level (0-100), green while charging.
     */
    public static void setBatteryIcon(int level, boolean charging, ImageView icon) {
        icon.setImageResource(charging ? R.drawable.battery_charging : R.drawable.battery_level);
        icon.setImageLevel(level * 100);
    }

    public interface PermissionCallback {
        void onResult(int resultCode);
    }
}
