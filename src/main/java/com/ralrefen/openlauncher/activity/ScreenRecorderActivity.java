package com.ralrefen.openlauncher.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import overlay.ScreenRecorder;

/**
 * Asks the user to let the app capture the screen; an accepted request starts the recording.
 * Has no layout.
 */
public class ScreenRecorderActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        startActivityForResult(manager.createScreenCaptureIntent(), getIntent().getIntExtra("type", 1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) ScreenRecorder.onConsent(getApplicationContext(), resultCode, data);
        finish();
    }
}
