/*
 * Drives the launcher's Home activity under Robolectric. Before each test, six ordinary apps and
 * one system app are installed through the shadow package manager. Home is then started and worked
 * through long-press popups, dialogs, swipes and activity results. Results are read from the
 * ItemDataStore singleton, from the cells on the current desktop and dock pages, from the drawer
 * adapter's count and from the intents Home starts. The popup is reached through the static
 * ItemPopup.popupWindow, so helpers look views up afresh after each step, and each UI step is
 * followed by idling the main looper so work Home posts there has run.
 */
package com.ralrefen.openlauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.widget.WidgetPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPackageManager;

import android.app.Dialog;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.activity.settings.SettingsActivity;
import com.ralrefen.openlauncher.activity.tmp.AccessibilityServiceSettingsActivity;
import com.ralrefen.openlauncher.activity.tmp.ActivitySetDefaultLauncher;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.model.ItemAction;
import app.overlay.AppIconView;
import app.popup.ItemDataStore;
import app.popup.ItemPopup;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Registers a package whose system flag decides whether it counts as a system app, plus a
     * "<pkg>.Main" activity with the given label and a MAIN/LAUNCHER filter, which is what
     * launcher queries match. It is public so other test classes install apps the same way.
     */
    public static void installApp(String pkg, String label, boolean system) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    @Before
    public void installApps() throws Exception {
        // Seven packages in all, one of them flagged as a system app.
        for (int i = 1; i <= 6; i++) installApp("com.example.app" + i, "App " + i, false);
        installApp("com.example.system", "System", true);
    }

    private Home home;

    /**
     * Runs the main-looper tasks that are due, such as work Home posts after a click or long
     * press.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Home startHome() {
        // setup takes Home through create, start and resume; the idle lets the work it posted
        // finish before any cell is read.
        home = Robolectric.buildActivity(Home.class).setup().get();
        idle();
        return home;
    }

    /**
     * Only the current desktop page and the current dock page are searched, so a cell on another
     * page is not found.
     */
    private List<View> homeCells() {
        List<View> cells = new ArrayList<>(home.components.desktopPager.getCurrentPage().getAllCells());
        cells.addAll(home.components.dockPager.getCurrentPage().getAllCells());
        return cells;
    }

    /**
     * Returns the first cell whose tagged Item has this label, or null; the null is what the
     * removal assertions check.
     */
    private View cell(String label) {
        for (View cell : homeCells()) {
            if (((Item) cell.getTag()).getLabel().equals(label)) return cell;
        }
        return null;
    }

    /**
     * Finds the stored item with the same id, so assertions see the store's state rather than the
     * test's own object; null once the item has left the store.
     */
    private Item stored(Item item) {
        for (Item s : ItemDataStore.getInstance().getItems()) {
            if (s.getId().equals(item.getId())) return s;
        }
        return null;
    }

    /**
     * Long-presses the view and taps the popup row with that text.
     */
    private void popupRow(View v, String row) {
        // The long press must open the popup, and only rows the RecyclerView has attached as
        // children are searched; a missing row fails with an AssertionError naming it.
        v.performLongClick();
        idle();
        assertTrue(ItemPopup.popupWindow.isShowing());
        RecyclerView rows = ItemPopup.popupWindow.getContentView().findViewById(R.id.popup_touch_recyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(row)) {
                rows.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + row);
    }

    private AppIconView drawerIcon(String label) {
        idle();
        RecyclerView drawer = home.components.appDrawer;
        // The drawer is measured and laid out at 480 by 4000 so the RecyclerView creates child
        // views for its rows; without a layout it has no children to search. Each row is a
        // ViewGroup whose first child is the AppIconView.
        drawer.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 480, 4000);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            AppIconView icon = (AppIconView) ((android.view.ViewGroup) drawer.getChildAt(i)).getChildAt(0);
            if (icon.getLabel().equals(label)) return icon;
        }
        return null;
    }

    private void tapInUninstallDialog(int id) {
        // Acts on the most recently created dialog, so it must run right after the popup row that
        // opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        idle();
    }

    @Test
    public void firstStartFillsDockDesktopAndDrawerWithInstalledApps() {
        startHome();
        int apps = ItemDataStore.getInstance().getItems().size();
        assertEquals(9, apps); // 7 installed + the launcher's start and settings entries
        // Of the nine items, four go to the dock and five to the first desktop page, while the
        // drawer lists all nine.
        assertEquals(4, home.components.dockPager.getCurrentPage().getAllCells().size());
        WidgetPage page = home.components.desktopPager.getCurrentPage();
        assertEquals(5, page.getAllCells().size());
        assertEquals(9, home.components.appDrawer.getAdapter().getItemCount());
        AppIconView cell = (AppIconView) page.getAllCells().get(0);
        // The cell's tag is the very Item it displays, which is what cell() and stored() rely on.
        assertSame(cell.getItem(), cell.getTag());
        cell.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(((Item) cell.getTag()).getClassName(), started.getComponent().getClassName());
        assertSame(home, Home.instance);
    }

    @Test
    public void uninstallOnHomeRefusesSystemAndOwnEntriesButTheSettingsEntry() {
        startHome();
        // Three refusals and one real request: the system app gets a toast and no intent, the
        // launcher's own entry starts nothing, the settings entry asks to uninstall the launcher's
        // own package, and an ordinary app gets a titled dialog and an ACTION_DELETE intent.
        popupRow(cell("System"), "Uninstall");
        tapInUninstallDialog(com.ralrefen.openlauncher.R.id.tv_uninstall);
        assertEquals("System apps and this launcher cannot be uninstalled", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns null when nothing was started since the last read.
        assertNull(shadowOf(home).getNextStartedActivity());

        popupRow(cell("Open Launcher"), "Uninstall");
        tapInUninstallDialog(com.ralrefen.openlauncher.R.id.tv_uninstall);
        assertNull(shadowOf(home).getNextStartedActivity());

        popupRow(cell("Settings"), "Uninstall");
        tapInUninstallDialog(com.ralrefen.openlauncher.R.id.tv_uninstall);
        assertEquals("package:com.ralrefen.openlauncher", shadowOf(home).getNextStartedActivity().getDataString());

        popupRow(cell("App 1"), "Uninstall");
        TextView title = ShadowDialog.getLatestDialog().findViewById(com.ralrefen.openlauncher.R.id.tv_title);
        assertEquals("Uninstall App 1?", title.getText().toString());
        tapInUninstallDialog(com.ralrefen.openlauncher.R.id.tv_uninstall);
        Intent delete = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.app1", delete.getDataString());
    }

    @Test
    public void removingTheIconTakesItOffTheHomeScreenButNotTheDrawer() {
        startHome();
        View app = cell("App 5");
        Item item = (Item) app.getTag();
        popupRow(app, "Uninstall");
        // Cancel closes the dialog and leaves the item Visible; the remove-icon button marks it
        // Delete, which takes it off the home screen while it stays in the store.
        tapInUninstallDialog(com.ralrefen.openlauncher.R.id.tv_cancel);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(ItemAction.Visible, stored(item).getAction());

        popupRow(app, "Uninstall");
        tapInUninstallDialog(com.ralrefen.openlauncher.R.id.tv_remove_icon);
        assertEquals(ItemAction.Delete, stored(item).getAction());
        assertNull(cell("App 5"));

        // This row takes the cell away with no dialog step.
        popupRow(cell("App 6"), "Remove from home");
        assertNull(cell("App 6"));
        // A full relayout keeps App 5 off the screen, and the drawer still counts all nine items,
        // Delete ones included.
        home.updateLayout();
        assertNull(cell("App 5"));
        assertEquals(9, home.components.appDrawer.getAdapter().getItemCount());
    }

    @Test
    public void hiddenAppsLeaveEverythingAndRemovedOnesCanBeAddedBackFromTheDrawer() {
        startHome();
        Item item = (Item) cell("App 6").getTag();
        // Hiding asks for confirmation; after the positive button the item is Gone, off the home
        // screen and out of the drawer, whose count drops from nine to eight.
        popupRow(cell("App 6"), "Hide");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(ItemAction.Gone, stored(item).getAction());
        assertNull(cell("App 6"));
        assertEquals(8, home.components.appDrawer.getAdapter().getItemCount());

        Item removed = (Item) cell("App 5").getTag();
        // Marks App 5 Delete straight in the store, then relayouts so the home screen reflects it.
        ItemDataStore.getInstance().setAction(removed, ItemAction.Delete);
        home.updateLayout();
        assertNull(cell("App 5"));
        home.components.appDrawer.setVisibility(View.VISIBLE);
        AppIconView inDrawer = drawerIcon("App 5");
        popupRow(inDrawer, "Add to home");
        assertEquals(ItemAction.Visible, stored(removed).getAction());
        assertEquals("The item is visible again", ShadowToast.getTextOfLatestToast());
        assertTrue(cell("App 5") != null);

        // Off the home screen uninstall starts at once, without the dialog.
        Dialog last = ShadowDialog.getLatestDialog();
        // Comparing with the dialog saved before shows no new dialog was created; the delete
        // intent starts directly.
        popupRow(inDrawer, "Uninstall");
        assertSame(last, ShadowDialog.getLatestDialog());
        assertEquals("package:com.example.app5", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void anAppRemovedFromHomeIsAddedBackFromTheDrawerAtOnce() {
        startHome();
        popupRow(cell("App 6"), "Remove from home");
        assertNull(cell("App 6"));
        // A swipe from the bottom row of pixels up to y = 1, sent as down, move and up events 10
        // ms apart, opens the drawer.
        float bottom = home.components.homeRoot.getHeight() - 1;
        home.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, bottom, 0));
        home.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 1, 0));
        home.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 1, 0));
        assertEquals(View.VISIBLE, home.components.appDrawer.getVisibility());
        // Adding back from the drawer puts the app on the home screen at once, with no relayout
        // call.
        popupRow(drawerIcon("App 6"), "Add to home");
        assertTrue(cell("App 6") != null);
    }

    @Test
    public void aLongPressOnADrawerIconOpensItsPopupAndNotTheApp() {
        startHome();
        home.components.appDrawer.setVisibility(View.VISIBLE);
        AppIconView icon = drawerIcon("App 1");
        // One second of looper time between down and up is longer than the long-press timeout, so
        // the long press fires first and the up must then not launch the app.
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        assertTrue(ItemPopup.popupWindow.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aWidgetPickedFromALongPressOnTheDesktopIsConfiguredAndShownThere() {
        // A provider that names a configure activity, registered before Home starts.
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.app1", "com.example.app1.Clock");
        provider.configure = new ComponentName("com.example.app1", "com.example.app1.ClockSetup");
        provider.providerInfo = new android.content.pm.ActivityInfo();
        provider.providerInfo.nonLocalizedLabel = "Clock";
        provider.providerInfo.applicationInfo = new ApplicationInfo();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        widgets.addInstalledProvider(provider);
        startHome();
        int items = ItemDataStore.getInstance().getItems().size();

        // A long press on the desktop page starts ACTION_APPWIDGET_PICK for a result; a cancelled
        // result adds nothing to the store.
        home.components.desktopPager.getCurrentPage().performLongClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.intent.getAction());
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(items, ItemDataStore.getInstance().getItems().size());

        home.components.desktopPager.getCurrentPage().performLongClick();
        pick = shadowOf(home).getNextStartedActivityForResult();
        // The widget id Home allocated travels in the pick intent, and it is bound to the provider
        // before the OK result arrives; -1 would mean the extra was missing.
        int id = pick.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        widgets.bindAppWidgetId(id, provider.provider);
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        // Because the provider names a configure activity, Home starts it for a result and stores
        // nothing until that result comes back OK.
        ShadowActivity.IntentForResult configure = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(provider.configure, configure.intent.getComponent());
        assertEquals(items, ItemDataStore.getInstance().getItems().size());
        shadowOf(home).receiveResult(configure.intent, Activity.RESULT_OK, new Intent());
        idle();
        // The finished widget shows as a cell with the provider's label, stored as a WIDGET whose
        // intValue is the widget id and hosted in a TouchInterceptWidgetHostView.
        Item widget = (Item) cell("Clock").getTag();
        assertEquals(Item.Type.WIDGET, widget.getType());
        assertEquals(id, stored(widget).intValue);
        assertTrue(((android.view.ViewGroup) cell("Clock")).getChildAt(0) instanceof app.overlay.TouchInterceptWidgetHostView);
    }

    @Test
    public void aRenamedStripWidgetStaysInTheStrip() {
        // Stores a widget with intValue 7 at page 0, cell (0, 0), and moves it to the SM location
        // before Home starts, so it appears in the strip.
        Item widget = store(Item.Type.WIDGET, "Clock", 0, 0, 0, 7);
        ItemDataStore.getInstance().updateItem(widget, Item.SM);
        startHome();
        popupRow(home.components.smContainer.getSmChild().getChildAt(0), "Rename");
        androidx.appcompat.app.AlertDialog rename = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(rename.getWindow().getDecorView()).setText("Time");
        rename.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        // Renaming must leave the widget in SM, and the strip's child picks up the new label.
        assertEquals(Item.SM, stored(widget).getLocation());
        assertEquals("Time", ((Item) home.components.smContainer.getSmChild().getChildAt(0).getTag()).getLabel());
    }

    @Test
    public void openAppInfoAndShareRowsStartTheirScreens() {
        startHome();
        // Registers a settings activity for App 2's app-details intent so that the intent resolves
        // when started.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.fromParts("package", "com.example.app2", null)), settingsScreen("AppDetails"));
        popupRow(cell("App 2"), "App info");
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.app2", details.getDataString());

        popupRow(cell("App 2"), "Share");
        // Share goes through a chooser whose wrapped intent is the store listing for the app's
        // package.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent link = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app2", link.getDataString());

        popupRow(cell("App 2"), "Open");
        assertEquals("com.example.app2.Main", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ItemPopup.popupWindow != null && ItemPopup.popupWindow.isShowing());
    }

    @Test
    public void groupsAreRenamedActionsShowTheirPageAndWidgetsAreRemoved() {
        // Stored before Home starts: a group at (3, 4) and an action with intValue 1 on page 0, an
        // action on page 1, and a widget at (1, 4) with intValue 7.
        Item group = store(Item.Type.GROUP, "Games", 0, 3, 4, 0);
        store(Item.Type.ACTION, "Page 2", 0, 2, 4, 1);
        store(Item.Type.ACTION, "Far", 1, 0, 0, 0);
        Item widget = store(Item.Type.WIDGET, "Clock", 0, 1, 4, 7);
        startHome();

        popupRow(cell("Games"), "Rename");
        androidx.appcompat.app.AlertDialog rename = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(rename.getWindow().getDecorView()).setText("Play");
        rename.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Play", stored(group).getLabel());
        assertEquals("Play", ((AppIconView) cell("Play")).getLabel());

        // The pager moves to page 1, the action's intValue; goToPage(0) then returns so cell()
        // searches the first page again.
        popupRow(cell("Page 2"), "Show page");
        assertEquals(1, home.components.desktopPager.getCurrentItem());
        home.goToPage(0);
        idle();

        View clock = cell("Clock");
        assertTrue(clock instanceof com.ralrefen.openlauncher.widget.WidgetContainer);
        // Removing a widget deletes it from the store altogether, unlike apps, which stay stored
        // with a Delete action.
        popupRow(clock, "Remove");
        assertNull(cell("Clock"));
        assertNull(stored(widget));
    }

    private static Item store(Item.Type type, String label, int page, int x, int y, int intValue) {
        // Builds, places and adds an item to the shared store; tests call it before startHome so
        // Home loads it.
        Item item = new Item(null, type, label);
        item.setPage(page);
        item.setX(x);
        item.setY(y);
        item.intValue = intValue;
        ItemDataStore.getInstance().addItem(item);
        return item;
    }

    private static android.widget.EditText findEdit(View view) {
        // Depth-first search for the first EditText in the view tree; null if the tree has none.
        if (view instanceof android.widget.EditText) return (android.widget.EditText) view;
        if (!(view instanceof android.view.ViewGroup)) return null;
        for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.EditText edit = findEdit(((android.view.ViewGroup) view).getChildAt(i));
            if (edit != null) return edit;
        }
        return null;
    }

    /**
     * A system settings screen, for an intent that must resolve.
     */
    public static android.content.pm.ResolveInfo settingsScreen(String name) {
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        // The activity name is the settings package plus the given name, e.g. "AppDetails" gives
        // "com.android.settings.AppDetails".
        info.activityInfo.name = "com.android.settings." + name;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        return info;
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void popupGoesBelowItemsNearTheTopAndAboveItemsNearTheBottom() {
        startHome();
        View top = home.components.desktopPager.getCurrentPage().getAllCells().get(0);
        assertEquals(0, ((Item) top.getTag()).getY());
        top.performLongClick();
        idle();
        // The y = 0 desktop cell gets the top-anchored animation style and the dock cell the
        // bottom-anchored one.
        assertEquals(R.style.anim_popup_x_left_y_top, ItemPopup.popupWindow.getAnimationStyle());
        ItemPopup.dismissPopup();
        idle();
        View dock = home.components.dockPager.getCurrentPage().getAllCells().get(0);
        dock.performLongClick();
        idle();
        assertEquals(R.style.anim_popup_x_left_y_bot, ItemPopup.popupWindow.getAnimationStyle());
    }

    @Test
    public void movingTakesADockItemToTheDesktop() {
        startHome();
        View dock = home.components.dockPager.getCurrentPage().getAllCells().get(0);
        Item item = (Item) dock.getTag();
        popupRow(dock, "Move");
        // Move sends the first dock item to the desktop: the dock drops from four cells to three
        // and the desktop page grows from five to six.
        assertEquals(Item.DESKTOP, stored(item).getLocation());
        assertEquals(3, home.components.dockPager.getCurrentPage().getAllCells().size());
        assertTrue(home.components.desktopPager.getCurrentPage().getAllCells().size() == 6);
    }

    @Test
    public void settingsEntryOpensTheScreensNothingElseOpens() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The two buttons start the default-launcher screen and the accessibility-settings screen.
        settings.findViewById(com.ralrefen.openlauncher.R.id.open_default_launcher).performClick();
        assertEquals(ActivitySetDefaultLauncher.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(com.ralrefen.openlauncher.R.id.open_accessibility_settings).performClick();
        assertEquals(AccessibilityServiceSettingsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
