package com.ralrefen.openlauncher.activity.start;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.service.OverlayService;

/**
 * Setup step for what the overlays need: drawing over other apps. Once granted, or on continue,
 * the app's home screen opens.
 */
public class PermissionActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        findViewById(R.id.allow_overlay).setOnClickListener(v -> startActivity(
                new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()))));
        findViewById(R.id.continue_setup).setOnClickListener(v -> openHome());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (OverlayService.canDraw(this)) {
            openHome();
        }
    }

    /**
     * With the overlay permission held but no notification access, the service draws the help
     * that leads there; the media tile needs it.
     */
    private void openHome() {
        if (OverlayService.canDraw(this) && !NotificationManagerCompat.getEnabledListenerPackages(this).contains(getPackageName())) {
            OverlayService.startServiceExt(this, "ACION_DRAW_PERMISSION_HELP");
        }
        startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(getPackageName()));
        finish();
    }
}
