package app.popup;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

/**
 * The Wi-Fi hotspot. Apps may not switch it themselves, so enable and disable open the system's
 * tethering screen where the user does.
 */
public class HotspotHelper {
    /**
     * Reports true when the hotspot is off, also when its state cannot be read.
     */
    public static void check(Context context, HotspotCallback callback) {
        boolean on = false;
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            on = (Boolean) WifiManager.class.getMethod("isWifiApEnabled").invoke(wifi);
        } catch (Exception ignored) {
        }
        callback.onResult(!on);
    }

    public static void enable(Context context) {
        openTetherSettings(context);
    }

    public static void disable(Context context) {
        openTetherSettings(context);
    }

    private static void openTetherSettings(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName("com.android.settings", "com.android.settings.TetherSettings")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) context.startActivity(intent);
    }
}
