/*
 * Robolectric tests for the overlay windows the overlay service draws: guide hints, steps,
 * permission help, prompts, pulse and animated guides, and a self-removing window. Before each
 * test the service is built and the services it started are cleared. Tests then send actions
 * straight into onStartCommand and find the drawn views by class in the window manager's view
 * list. Taps that close a guide only ask the service to remove everything, so tests read that
 * started request and hand it back to the service to see its effect.
 */
package app.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.service.OverlayService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OverlayViewsTest {
    private OverlayService service;
    /**
     * The application's shadow, which records the activities and services that taps start.
     */
    private ShadowApplication app;

    @Before
    public void startService() {
        // Creating the service already adds the control center window, which is why the window
        // counts below include it.
        service = Robolectric.buildService(OverlayService.class).create().get();
        app = shadowOf(RuntimeEnvironment.getApplication());
        idle();
        // Dropping what the service started during creation leaves only the requests sent by each
        // test's own taps.
        app.clearStartedServices();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<View> windows() {
        ShadowWindowManagerImpl wm = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        // Copied into a new list, so a caller keeps a snapshot while windows are later added or
        // removed.
        return new ArrayList<>(wm.getViews());
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T drawn(Class<T> type) {
        // Returns the first drawn view of the type, or null when none is drawn.
        for (View v : windows()) if (type.isInstance(v)) return (T) v;
        return null;
    }

    /**
     * Each extra is a key and value pair of strings, so numbers such as the step are passed as
     * text.
     */
    private void send(String action, String[]... extras) {
        Intent intent = new Intent(service, OverlayService.class).setAction(action);
        for (String[] extra : extras) intent.putExtra(extra[0], extra[1]);
        service.onStartCommand(intent, 0, 1);
    }

    /**
     * Runs a number of the main looper's tasks; the pulsing guides never let it fall idle.
     */
    private static void frames(int count) {
        // runOneTask runs one queued task per call, so the count bounds how far the animations
        // advance.
        for (int i = 0; i < count; i++) shadowOf(Looper.getMainLooper()).runOneTask();
    }

    /**
     * Runs the service request the last tap sent, which must be to remove all overlays.
     */
    private void runRemoveAllRequest() {
        Intent request = app.getNextStartedService();
        assertEquals("ACION_REMOVE_ALL_EXT", request.getAction());
        service.onStartCommand(request, 0, 1);
        idle();
    }

    @Test
    public void eachGuideIsDrawnOnItsActionAndATapRemovesThemAllButThePanel() {
        send("ACION_DRAW_HINT");
        send("ACION_DRAW_STEP", new String[]{"step", "2"});
        HintView hint = drawn(HintView.class);
        assertEquals("\"Open Launcher\"", ((TextView) hint.findViewById(R.id.app_name)).getText().toString());
        OverlayStepView step = drawn(OverlayStepView.class);
        assertEquals("Turn on Open Launcher", ((TextView) step.findViewById(R.id.title)).getText().toString());
        // Three windows: the hint, the step and the control center panel.
        assertEquals(3, windows().size());

        hint.performClick();
        runRemoveAllRequest();
        // Removal leaves only one window, the same object the service holds as its control center.
        assertEquals(1, windows().size());
        assertTrue(windows().get(0) == service.controlCenter);
    }

    @Test
    public void stepTextsNameTheApp() {
        OverlayStepView step = new OverlayStepView(service);
        TextView title = step.findViewById(R.id.title), content = step.findViewById(R.id.content), action = step.findViewById(R.id.action);
        // setUp switches the texts by step number. Step 2 hides the action view, and step 4 shows
        // the same title as step 3.
        step.setUp(1);
        assertEquals("Find Open Launcher in the list and tap it.", content.getText().toString());
        step.setUp(2);
        assertEquals("Switch the toggle on, then come back.", content.getText().toString());
        assertEquals(View.GONE, action.getVisibility());
        step.setUp(3);
        assertEquals("Welcome to Open Launcher", title.getText().toString());
        assertEquals("Open Launcher is ready to use.", content.getText().toString());
        assertEquals("Dismiss", action.getText().toString());
        step.setUp(4);
        assertEquals("Welcome to Open Launcher", title.getText().toString());
    }

    @Test
    public void permissionHelpOpensTheChosenPermissionScreenWithTheHintOverIt() {
        send("ACION_DRAW_PERMISSION_HELP");
        PermissionHelpView help = drawn(PermissionHelpView.class);
        assertEquals("Find Open Launcher in the list and turn the permission on.",
                ((TextView) help.findViewById(R.id.description)).getText().toString());
        // A tap on the content panel does not dismiss the help, so no service request is sent.
        help.findViewById(R.id.content_panel).performClick();
        assertNull(app.getNextStartedService());

        help.findViewById(R.id.permission_button).performClick();
        AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The chooser's first item opens the overlay-permission screen and asks the service to
        // draw the hint; handing that request back to the service adds the hint window.
        shadowOf(chooser).clickOnItem(0);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, app.getNextStartedActivity().getAction());
        Intent hint = app.getNextStartedService();
        assertEquals("ACION_DRAW_HINT", hint.getAction());
        service.onStartCommand(hint, 0, 1);
        assertTrue(drawn(HintView.class) != null);

        help.findViewById(R.id.permission_button).performClick();
        // The chooser's second item opens the notification-listener settings instead.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, app.getNextStartedActivity().getAction());

        app.clearStartedServices();
        // A tap on the outside area sends the remove-all request, which takes the help window
        // away.
        help.findViewById(R.id.outside_area).performClick();
        runRemoveAllRequest();
        assertNull(drawn(PermissionHelpView.class));
    }

    @Test
    public void promptStartsItsIntentOnlyFromTheAddButton() {
        send("ACION_DRAW_PROMPT", new String[]{"icon", String.valueOf(R.drawable.ic_cast)},
                new String[]{"title", "Cast"}, new String[]{"des", "Show your screen"});
        OverlayPromptView prompt = drawn(OverlayPromptView.class);
        assertEquals("Cast", ((TextView) prompt.findViewById(R.id.title)).getText().toString());
        Intent cast = new Intent(Settings.ACTION_CAST_SETTINGS);
        // A settings activity is registered for the cast intent so that it can be resolved; the
        // test then checks that it is started only from the add button.
        shadowOf(service.getPackageManager()).addResolveInfoForIntent(cast, com.ralrefen.openlauncher.activity.HomeTest.settingsScreen("CastSettings"));

        // A tap on the prompt body clears the pending intent without starting it, and still asks
        // for everything to be removed.
        OverlayPromptView.pendingIntent = cast;
        prompt.performClick();
        assertNull(OverlayPromptView.pendingIntent);
        assertNull(app.getNextStartedActivity());
        runRemoveAllRequest();

        send("ACION_DRAW_PROMPT", new String[]{"icon", String.valueOf(R.drawable.ic_cast)}, new String[]{"title", "Cast"}, new String[]{"des", ""});
        // With an empty description this time, the add button starts the pending intent and then
        // clears it.
        OverlayPromptView.pendingIntent = new Intent(Settings.ACTION_CAST_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        drawn(OverlayPromptView.class).findViewById(R.id.btn_add).performClick();
        assertEquals(Settings.ACTION_CAST_SETTINGS, app.getNextStartedActivity().getAction());
        assertNull(OverlayPromptView.pendingIntent);
        runRemoveAllRequest();
        assertNull(drawn(OverlayPromptView.class));
    }

    @Test
    public void pulsesWhileShownAndTheAnimatedGuideNeedsTwoTaps() {
        send("ACION_DRAW_PULSE");
        PulseAnimationView pulse = drawn(PulseAnimationView.class);
        View circle = pulse.findViewById(R.id.pulse_circle);
        // The circle's largest scale over 60 single tasks must exceed 1.05, which shows the pulse
        // animates while the view is shown.
        float largest = 1f;
        for (int i = 0; i < 60; i++) {
            frames(1);
            largest = Math.max(largest, circle.getScaleX());
        }
        assertTrue(largest > 1.05f);
        // The tap's closing runs over the following frames, after which the remove-all request has
        // been sent.
        pulse.performClick();
        frames(60);
        assertEquals("ACION_REMOVE_ALL_EXT", app.getNextStartedService().getAction());

        send("ACION_DRAW_ANIMATED");
        AnimatedOverlayView guide = drawn(AnimatedOverlayView.class);
        frames(30);
        // The first tap only changes the label and sends nothing; the remove-all request follows
        // only the second tap.
        guide.performClick();
        frames(60);
        assertEquals("Tap again to turn off", ((TextView) guide.findViewById(R.id.label)).getText().toString());
        assertNull(app.getNextStartedService());
        guide.performClick();
        frames(60);
        assertEquals("ACION_REMOVE_ALL_EXT", app.getNextStartedService().getAction());
    }

    @Test
    public void overlayWindowRemovesItselfAfterFiveSeconds() {
        OverlayWindowView window = new OverlayWindowView(service);
        window.show();
        assertTrue(windows().contains(window));
        // The window adds itself on show and is gone from the window manager after five seconds of
        // looper time; a later dismiss just leaves it GONE.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertTrue(!windows().contains(window));
        window.dismiss();
        assertEquals(View.GONE, window.getVisibility());
    }
}
