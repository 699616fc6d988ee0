/*
 * Binds one switch to the dark-mode flag in AppSettings. The switch starts from the stored value,
 * and each toggle stores the new value and then posts an action_change_darkmode event.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.ralrefen.openlauncher.R;

import app.popup.ActionEvent;
import app.popup.AppSettings;
import events.EventDispatcher;

/**
 * The dark-mode switch.
 */
public class SettingsDarkMode extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dark_mode);
        SwitchCompat darkMode = findViewById(R.id.dark_mode_switch);
        // Set before the listener is attached, so loading the stored value neither saves it again
        // nor posts an event.
        darkMode.setChecked(AppSettings.getInstance().isDarkMode());
        darkMode.setOnCheckedChangeListener((button, checked) -> {
            AppSettings.getInstance().setDarkMode(checked);
            EventDispatcher.getDefault().post(new ActionEvent("action_change_darkmode"));
        });
    }
}
