/*
 * Robolectric tests of how PermissionActivity branches on start-up, depending on whether it may
 * draw overlays and whether NotificationServiceCustom holds notification-listener access. Without
 * overlay permission the activity stays open. Its allow button opens the overlay settings for the
 * app's own package, and its continue button goes home. With overlay permission it goes home at
 * once, and when notification access is also missing it first starts a help service. The shadow
 * keeps started activities and services in queues, and each getNext call takes the oldest one, so
 * the tests read them in the order they were started.
 */
package com.ralrefen.openlauncher.activity.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.service.NotificationServiceCustom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    /**
     * A home intent must carry ACTION_MAIN and CATEGORY_HOME and be limited to the app's own
     * package, so it resolves to this launcher rather than to any home app.
     */
    private static void assertHomeIntent(Intent intent) {
        assertEquals(Intent.ACTION_MAIN, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
        assertEquals("com.ralrefen.openlauncher", intent.getPackage());
    }

    @Test
    public void asksForOverlayPermissionAndContinuesHome() {
        ShadowSettings.setCanDrawOverlays(false);
        PermissionActivity a = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        assertFalse(a.isFinishing());
        a.findViewById(R.id.allow_overlay).performClick();
        // The settings intent is taken from the queue first, so the later getNextStartedActivity
        // returns the home intent.
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:com.ralrefen.openlauncher", settings.getDataString());
        a.findViewById(R.id.continue_setup).performClick();
        assertHomeIntent(shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
        // With overlays refused, even continuing starts no service; the help service is only seen
        // once overlays are allowed.
        assertNull(shadowOf(a.getApplication()).getNextStartedService());
    }

    @Test
    public void withoutNotificationAccessTheServiceDrawsTheHelpThatLeadsThere() {
        ShadowSettings.setCanDrawOverlays(true);
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(PermissionActivity.class).setup();
        assertEquals("ACION_DRAW_PERMISSION_HELP", shadowOf(app).getNextStartedService().getAction());

        // Notification access is read from the secure setting enabled_notification_listeners, so
        // writing the flattened component name grants it. The second activity must then start no
        // service. The help service from the first build was already taken from the queue above.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationServiceCustom.class).flattenToString());
        Robolectric.buildActivity(PermissionActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void grantedPermissionGoesHomeAtOnce() {
        ShadowSettings.setCanDrawOverlays(true);
        PermissionActivity a = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        assertHomeIntent(shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
    }
}
