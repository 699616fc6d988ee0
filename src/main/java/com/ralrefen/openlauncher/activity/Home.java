/*
 * onCreate finds the views once in Components, sets up the widget host, fills the store on first
 * start, and then updateLayout rebuilds every view from ItemDataStore; dark-mode events, dock
 * moves and item refreshes go through that same rebuild. dispatchTouchEvent sees each gesture
 * before the child views do and turns it into a control-center slide, opens the drawer, or passes
 * it on. Adding a widget runs from pickWidget through one or two onActivityResult calls, sharing
 * pendingWidgetId. The control center lives in OverlayService, so every use of it is checked for
 * null.
 */
package com.ralrefen.openlauncher.activity;

import android.app.NotificationManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.view.AppDrawer;
import com.ralrefen.openlauncher.view.DesktopPager;
import com.ralrefen.openlauncher.view.DockNew;
import com.ralrefen.openlauncher.view.DropTarget;
import com.ralrefen.openlauncher.view.ItemCopyView;
import com.ralrefen.openlauncher.widget.SMContainer;
import com.ralrefen.openlauncher.widget.WidgetContainer;

import java.util.List;
import java.util.function.Consumer;

import app.controlcenter.ControlCenterView;

import app.model.ItemAction;
import app.overlay.AppIconView;
import app.overlay.TouchInterceptWidgetHostView;
import app.popup.ActionEvent;
import app.popup.AppActions;
import app.popup.AppSettings;
import app.popup.ItemDataStore;
import app.popup.ItemPopup;
import com.ralrefen.openlauncher.service.OverlayService;
import events.EventDispatcher;
import overlay.PanelSizes;
import util.AppManager;

/**
 * The launcher's home screen: desktop pages, dock, widget strip and the app drawer (drag up to
 * open it, back to close it). Dragging down pulls in the control center.
 */
public class Home extends AppCompatActivity {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this activity, so
     * destroying an older Home does not clear a newer one.
     */
    public static Home instance;
    public Components components;
    /**
     * True while a dialog over Home has the focus.
     */
    public boolean isShowingDialog;
    /**
     * onActivityResult ignores any request code other than these two.
     */
    private static final int REQUEST_PICK_WIDGET = 1, REQUEST_CONFIGURE_WIDGET = 2;
    private AppWidgetHost widgetHost;
    /**
     * Holds one widget id at a time; each pickWidget call replaces it, and both result steps read
     * it.
     */
    private int pendingWidgetId;
    /**
     * Y of the last ACTION_DOWN; every later dy in the gesture is measured from it.
     */
    private float downY;
    /**
     * True once the current gesture has become a control-center slide; it stays true until release
     * or cancel.
     */
    private boolean sliding;
    /**
     * Only an ActionEvent with the dark-mode action rebuilds the layout; any other event on the
     * dispatcher is ignored.
     */
    private final Consumer<Object> darkModeListener = event -> {
        if (event instanceof ActionEvent && "action_change_darkmode".equals(((ActionEvent) event).action)) updateLayout();
    };

    /**
     * Built after setContentView, because findViewById returns null before the layout is set.
     */
    public static class Components {
        public final View homeRoot;
        public final DesktopPager desktopPager;
        public final DockNew dockPager;
        public final View dockView;
        public final DropTarget dropTarget;
        public final AppDrawer appDrawer;
        public final SMContainer smContainer;
        public final ItemCopyView tempItemView;
        public final ImageView tempWidgetView;
        public final Permissions permissions;

        Components(Home home) {
            permissions = new Permissions(home);
            homeRoot = home.findViewById(R.id.home_root);
            desktopPager = home.findViewById(R.id.desktop_pager);
            dockPager = home.findViewById(R.id.dock_pager);
            dockView = home.findViewById(R.id.dock_view);
            dropTarget = home.findViewById(R.id.drop_target);
            appDrawer = home.findViewById(R.id.app_drawer);
            smContainer = home.findViewById(R.id.sm_container);
            tempItemView = home.findViewById(R.id.temp_item_view);
            tempWidgetView = home.findViewById(R.id.temp_widget_view);
        }
    }

    /**
     * Focus mode needs Do Not Disturb access.
     */
    public static class Permissions {
        private final Context context;

        Permissions(Context context) {
            this.context = context;
        }

        /**
         * Below Android M there is no Do Not Disturb access to ask for, so it counts as granted.
         */
        public boolean isGranted() {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || ((NotificationManager) context.getSystemService(NOTIFICATION_SERVICE)).isNotificationPolicyAccessGranted();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_home);
        components = new Components(this);
        // 1024 is the host id; overriding onCreateView makes every widget view a
        // TouchInterceptWidgetHostView, which createCell relies on when it casts.
        widgetHost = new AppWidgetHost(this, 1024) {
            @Override
            protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
                return new TouchInterceptWidgetHostView(context);
            }
        };
        // Runs only when the store has no items at all, so apps are never added twice.
        if (ItemDataStore.getInstance().getItems().isEmpty()) addInstalledApps();
        // Comes after Components exists, since updateLayout reaches the pagers through it.
        updateLayout();
        EventDispatcher.getDefault().register(darkModeListener);
    }

    /**
     * First start: the first apps fill the dock, the others the desktop pages in order.
     */
    private void addInstalledApps() {
        List<App> apps = AppManager.getInstance(this).getApps();
        int perPage = DesktopPager.COLUMNS * DesktopPager.ROWS;
        for (int i = 0; i < apps.size(); i++) {
            Item item = Item.newAppItem(apps.get(i));
            // The first DockNew.COLUMNS apps get a negative slot and go to the dock; the rest are
            // numbered from 0 across the desktop.
            int slot = i - DockNew.COLUMNS;
            if (slot < 0) {
                item.setLocation(Item.DOCK);
                item.setX(i);
            } else {
                // With a 4-column dock and a 4x5 desktop (20 per page), app 29 has slot 25: page
                // 25/20 = 1, x 25%4 = 1, y 25%20/4 = 1.
                item.setPage(slot / perPage);
                item.setX(slot % DesktopPager.COLUMNS);
                item.setY(slot % perPage / DesktopPager.COLUMNS);
            }
            ItemDataStore.getInstance().addItem(item);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The host receives widget updates only between onStart and onStop.
        widgetHost.startListening();
    }

    /**
     * The control center lives in the overlay service, which needs the draw-over-apps permission.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Without the draw-over-apps permission the service is not started, controlCenter() stays
        // null and the drag-down slide never begins.
        if (OverlayService.canDraw(this)) {
            startService(new Intent(this, OverlayService.class));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ControlCenterView panel = controlCenter();
        // When the window loses focus to a visible control center, that is not counted as a
        // dialog.
        isShowingDialog = !hasFocus && (panel == null || panel.getVisibility() != View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; an empty or denied answer does nothing.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) return;
        if (requestCode == 1255) {
            startActivity(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
        } else if (requestCode == 1258) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // Asks to turn Bluetooth on only when the device has an adapter and it is off.
            if (adapter != null && !adapter.isEnabled()) startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        }
    }

    /**
     * The system's widget picker, for a new id of Home's widget host.
     */
    public void pickWidget() {
        // The id is allocated before the picker opens, so the picker binds the chosen widget to
        // it.
        pendingWidgetId = widgetHost.allocateAppWidgetId();
        startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pendingWidgetId), REQUEST_PICK_WIDGET);
    }

    /**
     * A picked widget is configured first when it has a configure screen, then stored on the
     * current desktop page. A cancelled pick or configuration gives the id back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_WIDGET && requestCode != REQUEST_CONFIGURE_WIDGET) return;
        // The info comes from pendingWidgetId rather than from data, so the pick and configure
        // steps use the same id; null means nothing was bound to it.
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(pendingWidgetId);
        if (resultCode != RESULT_OK || info == null) {
            // Giving the id back keeps the host from holding ids that no item uses.
            widgetHost.deleteAppWidgetId(pendingWidgetId);
        } else if (requestCode == REQUEST_PICK_WIDGET && info.configure != null) {
            // The configure screen answers with REQUEST_CONFIGURE_WIDGET, which lands in the last
            // branch even though configure is set.
            startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setComponent(info.configure)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pendingWidgetId), REQUEST_CONFIGURE_WIDGET);
        } else {
            // The label comes from the widget's provider and intValue carries the widget id; only
            // the page is set here.
            Item item = new Item(null, Item.Type.WIDGET, info.loadLabel(getPackageManager()));
            item.intValue = pendingWidgetId;
            item.setPage(components.desktopPager.getCurrentItem());
            ItemDataStore.getInstance().addItem(item);
            components.desktopPager.showItem(item);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with startListening in onStart.
        widgetHost.stopListening();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the dispatcher from calling into a destroyed Home.
        EventDispatcher.getDefault().unregister(darkModeListener);
        if (instance == this) instance = null;
    }

    @Override
    public void onBackPressed() {
        // Back only closes an open drawer; super is never called, so back never finishes Home.
        if (components.appDrawer.getVisibility() == View.VISIBLE) components.appDrawer.setVisibility(View.GONE);
    }

    private static ControlCenterView controlCenter() {
        // Null while the service is not running or has no panel yet.
        return OverlayService.overlayService == null ? null : OverlayService.overlayService.controlCenter;
    }

    /**
     * A drag down pulls the control center in and shows it on release; a drag up opens the
     * drawer.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ControlCenterView panel = controlCenter();
        // Measured against the previous gesture's downY before the switch; ACTION_DOWN resets
        // downY and does not use this value.
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                sliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The slide starts once the finger is more than twice the touch slop below its
                // start (with an 8 px slop, over 16 px), the panel exists, the drawer is hidden
                // and the settings allow the panel.
                if (!sliding && panel != null && dy > ViewConfiguration.get(this).getScaledTouchSlop() * 2
                        && components.appDrawer.getVisibility() != View.VISIBLE && AppSettings.getInstance().canShowPanel()) {
                    sliding = true;
                    // Desktop swiping stays off until onControlCenterHidden turns it back on.
                    components.desktopPager.setSwipeEnable(false);
                    // The children get a copy of the event turned into a cancel, so the pager and
                    // icons drop the gesture they had begun; the copy is recycled after use.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    panel.setVisibility(View.VISIBLE);
                }
                if (sliding) {
                    // With hiddenOffset 600, dy 150 gives onSlide(0.25, 150), dy 900 gives
                    // onSlide(1, 600), and dy -50 gives onSlide(0, -50): the fraction is clamped
                    // to 0..1, but the offset can go negative.
                    float offset = Math.min(dy, PanelSizes.hiddenOffset);
                    panel.onSlide(Math.max(0, offset) / PanelSizes.hiddenOffset, offset);
                    // Slide moves are consumed, so the children never see them.
                    return true;
                }
                // The drawer opens once the finger is more than a sixth of the home root's height
                // above its start (over 300 px on an 1800 px root); the move still goes on to the
                // children.
                if (components.appDrawer.isEnabled() && components.appDrawer.getVisibility() != View.VISIBLE
                        && -dy > components.homeRoot.getHeight() / 6f) {
                    components.appDrawer.refresh();
                    components.appDrawer.setVisibility(View.VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    sliding = false;
                    // On release or cancel the panel always animates to shown, however short the
                    // slide was.
                    panel.animateVisibility(true);
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The panel's state as Home's settings have it: battery percentage, and the theme colours.
     */
    public static void refreshControlCenter(ControlCenterView panel, boolean themeColors) {
        panel.updateBatteryVisibility();
        // Theme colours are posted only on request; the battery visibility is always updated.
        if (themeColors) panel.postThemeColors();
    }

    /**
     * Lays the view's window out over the whole screen, with the system bars hidden until swiped
     * in.
     */
    public static void fullScreen(View view) {
        // Sticky immersive mode hides both system bars until the user swipes them in, and
        // LAYOUT_STABLE keeps the layout from shifting when they appear.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public void onControlCenterHidden() {
        // Turns desktop swiping back on after it was switched off when a slide began.
        components.desktopPager.setSwipeEnable(true);
    }

    /**
     * The view of a desktop, dock or strip item. A long press opens its popup for the home screen.
     */
    public View createCell(Item item) {
        View cell;
        if (item.getType() == Item.Type.WIDGET) {
            cell = new WidgetContainer(this);
            // Widgets use the id kept in intValue; the cast holds because the host's onCreateView
            // always makes this type.
            TouchInterceptWidgetHostView host = (TouchInterceptWidgetHostView) widgetHost.createView(this, item.intValue,
                    AppWidgetManager.getInstance(this).getAppWidgetInfo(item.intValue));
            // The widget's own views take the touches; a long press on them still opens the popup.
            GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public void onLongPress(MotionEvent e) {
                    cell.performLongClick();
                }
            });
            // Returning false leaves the touches to the widget, while the detector watches the
            // same events and turns a long press into the cell's long click.
            host.setOnTouchListener((v, event) -> {
                detector.onTouchEvent(event);
                return false;
            });
            ((WidgetContainer) cell).addView(host);
        } else {
            AppIconView icon = new AppIconView(this);
            App app = findApp(item);
            // An item whose package and class match no installed app gets the launcher icon and
            // opens through a launch intent when clicked.
            if (app != null) {
                icon.setApp(app);
            } else {
                icon.setIcon(getDrawable(R.drawable.ic_launcher));
                icon.setOnClickListener(v -> openItem(item));
            }
            icon.setLabel(item.getLabel());
            icon.setItem(item);
            cell = icon;
        }
        // Widgets and icons alike open the item popup on a long press.
        cell.setOnLongClickListener(v -> {
            showPopup(v, item);
            return true;
        });
        cell.setTag(item);
        return cell;
    }

    private App findApp(Item item) {
        for (App app : AppManager.getInstance(this).getApps()) {
            // Both package and class must match; the scan covers every installed app for each
            // cell.
            if (app.getPackageName().equals(item.getPackageName()) && app.getClassName().equals(item.getClassName())) return app;
        }
        return null;
    }

    private void showPopup(View v, Item item) {
        // Shrinks the desktop while the popup is open; exitEditMode restores it to full size.
        components.desktopPager.animate().scaleX(0.95f).scaleY(0.95f).start();
        ItemPopup.showItemPopup(this, v, item, new ItemPopup.ActionCallback() {
            @Override
            public void onMoved(Item item) {
                moveBetweenDockAndDesktop(item);
            }
        }, true, true);
    }

    /**
     * Moving takes a desktop item to the dock when the dock has room, and a dock item to the
     * desktop.
     */
    void moveBetweenDockAndDesktop(Item item) {
        // A dock item is shown on the desktop; a desktop item takes the first free column in row 0
        // of the dock's current page.
        if (item.getLocation() == Item.DOCK) {
            components.desktopPager.showItem(item);
        } else {
            for (int x = 0; x < DockNew.COLUMNS; x++) {
                if (components.dockPager.getCurrentPage().isFree(x, 0)) {
                    item.setX(x);
                    item.setY(0);
                    // When no dock column is free, the item is left where it was and the store is
                    // not changed.
                    ItemDataStore.getInstance().updateItem(item, Item.DOCK);
                    break;
                }
            }
        }
        // The layout is rebuilt in both cases, even when nothing moved.
        updateLayout();
    }

    public void dismissOverlays() {
        components.dropTarget.hide();
    }

    public void openItem(Item item) {
        startActivity(AppActions.launchIntent(item.getPackageName(), item.getClassName()));
    }

    public void refreshItem(Item item) {
        // The item is not used; the whole layout is rebuilt.
        updateLayout();
    }

    public void exitEditMode() {
        components.desktopPager.animate().scaleX(1f).scaleY(1f).start();
    }

    public void releaseWidgetId(int appWidgetId) {
        widgetHost.deleteAppWidgetId(appWidgetId);
    }

    public void goToPage(int page) {
        components.desktopPager.setCurrentItem(page);
    }

    /**
     * Builds the desktop, dock, widget strip and drawer again from the store.
     */
    public void updateLayout() {
        components.desktopPager.refreshPages();
        components.dockPager.refresh();
        components.smContainer.getSmChild().refresh();
        components.appDrawer.refresh();
        // Enabled again after each rebuild; the swipe-up check in dispatchTouchEvent opens the
        // drawer only while it is enabled.
        components.appDrawer.setEnabled(true);
    }

    /**
     * After the popup's copy of an item has faded out, the desktop and dock show the store again.
     */
    public void updateAfterHide() {
        // Only the desktop and dock are rebuilt, not the widget strip or drawer.
        components.desktopPager.refreshPages();
        components.dockPager.refresh();
    }
}
