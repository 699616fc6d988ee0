/*
 * If the default-launcher box is ticked, the wallpaper step runs first; a permission grant then
 * marks setup complete, opens PermissionActivity and finishes the splash screen.
 */
package com.ralrefen.openlauncher.activity.start;

import permission.PermissionHelper;

class StartPermissionCallback implements PermissionHelper.PermissionCallback {
    final ContinueClickListener listener;

    StartPermissionCallback(ContinueClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPermissionGranted() {
        listener.activity.startPermissionActivity();
        listener.activity.finish();
    }
}
