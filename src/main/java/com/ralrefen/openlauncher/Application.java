package com.ralrefen.openlauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;

import com.ralrefen.openlauncher.model.CCStore;
import com.ralrefen.openlauncher.service.OverlayService;

import app.popup.PackageSlots;

/**
 * The app's process-wide state, reached through getInstance().
 */
public class Application extends android.app.Application {
    private static Application instance;
    /**
     * Offsets of the home window on the screen, added to screen positions for the item popup.
     */
    public int windowOffsetX, windowOffsetY;
    /**
     * The space above the icon in a desktop cell.
     */
    public int iconOffset;
    /**
     * Height of a desktop cell; 0 until the desktop has been measured.
     */
    public float itemHeight;
    /**
     * Battery level in percent and whether it charges, kept current from the battery broadcast.
     */
    public int batteryLevel;
    public boolean charging;
    /**
     * The control center's background picture; null shows its plain background.
     */
    public Bitmap backgroundBitmap;
    public CCStore ccStore;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ccStore = new CCStore(this);
        PackageSlots.load(this);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / (scale > 0 ? scale : 100);
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
                if (OverlayService.overlayService != null && OverlayService.overlayService.controlCenter != null) {
                    OverlayService.overlayService.controlCenter.postBatteryInfo();
                }
            }
        }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public boolean isWifiOn() {
        return ((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE)).isWifiEnabled();
    }

    public boolean isMobileDataOn() {
        return Settings.Global.getInt(getContentResolver(), "mobile_data", 0) == 1;
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public float getLetterSpacing() {
        return 0.02f;
    }

    public int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }
}
