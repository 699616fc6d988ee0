/*
 * If the default-launcher box is unchecked, a permission grant marks setup complete, opens
 * PermissionActivity and finishes the splash screen.
 */
package com.ralrefen.openlauncher.activity.start;

import permission.PermissionHelper;

class FallbackPermissionCallback implements PermissionHelper.PermissionCallback {
    final ContinueClickListener listener;

    FallbackPermissionCallback(ContinueClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPermissionGranted() {
        listener.activity.startPermissionActivity();
        listener.activity.finish();
    }
}
