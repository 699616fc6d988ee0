/*
 * Subclasses route permission answers here: the superclass handler runs first, then only the
 * request code and grant results go to PermissionHelper, and the permission names are not passed
 * on.
 */
package base;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import permission.PermissionHelper;

/**
 * Hands the answers to runtime permission requests back to PermissionHelper.
 */
public class BaseActivity extends AppCompatActivity {
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
    }
}
