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

    public String getDefaultLauncherPackage() {
        return prefs().getString("default_launcher", "");
    }

    public void setDefaultLauncherPackage(String packageName) {
        prefs().edit().putString("default_launcher", packageName).apply();
    }
}
