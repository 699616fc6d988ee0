package permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions the app's jobs use (phone state, for the control center's SIM
 * rows) and calls back once all of them are granted.
 */
public class PermissionHelper {
    public static final int REQUEST_CODE = 1250;
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
    private static PermissionCallback pending;

    public static void init() {
        pending = null;
    }

    public static void requestPermissions(Activity activity, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionGranted();
            return;
        }
        pending = callback;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * A refusal, or a request answered with no results, keeps the callback waiting for the next
     * request.
     */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null || grantResults.length == 0) return;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return;
        }
        PermissionCallback callback = pending;
        pending = null;
        callback.onPermissionGranted();
    }

    public interface PermissionCallback {
        void onPermissionGranted();
    }
}
