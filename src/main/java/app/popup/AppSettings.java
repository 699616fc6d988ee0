/*
 * Reads and writes settings in the "app_settings" preferences file of the Application instance.
 * The file is fetched again on every call and not cached. Size getters convert dp to pixels with
 * the current display density. Each one-time hint is stored as a "shown" flag that starts false,
 * and the pending check returns its inverse.
 */
package app.popup;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.ralrefen.openlauncher.Application;

/**
 * The user's settings, kept in shared preferences. There is one instance, reached through
 * getInstance().
 */
public class AppSettings {
    /**
     * Created eagerly; it has no fields, so all state lives in the preferences.
     */
    private static final AppSettings instance = new AppSettings();

    public static AppSettings getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return Application.getInstance().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    private static float dp(float value) {
        // Example: density 2.75 and 48 dp give 132 px.
        return value * Application.getInstance().getResources().getDisplayMetrics().density;
    }

    public int getIconSize() {
        // The stored size is in dp with a default of 48, and the cast truncates: 48 at density
        // 2.625 is 126.0, giving 126 px.
        return (int) dp(prefs().getInt("icon_size_dp", 48));
    }

    public float getLabelTextSize() {
        return dp(12);
    }

    public float getLabelHeight() {
        return dp(18);
    }

    public int getLabelColor() {
        // Dark mode gives light grey labels; otherwise they are pure white.
        return isDarkMode() ? 0xFFEEEEEE : 0xFFFFFFFF;
    }

    public int getPadding() {
        return (int) dp(4);
    }

    public boolean isDarkMode() {
        return prefs().getBoolean("dark_mode", false);
    }

    public void setDarkMode(boolean darkMode) {
        prefs().edit().putBoolean("dark_mode", darkMode).apply();
    }

    /**
     * Whether the wallpaper is dark, so status text and icons on it are white.
     */
    public boolean isDarkBackground() {
        // Below API 27 WallpaperColors is not available, so the wallpaper always counts as dark
        // there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) return true;
        WallpaperColors colors = WallpaperManager.getInstance(Application.getInstance()).getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
        // The wallpaper counts as dark unless its colours carry the supports-dark-text hint; when
        // no colours are reported, it also counts as dark.
        return colors == null || (colors.getColorHints() & WallpaperColors.HINT_SUPPORTS_DARK_TEXT) == 0;
    }

    public boolean isBatteryPercentShown() {
        return prefs().getBoolean("battery_percent", true);
    }

    public boolean canShowPanel() {
        return prefs().getBoolean("control_center", true);
    }

    /**
     * The cast explanation shows until it has been confirmed once.
     */
    public boolean isCastHelpPending() {
        // The key is absent until markCastHelpShown runs, and absent reads false, so this returns
        // true until then.
        return !prefs().getBoolean("cast_help_shown", false);
    }

    public void markCastHelpShown() {
        prefs().edit().putBoolean("cast_help_shown", true).apply();
    }

    public boolean isRecordHintPending() {
        return !prefs().getBoolean("record_hint_shown", false);
    }

    public void clearRecordHint() {
        // Writes the shown flag, so isRecordHintPending returns false from then on.
        prefs().edit().putBoolean("record_hint_shown", true).apply();
    }

    public boolean isVolumeHintPending() {
        return !prefs().getBoolean("volume_hint_shown", false);
    }

    public void clearVolumeHint() {
        prefs().edit().putBoolean("volume_hint_shown", true).apply();
    }

    public String getDefaultLauncherPackage() {
        // Returns the empty string when no launcher package has been saved.
        return prefs().getString("default_launcher", "");
    }

    public void setDefaultLauncherPackage(String packageName) {
        // apply() writes to disk in the background, but reads in this process see the new value at
        // once.
        prefs().edit().putString("default_launcher", packageName).apply();
    }
}
