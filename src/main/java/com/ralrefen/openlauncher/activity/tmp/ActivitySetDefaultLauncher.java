/*
 * Activity with no layout that requests the default-launcher role through NetworkUtils, applies
 * the result and then closes.
 */
package com.ralrefen.openlauncher.activity.tmp;

import android.app.Activity;
import android.os.Bundle;

import app.popup.NetworkUtils;

public class ActivitySetDefaultLauncher extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkUtils.requestDefaultLauncher(this, new NetworkUtils.PermissionCallback() {
            @Override
            public void onResult(int resultCode) {
                // Result 1 applies with true and 2 applies with false; any other code applies
                // nothing. finish runs for every result code.
                if (resultCode == 1) {
                    NetworkUtils.applyDefaultLauncher(ActivitySetDefaultLauncher.this, true);
                } else if (resultCode == 2) {
                    NetworkUtils.applyDefaultLauncher(ActivitySetDefaultLauncher.this, false);
                }
                finish();
            }
        });
    }

}
