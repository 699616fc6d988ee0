/*
 * Toggles screen recording from a one-button screen. A tap either stops a running recording
 * through ScreenRecorder or opens ScreenRecorderActivity with type 1 to begin one, and the
 * activity closes either way. onResume reads the shared ScreenRecorder.recordState each time the
 * screen shows, so the labels follow changes made elsewhere.
 */
package com.ralrefen.openlauncher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrefen.openlauncher.R;

import overlay.ScreenRecorder;

/**
 * The screen recorder: shows whether the screen is being recorded, and starts or stops it.
 */
public class StartRecordActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_record);
        findViewById(R.id.record_button).setOnClickListener(v -> {
            // Only state 2 counts as recording here; any other value takes the start path.
            if (ScreenRecorder.recordState == 2) {
                ScreenRecorder.setRecording(this, false);
            } else {
                startActivity(new Intent(this, ScreenRecorderActivity.class).putExtra("type", 1));
            }
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean recording = ScreenRecorder.recordState == 2;
        ((TextView) findViewById(R.id.record_state)).setText(recording ? R.string.record_running : R.string.record_idle);
        ((TextView) findViewById(R.id.record_button)).setText(recording ? R.string.record_stop : R.string.record_start);
    }
}
