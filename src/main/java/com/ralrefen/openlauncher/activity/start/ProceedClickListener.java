package com.ralrefen.openlauncher.activity.start;

import android.view.View;

import permission.PermissionHelper;

/**
 * Taps after the wallpaper job has started: only the permission flow continues.
 */
class ProceedClickListener implements View.OnClickListener {
    final ContinueClickListener listener;

    ProceedClickListener(ContinueClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        PermissionHelper.requestPermissions(listener.activity, new StartPermissionCallback(listener));
    }
}
