package app.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.ralrefen.openlauncher.R;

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

    public interface PermissionCallback {
        void onResult(int resultCode);
    }
}
