/*
 * Robolectric tests of the settings screens. ActivitySetDefaultLauncher shows a dialog on start.
 * The positive button records the app's own package as the default launcher and opens home
 * settings, the negative button clears the recorded package, and cancelling keeps it; only the
 * positive button starts an activity. Every answer finishes the activity. In
 * AccessibilityServiceSettingsActivity, the back button closes the screen.
 */
package com.ralrefen.openlauncher.activity.tmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;

import com.ralrefen.openlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.popup.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * The dialog is shown during setup and fetched as the latest one. A button value of 0 means
     * cancel, since 0 is none of the DialogInterface button constants. Idling runs the handlers
     * the answer posts before the finish is checked.
     */
    private static ActivitySetDefaultLauncher answer(int button) {
        ActivitySetDefaultLauncher a = Robolectric.buildActivity(ActivitySetDefaultLauncher.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        if (button == 0) {
            dialog.cancel();
        } else {
            dialog.getButton(button).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        return a;
    }

    @Test
    public void makingThisAppDefaultRecordsItAndOpensHomeSettings() {
        ActivitySetDefaultLauncher a = answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("com.ralrefen.openlauncher", AppSettings.getInstance().getDefaultLauncherPackage());
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void keepingTheCurrentHomeOrCancellingOpensNothing() {
        AppSettings.getInstance().setDefaultLauncherPackage("com.ralrefen.openlauncher");
        ActivitySetDefaultLauncher a = answer(DialogInterface.BUTTON_NEGATIVE);
        // Answering no clears the recorded package even though it named this app.
        assertEquals("", AppSettings.getInstance().getDefaultLauncherPackage());
        assertNull(shadowOf(a).getNextStartedActivity());

        AppSettings.getInstance().setDefaultLauncherPackage("com.other.home");
        a = answer(0);
        // Cancelling leaves the earlier value in place, unlike the negative button.
        assertEquals("com.other.home", AppSettings.getInstance().getDefaultLauncherPackage());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void accessibilitySettingsBackButtonCloses() {
        AccessibilityServiceSettingsActivity a = Robolectric.buildActivity(AccessibilityServiceSettingsActivity.class).setup().get();
        a.findViewById(R.id.back_button).performClick();
        assertTrue(a.isFinishing());
    }
}
