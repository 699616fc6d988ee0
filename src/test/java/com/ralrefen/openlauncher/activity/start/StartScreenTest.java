/*
 * Robolectric tests of the first-run flow in SplashActivity. That flow covers the intro pager with
 * one page per wallpaper, the terms and the two check boxes, and the continue button, which does
 * nothing until the user agrees. On continue, PermissionHelper asks for READ_PHONE_STATE and, once
 * it is granted, opens PermissionActivity and marks setup complete in SessionManager. The start
 * screen also reads state held by the AppSettings and SessionManager singletons: the recorded
 * default launcher package decides the initial check box state, and a completed setup skips the
 * screen entirely. Work posted to the main looper only runs when a test idles or steps it.
 */
package com.ralrefen.openlauncher.activity.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralrefen.openlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adapter.IntroPagerAdapter;
import app.popup.AppSettings;
import app.popup.SessionManager;
import app.popup.WallpaperResources;
import permission.PermissionHelper;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    /**
     * setup drives the activity to resumed, so its views exist and its start-up tasks have been
     * posted.
     */
    private static SplashActivity start() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Runs every task queued on the main looper. The ad request reports its failure through such a
     * task, so the splash hands over to the intro only after this call.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartShowsIntroTermsAndDefaultLauncherChoice() {
        // The default launcher box starts checked only when the recorded default package is the
        // app's own; the next test covers another package.
        AppSettings.getInstance().setDefaultLauncherPackage("com.ralrefen.openlauncher");
        SplashActivity a = start();
        assertFalse(a.isFinishing());
        idle(); // the ad stand-in reports that it has no ad
        assertEquals(View.GONE, a.splashLogo.getVisibility());
        assertEquals(View.GONE, a.loadingProgress.getVisibility());
        assertEquals("By continuing you accept the Terms of Use.", a.termsText.getText().toString());
        assertEquals("I agree to the Privacy Policy", a.agreeCheckBox.getText().toString());
        assertEquals("Set Open Launcher as the default launcher", a.defaultLauncherCheckBox.getText().toString());
        assertTrue(a.defaultLauncherCheckBox.isChecked());
        // The privacy text starts an activity whose data is the policy address.
        a.privacyPolicyText.performClick();
        assertEquals("https://policy.example/privacy", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void defaultLauncherBoxStaysUncheckedForAnotherPackage() {
        AppSettings.getInstance().setDefaultLauncherPackage("com.other.home");
        assertFalse(start().defaultLauncherCheckBox.isChecked());
    }

    @Test
    public void completedSetupGoesStraightToPermissionActivity() {
        SessionManager.getInstance().markSetupComplete();
        // Only create is driven, so the redirect and the finish must already happen in onCreate.
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertTrue(a.isFinishing());
        assertEquals(PermissionActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void introPagerShowsOnePagePerWallpaperAndMarksTheSelectedOne() {
        SplashActivity a = start();
        assertEquals(WallpaperResources.wallpapers.length, a.introPager.getAdapter().getCount());
        a.introPager.setCurrentItem(1, false);
        idle();
        // Every created page fragment reads its position argument. The selected page must be fully
        // opaque and the others at half alpha, and the zero tolerance demands exact values.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            int position = f.requireArguments().getInt("position");
            assertEquals(position == 1 ? 1f : 0.5f, f.requireView().getAlpha(), 0f);
        }
        assertTrue(a.getSupportFragmentManager().getFragments().get(0) instanceof IntroPagerAdapter.Page);
    }

    @Test
    public void continueWithoutAgreeingOnlyPulsesTheCheckBox() {
        SplashActivity a = start();
        a.continueButton.performClick();
        // The scale rests at 1. Stepping one looper task at a time records the peak of the pulse
        // animation, and the final idle lets it settle back to 1 before the check.
        float largest = 1f;
        for (int i = 0; i < 60; i++) { // animation frames: up to 1.2, then back
            shadowOf(Looper.getMainLooper()).runOneTask();
            largest = Math.max(largest, a.agreeCheckBox.getScaleX());
        }
        idle();
        assertEquals(1.2f, largest, 0.001f);
        assertEquals(1f, a.agreeCheckBox.getScaleX(), 0f);
        assertNull(shadowOf(a).getLastRequestedPermission());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void agreedWithoutDefaultAsksPermissionsThenOpensSetup() {
        SplashActivity a = start();
        a.agreeCheckBox.setChecked(true);
        a.defaultLauncherCheckBox.setChecked(false);
        a.continueButton.performClick();
        // The activity stays open while the request is pending; the result below is what continues
        // the flow.
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[0]);
        assertFalse(a.isFinishing());

        // A granted result under PermissionHelper.REQUEST_CODE runs the stored continuation. That
        // opens PermissionActivity, finishes, and marks setup complete.
        a.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(PermissionActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertTrue(SessionManager.getInstance().isSetupComplete());
    }

    @Test
    public void agreedWithDefaultSetsTheSelectedWallpaperOnceThenAsksPermissions() throws Exception {
        SplashActivity a = start();
        a.agreeCheckBox.setChecked(true);
        a.defaultLauncherCheckBox.setChecked(true);
        a.introPager.setCurrentItem(1, false);
        a.continueButton.performClick();
        assertEquals(View.VISIBLE, a.continueProgress.getVisibility());
        for (int i = 0; i < 500 && shadowOf(a).getLastRequestedPermission() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        WallpaperManager wm = WallpaperManager.getInstance(a);
        assertTrue(wm.hasResourceWallpaper(WallpaperResources.wallpapers[1]));
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);

        // A further tap continues the permission flow without another wallpaper job.
        a.introPager.setCurrentItem(2, false);
        // Granting the permission beforehand lets the second request succeed at once. The sleep
        // and idle give any second wallpaper job time to show, and wallpaper 2 must stay unset
        // because the job runs only once.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        a.continueButton.performClick();
        Thread.sleep(200);
        idle();
        assertFalse(wm.hasResourceWallpaper(WallpaperResources.wallpapers[2]));
        assertEquals(PermissionActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void permissionHelperWaitsThroughRefusalsAndOtherRequests() {
        SplashActivity a = start();
        boolean[] granted = {false};
        PermissionHelper.requestPermissions(a, () -> granted[0] = true);
        PermissionHelper.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, new int[]{PackageManager.PERMISSION_DENIED});
        PermissionHelper.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, new int[0]);
        PermissionHelper.onRequestPermissionsResult(1255, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(granted[0]);
        PermissionHelper.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(granted[0]);

        // When the permission is already held, requestPermissions runs the callback directly,
        // without a request.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        boolean[] direct = {false};
        PermissionHelper.requestPermissions(a, () -> direct[0] = true);
        assertTrue(direct[0]);
    }
}
