package app.popup;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrefen.openlauncher.Application;

/**
 * The user's settings, kept in shared preferences. One singleton, reached as get(),
 * getInstance(), instance() or the field instance.
 */
public class AppSettings {
    public static final AppSettings instance = new AppSettings();

    public static AppSettings get() {
        return instance;
    }

    public static AppSettings getInstance() {
        return instance;
    }

    public static AppSettings instance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return Application.getInstance().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    private static float dp(float value) {
        return value * Application.getInstance().getResources().getDisplayMetrics().density;
    }

    public int getIconSize() {
        return (int) dp(prefs().getInt("icon_size_dp", 48));
    }

    public float getLabelTextSize() {
        return dp(12);
    }

    public float getLabelHeight() {
        return dp(18);
    }

    public int getLabelColor() {
        return isDarkMode() ? 0xFFEEEEEE : 0xFFFFFFFF;
    }

    public int getPadding() {
        return (int) dp(4);
    }

    public boolean isDarkMode() {
        return prefs().getBoolean("dark_mode", false);
    }

    public String getDefaultLauncherPackage() {
        return prefs().getString("default_launcher", "");
    }

    public void setDefaultLauncherPackage(String packageName) {
        prefs().edit().putString("default_launcher", packageName).apply();
    }
}
