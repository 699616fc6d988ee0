/*
 * Settings screen with two buttons: one opens the default-launcher choice and the other the
 * accessibility-service settings. Nothing is read or stored here. Each tap only starts the
 * matching activity, and this screen stays open behind it.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.tmp.AccessibilityServiceSettingsActivity;
import com.ralrefen.openlauncher.activity.tmp.ActivitySetDefaultLauncher;

/**
 * The app's own settings entry among the apps: opens the screens nothing else opens.
 */
public class SettingsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        findViewById(R.id.open_default_launcher).setOnClickListener(v -> startActivity(new Intent(this, ActivitySetDefaultLauncher.class)));
        findViewById(R.id.open_accessibility_settings).setOnClickListener(v -> startActivity(new Intent(this, AccessibilityServiceSettingsActivity.class)));
    }
}
