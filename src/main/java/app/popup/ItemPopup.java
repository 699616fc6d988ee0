/*
 * Builds, places and shows the long-press action popup for a launcher item, and wires each menu
 * entry to the home screen and the item store. showItemPopup closes any earlier popup, inflates
 * the layout and fills a RecyclerView through PopupAdapter with an anonymous PopupActions. It then
 * works out where the window belongs and stores that in the static anchorMode, anchorView, offsetX
 * and offsetY fields. showWindow reads those fields to display the window, either at once or from
 * inside the press animation of a temporary copy of the item. Because the window and its placement
 * live in static fields, one popup exists at a time; the dismiss listener clears them, re-enables
 * desktop swiping and fades the copy away.
 */
package app.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.activity.settings.SettingsActivity;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.ralrefen.openlauncher.theme.ThemeBackground;
import com.ralrefen.openlauncher.theme.ThemeConfig;
import com.ralrefen.openlauncher.view.DockNew;
import com.ralrefen.openlauncher.widget.SMChild;
import com.ralrefen.openlauncher.widget.WidgetContainer;
import com.ralrefen.openlauncher.widget.WidgetPage;
import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;

import app.dialog.RenameDialogHelper;
import app.menu.PopupActions;
import app.menu.PopupAdapter;
import app.model.ItemAction;
import app.overlay.AppIconView;
import app.util.SystemUiInfo;
import utils.AppUtils;
import utils.Logger;

/**
 * All members are static, so the class holds no instance state and one popup is shared by every
 * caller.
 */
public class ItemPopup {
    /**
     * Selects how showWindow displays the window: 0 drops down under anchorView with no offset, 1
     * places it at absolute screen coordinates offsetX/offsetY, 2 drops down under anchorView
     * shifted by the offsets. showItemPopup writes only 1 or 2.
     */
    private static int anchorMode;
    /**
     * View the window is attached to; null makes showWindow return early. It is cleared by
     * dismissPopup and by the dismiss listener.
     */
    private static View anchorView;
    /**
     * Horizontal position in pixels, absolute in mode 1 and relative to the anchor in mode 2; set
     * in showItemPopup before showWindow reads it.
     */
    private static int offsetX;
    /**
     * Vertical position in the same sense as offsetX; a negative value in mode 2 lifts the popup
     * above the anchor.
     */
    private static int offsetY;
    /**
     * The live popup, or null when none is shown; replaced on every showItemPopup and dismissed by
     * the menu actions through this field.
     */
    public static PopupWindow popupWindow;
    /**
     * Wall-clock milliseconds of the most recent dismissal, written by the dismiss listener.
     */
    public static long lastDismissTime;

    /**
     * Closes the current popup if there is one and clears the anchor, so a showWindow call still
     * waiting in an animation callback does nothing.
     */
    public static void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        anchorView = null;
    }

    // 0 = popup fits, 1 = item in the middle third, 2 = item in the right third of the overflowing area
    private static int getHorizontalSlot(int x, int width, int popupWidth) {
        if (x + popupWidth <= Application.getInstance().getScreenWidth()) return 0;
        int margin = Application.getInstance().getScreenWidth() - popupWidth;
        int third = popupWidth / 3;
        int centerX = x + (width / 2);
        // An overflowing item whose centre lies in the first third of the band from margin to the
        // screen edge also returns 0. third uses integer division, so a 601 px popup gives thirds
        // of 200.
        if (centerX <= margin + third) return 0;
        if (centerX <= margin + (third * 2)) return 1;
        return 2;
    }

    /**
     * Displays popupWindow using the placement fields set by showItemPopup. When originalView is
     * given, the home root is first faded back to full opacity, and the hidden item view is made
     * visible again when that fade ends.
     */
    private static void showWindow(final View originalView) {
        // Covers a popup that was dismissed or replaced before a delayed animation callback
        // reached here.
        if (anchorView == null || popupWindow == null) return;

        if (originalView != null) {
            // Clearing the listener before cancel keeps an earlier fade's listener from being
            // called by this cancellation, so only the new listener restores originalView.
            Home.instance.components.homeRoot.animate().setListener(null).cancel();
            Home.instance.components.homeRoot.animate().alpha(1.0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    originalView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The root is set visible when the fade starts because changing alpha alone
                    // does not undo a GONE or INVISIBLE state.
                    Home.instance.components.homeRoot.setVisibility(View.VISIBLE);
                }
            }).start();
        }
        // There is no default case, so any other mode leaves the window unshown.
        switch (anchorMode) {
            case 0:
                popupWindow.showAsDropDown(anchorView);
                break;
            case 1:
                popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, offsetX, offsetY);
                break;
            case 2:
                // For showAsDropDown the offsets are relative to the anchor's bottom-left corner,
                // so offsetY 0 puts the popup directly under the item.
                popupWindow.showAsDropDown(anchorView, offsetX, offsetY);
                break;
        }
    }

    /**
     * Opens the action popup for item, whose on-screen view is v. editMode makes the window
     * focusable; isHome turns on the home-screen behaviours: exiting edit mode, the uninstall
     * dialog with its remove-icon choice, and the press animation. The window is built
     * synchronously, but on the animated paths it appears only after the first 120 ms animation
     * step.
     */
    public static void showItemPopup(Activity a, final View v, final Item item, ActionCallback callback, boolean editMode, boolean isHome) {
        if (Home.instance != null) {
            // Other home overlays are closed before a new popup is built so they do not stack on
            // top of it.
            Home.instance.dismissOverlays();
        }

        // Closing the previous popup first keeps the static fields describing a single window.
        dismissPopup();

        popupWindow = new PopupWindow(a);

        View container = a.getLayoutInflater().inflate(R.layout.popup, null);
        popupWindow.setContentView(container);
        popupWindow.setOutsideTouchable(true);
        // Focus is requested only in edit mode; an unfocusable PopupWindow leaves key events such
        // as back to the activity.
        if (editMode) popupWindow.setFocusable(true);
        // A non-null background is what lets setOutsideTouchable dismiss the window on a tap
        // outside on older platform versions; the empty BitmapDrawable draws nothing.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        RelativeLayout bg = container.findViewById(R.id.popup_touch_container);
        // Only the right edge gets padding, twice the configured app padding.
        bg.setPadding(0, 0, AppSettings.getInstance().getPadding() * 2, 0);
        RecyclerView recyclerView = container.findViewById(R.id.popup_touch_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(a));
        // Custom icon packs can supply their own inner padding for the list; otherwise the
        // layout's padding stays as it is.
        if (IconPackManager.get().customIconPack()) {
            ThemeConfig.Padding padding = IconPackManager.get().themeConfig.popup_touch.getPadding();
            recyclerView.setPadding(padding.getLeft(), padding.getTop(), padding.getRight(), padding.getBottom());
        }

        // Each method handles one menu entry offered by PopupAdapter; they dismiss popupWindow,
        // and several then report to callback, which may be null.
        PopupActions action = new PopupActions() {
            @Override
            public void openOrRename() {
                // Apps and shortcuts are launched; groups and widgets get a rename dialog whose
                // result is saved with updateItem and redrawn with refreshItem.
                if (item.getType() == Item.Type.APP || item.getType() == Item.Type.SHORTCUT) {
                    if (Home.instance != null) Home.instance.openItem(item);
                } else if (item.getType() == Item.Type.GROUP) {
                    RenameDialogHelper.show(item, a, (newText) -> {
                        item.setLabel(newText);
                        ItemDataStore.getInstance().updateItem(item, 0);
                        if (Home.instance != null) Home.instance.refreshItem(item);
                    });
                } else if (item.getType() == Item.Type.WIDGET) {
                    RenameDialogHelper.show(item, a, (newText) -> {
                        item.setLabel(newText);
                        ItemDataStore.getInstance().updateItem(item, 0);
                        if (Home.instance != null) Home.instance.refreshItem(item);
                    });
                }
                // The popup closes and onRenamed fires as soon as the dialog opens, before any new
                // label is entered; the label itself is written later, in the dialog callback.
                popupWindow.dismiss();
                if (callback != null) callback.onRenamed(item);
            }

            @Override
            public void exitEdit() {
                if (isHome && Home.instance != null) Home.instance.exitEditMode();
                popupWindow.dismiss();
            }

            @Override
            public void appInfo() {
                if (item.getType() == Item.Type.APP || item.getType() == Item.Type.SHORTCUT) {
                    // Only apps and shortcuts with a package name open the system app-details
                    // screen; other items still close the popup and report onAppInfo.
                    if (!android.text.TextUtils.isEmpty(item.getPackageName())) {
                        Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                android.net.Uri.fromParts("package", item.getPackageName(), null));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // resolveActivity returning null means no activity handles the settings
                        // intent, so startActivity is skipped instead of throwing.
                        if (i.resolveActivity(a.getPackageManager()) != null) {
                            a.startActivity(i);
                        }
                    }
                }
                popupWindow.dismiss();
                if (callback != null) callback.onAppInfo();
            }

            @Override
            public void uninstall() {
                try {
                    // APP items with a package name go through uninstall; shortcuts and actions
                    // are deleted from the home views and the store, and widgets are removed and
                    // their id released. An exception in any branch is logged, and the popup still
                    // closes and onUninstalled still fires afterwards.
                    if (item.getType() == Item.Type.APP && !android.text.TextUtils.isEmpty(item.getPackageName())) {
                        // On the home screen a custom dialog offers three choices: uninstall the
                        // package, only remove the icon, or cancel. Elsewhere the uninstall
                        // request starts at once.
                        if (isHome) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(a);
                            View dialogView = a.getLayoutInflater().inflate(R.layout.dialog_uninstall, null);
                            builder.setView(dialogView);
                            if (AppSettings.getInstance().isDarkMode()) {
                                dialogView.findViewById(R.id.dialog_panel).setBackgroundResource(R.drawable.background_dialog_dark);
                                ((TextViewExt) dialogView.findViewById(R.id.tv_title)).setTextColor(ContextCompat.getColor(a, R.color.text_dark_mode));
                                ((TextViewExt) dialogView.findViewById(R.id.tv_message)).setTextColor(ContextCompat.getColor(a, R.color.text_dark_mode));
                            }
                            AlertDialog dialog = builder.create();
                            // The transparent window background lets the dialog_panel drawable
                            // show its own shape.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();
                            ((TextViewExt) dialogView.findViewById(R.id.tv_title)).setText(a.getString(R.string.msg_uninstall).replace("xxxxxx", item.getLabel()));

                            // Uninstall the app
                            dialogView.findViewById(R.id.tv_uninstall).setOnClickListener(view -> {
                                try {
                                    // getApplicationInfo throws for a package that is not
                                    // installed; that exception is logged and the dialog still
                                    // closes.
                                    android.content.pm.ApplicationInfo ai = a.getPackageManager().getApplicationInfo(item.getPackageName(), 0);
                                    // System packages get a message instead of the uninstall
                                    // screen.
                                    boolean isSystemApp = ((ai.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0);
                                    if (isSystemApp) {
                                        Toast.makeText(a, a.getString(R.string.can_not_remove_system_apps), Toast.LENGTH_SHORT).show();
                                    } else if (item.getPackageName().equals(a.getPackageName()) && !item.getClassName().equals(SettingsActivity.class.getName())) {
                                        Toast.makeText(a, a.getString(R.string.can_not_remove_system_apps), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_DELETE);
                                        // The package: URI names the package for the system
                                        // uninstaller; FLAG_ACTIVITY_NEW_TASK lets it start as its
                                        // own task.
                                        intent.setData(Uri.parse("package:" + item.getPackageName()));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        a.startActivity(intent);
                                    }
                                } catch (Exception ex) {
                                    Logger.error("ivDelete", ex);
                                }
                                dialog.dismiss();
                            });

                            // Only remove the icon from the home screen
                            dialogView.findViewById(R.id.tv_remove_icon).setOnClickListener(view -> {
                                // Marks the item deleted in the store, then removes matching icon
                                // views from the current desktop page and the current dock page
                                // only; views are matched by the Item id stored in their tag.
                                ItemDataStore.getInstance().setAction(item, ItemAction.Delete);
                                if (Home.instance != null) {
                                    // Xoá view khỏi trang hiện tại
                                    for (View cur : Home.instance.components.desktopPager.getCurrentPage().getAllCells()) {
                                        if (cur instanceof AppIconView && cur.getTag() != null && cur.getTag() instanceof Item) {
                                            if (item.getId().equals(((Item) cur.getTag()).getId())) {
                                                Home.instance.components.desktopPager.getCurrentPage().removeView(cur);
                                            }
                                        }
                                    }

                                    // Reflow trang hiện tại
                                    Home.instance.components.desktopPager.getCurrentPage().reflow(Home.instance.components.desktopPager.getCurrentItem());
                                    // Refresh các trang của desktop
                                    Home.instance.components.desktopPager.refreshPages();

                                    // Xoá view khỏi dock
                                    for (View cur : Home.instance.components.dockPager.getCurrentPage().getAllCells()) {
                                        if (cur instanceof AppIconView && cur.getTag() != null && cur.getTag() instanceof Item) {
                                            if (item.getId().equals(((Item) cur.getTag()).getId())) {
                                                Home.instance.components.dockPager.getCurrentPage().removeView(cur);
                                            }
                                        }
                                    }
                                    Home.instance.components.dockPager.refresh();
                                }
                                dialog.dismiss();
                            });

                            dialogView.findViewById(R.id.tv_cancel).setOnClickListener(view -> dialog.dismiss());
                        } else {
                            // Outside the home screen the same system-app and own-package checks
                            // run without a dialog.
                            android.content.pm.ApplicationInfo ai = a.getPackageManager().getApplicationInfo(item.getPackageName(), 0);
                            boolean isSystemApp = ((ai.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0);
                            if (isSystemApp) {
                                Toast.makeText(a, a.getString(R.string.can_not_remove_system_apps), Toast.LENGTH_SHORT).show();
                            } else if (item.getPackageName().equals(a.getPackageName()) && !item.getClassName().equals(SettingsActivity.class.getName())) {
                                Toast.makeText(a, a.getString(R.string.can_not_remove_system_apps), Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent(Intent.ACTION_DELETE);
                                intent.setData(Uri.parse("package:" + item.getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                a.startActivity(intent);

                                // Hide dropTarget
                                if (Home.instance.components.dropTarget.getVisibility() == View.VISIBLE) {
                                    Home.instance.components.dropTarget.hide();
                                }
                                Home.instance.components.appDrawer.refresh();
                            }
                        }
                    } else if (item.getType() == Item.Type.SHORTCUT || item.getType() == Item.Type.ACTION) {
                        // Shortcuts and actions have no package to uninstall, so they are taken
                        // off the desktop and dock and deleted from the store.
                        Toast.makeText(a, R.string.removed, Toast.LENGTH_SHORT).show();
                        
                        if (Home.instance != null) {
                             if (Home.instance.components != null) {
                                 Home.instance.components.desktopPager.removeFromDesktop(item);
                                 Home.instance.components.desktopPager.refreshPages();
                             }
                             if (Home.instance.components != null) {
                                 Home.instance.components.dockPager.removeFromDock(item);
                                 Home.instance.components.dockPager.refresh();
                             }
                        }
                        ItemDataStore.getInstance().deleteItem(item, false);

                        // Hide dropTarget
                        if (Home.instance.components.dropTarget.getVisibility() == View.VISIBLE) {
                            Home.instance.components.dropTarget.hide();
                        }
                    } else if (item.getType() == Item.Type.WIDGET) {
                        Toast.makeText(a, R.string.widget_removed, Toast.LENGTH_SHORT).show();

                        if (Home.instance != null) {
                            // A widget whose view sits in an SMChild is removed from that
                            // container, any other from the desktop pager; in both cases
                            // item.intValue is handed to releaseWidgetId.
                            if (v.getParent() instanceof SMChild) {
                                if (Home.instance.components != null) {
                                    Home.instance.components.smContainer.getSmChild().removeWidget(item);
                                }
                                Home.instance.releaseWidgetId(item.intValue);
                            } else {
                                if (Home.instance.components != null) {
                                    Home.instance.components.desktopPager.removeWidget(item);
                                }
                                Home.instance.releaseWidgetId(item.intValue);
                            }
                        }
                        ItemDataStore.getInstance().deleteItem(item, false);
                    }
                } catch (Exception e) {
                    Logger.error("onClickUninstall", e);
                }
                popupWindow.dismiss();
                if (callback != null) callback.onUninstalled();
            }

            @Override
            public void removeFromHome() {
                // Dismisses first, then does the same store update and view removal as the
                // remove-icon choice in the uninstall dialog, without calling back.
                popupWindow.dismiss();
                ItemDataStore.getInstance().setAction(item, ItemAction.Delete);
                if (Home.instance != null) {
                    // Xoá view khỏi trang hiện tại
                    for (View cur : Home.instance.components.desktopPager.getCurrentPage().getAllCells()) {
                        if (cur instanceof AppIconView && cur.getTag() != null && cur.getTag() instanceof Item) {
                            if (item.getId().equals(((Item) cur.getTag()).getId())) {
                                Home.instance.components.desktopPager.getCurrentPage().removeView(cur);
                            }
                        }
                    }

                    // Reflow trang hiện tại
                    Home.instance.components.desktopPager.getCurrentPage().reflow(Home.instance.components.desktopPager.getCurrentItem());
                    // Refresh các trang của desktop
                    Home.instance.components.desktopPager.refreshPages();

                    // Xoá view khỏi dock
                    for (View cur : Home.instance.components.dockPager.getCurrentPage().getAllCells()) {
                        if (cur instanceof AppIconView && cur.getTag() != null && cur.getTag() instanceof Item) {
                            if (item.getId().equals(((Item) cur.getTag()).getId())) {
                                Home.instance.components.dockPager.getCurrentPage().removeView(cur);
                            }
                        }
                    }
                    Home.instance.components.dockPager.refresh();
                }
            }

            @Override
            public void showPage() {
                popupWindow.dismiss();
                // For this entry item.intValue is used as the page index.
                if (Home.instance != null) Home.instance.goToPage(item.intValue);
            }

            @Override
            public void share() {
                if (item.getType() == Item.Type.APP || item.getType() == Item.Type.SHORTCUT) {
                    if (!android.text.TextUtils.isEmpty(item.getPackageName())) {
                        // Builds the Google Play details URL from the package name and hands it to
                        // AppUtils.openUrl.
                        AppUtils.openUrl(a, "https://play.google.com/store/apps/details?id=" + item.getPackageName(), "", "Choosen Application");
                    }
                }
                popupWindow.dismiss();
                if (callback != null) callback.onShared();
            }

            @Override
            public void cancel() {
                popupWindow.dismiss();
            }

            @Override
            public void hide() {
                // The popup is closed before the confirmation dialog is built, so the dialog is
                // the only window left open.
                popupWindow.dismiss();

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(a);
                alertDialogBuilder.setTitle(R.string.confirm_hide);
                String msg = a.getString(R.string.msg_confirm_hide).replace("xxxxxx", item.getLabel());
                alertDialogBuilder.setMessage(msg);
                alertDialogBuilder.setNegativeButton(R.string.btnCancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {}
                });
                alertDialogBuilder.setPositiveButton(R.string.btnOK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Gone marks the item hidden in the store; matching icons are then removed
                        // from the current desktop and dock pages, as in removeFromHome.
                        ItemDataStore.getInstance().setAction(item, ItemAction.Gone);
                        if (Home.instance != null) {
                            // Xoá view khỏi trang hiện tại
                            for (View cur : Home.instance.components.desktopPager.getCurrentPage().getAllCells()) {
                                if (cur instanceof AppIconView && cur.getTag() != null && cur.getTag() instanceof Item) {
                                    if (item.getId().equals(((Item) cur.getTag()).getId())) {
                                        Home.instance.components.desktopPager.getCurrentPage().removeView(cur);
                                    }
                                }
                            }

                            // Reflow trang hiện tại
                            Home.instance.components.desktopPager.getCurrentPage().reflow(Home.instance.components.desktopPager.getCurrentItem());
                            // Refresh các trang của desktop
                            Home.instance.components.desktopPager.refreshPages();

                            // Xoá view khỏi dock
                            for (View cur : Home.instance.components.dockPager.getCurrentPage().getAllCells()) {
                                if (cur instanceof AppIconView && cur.getTag() != null && cur.getTag() instanceof Item) {
                                    if (item.getId().equals(((Item) cur.getTag()).getId())) {
                                        Home.instance.components.dockPager.getCurrentPage().removeView(cur);
                                    }
                                }
                            }
                            Home.instance.components.dockPager.refresh();

                            // The success message fills xxxxxx with the app_name string, not with
                            // the item's label.
                            Toast.makeText(Home.instance, Home.instance.getString(R.string.msg_hide_success).replace("xxxxxx", Home.instance.getString(R.string.app_name)), Toast.LENGTH_SHORT).show();
                            // After the store change the app list is reloaded, the app drawer
                            // disabled and the home layout recomputed so the new hidden state
                            // shows on screen.
                            AppLaunchHelper.getInstance(a).reloadApps();
                            if (Home.instance.components != null) Home.instance.components.appDrawer.setEnabled(false);
                            Home.instance.updateLayout();
                        }
                    }
                });
                alertDialogBuilder.setCancelable(true);
                AlertDialog dialog = alertDialogBuilder.create();
                dialog.show();
            }

            @Override
            public void makeVisible() {
                popupWindow.dismiss();
                // Reverses hide by marking the item Visible and asking the desktop pager to show
                // it again.
                ItemDataStore.getInstance().setAction(item, ItemAction.Visible);
                if (Home.instance != null && Home.instance.components != null) Home.instance.components.desktopPager.showItem(item);
                Toast.makeText(a, R.string.msg_visible_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void move() {
                popupWindow.dismiss();
                // Moving is left to the caller; the popup only closes and hands the item to
                // onMoved.
                if (callback != null) callback.onMoved(item);
            }
        };

        // The adapter decides which entries appear for this item and home state; its item count
        // selects the themed background and its content height drives the placement below.
        PopupAdapter adapter = new PopupAdapter(a, item, action, isHome);
        recyclerView.setAdapter(adapter);
        ThemeBackground backgroundView = container.findViewById(R.id.bg);
        backgroundView.setBg(IconPackManager.get().themeConfig.popup_touch.getBackground(adapter.getItemCount()));
        // Read before the window is shown, because choosing between above and below the item needs
        // the final height.
        int popupHeight = adapter.getContentHeight();

        try {
            // Three placements follow: widgets in an SMChild and views in a WidgetPage use
            // absolute coordinates (mode 1) anchored to smContainer or dockView, and other views
            // drop down from themselves (mode 2). A non-widget inside an SMChild sets no anchor,
            // so anchorView stays null and showWindow returns without showing.
            if (v.getParent() instanceof SMChild) {
                if (item.getType() == Item.Type.WIDGET) {
                    int[] loc = new int[2];
                    v.getLocationOnScreen(loc);
                    // Screen location plus the window offset kept on Application gives the
                    // absolute x used by showAtLocation.
                    offsetX = loc[0] + Application.getInstance().windowOffsetX;
                    // The dimension passed here serves as the popup width in the slot test.
                    int horizontalSlot = getHorizontalSlot(offsetX, v.getWidth(), a.getResources().getDimensionPixelSize(R.dimen.item_touch_helper_max_drag_scroll_per_frame));

                    // If the popup would run past the bottom of smContainer it goes above the
                    // widget with a further 5 dp gap; otherwise its top is the widget's bottom
                    // edge.
                    if (v.getHeight() + loc[1] + popupHeight > Home.instance.components.smContainer.getHeight()) {
                        offsetY = loc[1] - popupHeight + Application.getInstance().windowOffsetY;
                        offsetY -= AppUtils.dpToPx(a, 5);
                        // Above the item the animation grows from the bottom, and the slot chooses
                        // a left, centred or right pivot; the below case mirrors this with the top
                        // styles.
                        switch (horizontalSlot) {
                            case 0:
                                popupWindow.setAnimationStyle(R.style.anim_popup_x_left_y_bot);
                                break;
                            case 1:
                                popupWindow.setAnimationStyle(R.style.anim_popup_bot);
                                break;
                            case 2:
                                popupWindow.setAnimationStyle(R.style.anim_popup_x_right_y_bot);
                                break;
                            default:
                                popupWindow.setAnimationStyle(R.style.anim_popup_bot);
                        }
                    } else {
                        offsetY = loc[1] + v.getHeight();
                        switch (horizontalSlot) {
                            case 0:
                                popupWindow.setAnimationStyle(R.style.anim_popup_x_left_y_top);
                                break;
                            case 1:
                                popupWindow.setAnimationStyle(R.style.anim_popup_top);
                                break;
                            case 2:
                                popupWindow.setAnimationStyle(R.style.anim_popup_x_right_y_top);
                                break;
                            default:
                                popupWindow.setAnimationStyle(R.style.anim_popup_top);
                        }
                    }
                    anchorMode = 1;
                    anchorView = Home.instance.components.smContainer;
                }
            } else if (v.getParent() instanceof WidgetPage) {
                int[] loc = new int[2];
                v.getLocationOnScreen(loc);
                offsetX = loc[0] + Application.getInstance().windowOffsetX;
                // Shifts x left by 4 percent of the view width: with offsetX 500 and width 100
                // that is 500 - 4.000002 = 495.999998, truncated to 495.
                offsetX = (int) (offsetX - (v.getWidth() * 0.08000004f / 2));
                int horizontalSlot = getHorizontalSlot(offsetX, v.getWidth(), a.getResources().getDimensionPixelSize(R.dimen.item_touch_helper_max_drag_scroll_per_frame));

                // Unlike the SMChild branch this compares against the dockView height with >=, so
                // a popup that would end exactly at the bottom is already placed above.
                if (v.getHeight() + loc[1] + popupHeight >= Home.instance.components.dockView.getHeight()) {
                    offsetY = loc[1] - popupHeight + Application.getInstance().windowOffsetY;
                    // The same 4 percent of the view height lifts the popup further, then 5 dp
                    // more leaves a gap.
                    offsetY = (int) (offsetY - (v.getHeight() * 0.08000004f / 2));
                    offsetY -= AppUtils.dpToPx(a, 5);
                    switch (horizontalSlot) {
                        case 0:
                            popupWindow.setAnimationStyle(R.style.anim_popup_x_left_y_bot);
                            break;
                        case 1:
                            popupWindow.setAnimationStyle(R.style.anim_popup_bot);
                            break;
                        case 2:
                            popupWindow.setAnimationStyle(R.style.anim_popup_x_right_y_bot);
                            break;
                        default:
                            popupWindow.setAnimationStyle(R.style.anim_popup_bot);
                    }
                } else {
                    offsetY = loc[1] + v.getHeight();
                    // Below the item the popup is pushed down by the same 4 percent of the height.
                    offsetY = (int) (offsetY + (v.getHeight() * 0.08000004f / 2));

                    // App icons also subtract iconOffset and add 5 dp, so the popup sits closer to
                    // the drawn icon.
                    if (item.getType() == Item.Type.APP) {
                        offsetY -= Application.getInstance().iconOffset;
                        offsetY += AppUtils.dpToPx(a, 5);
                    }
                    switch (horizontalSlot) {
                        case 0:
                            popupWindow.setAnimationStyle(R.style.anim_popup_x_left_y_top);
                            break;
                        case 1:
                            popupWindow.setAnimationStyle(R.style.anim_popup_top);
                            break;
                        case 2:
                            popupWindow.setAnimationStyle(R.style.anim_popup_x_right_y_top);
                            break;
                        default:
                            popupWindow.setAnimationStyle(R.style.anim_popup_top);
                    }
                }
                anchorMode = 1;
                anchorView = Home.instance.components.dockView;
            } else {
                int[] loc = new int[2];
                v.getLocationOnScreen(loc);
                // Mode 2 anchors to the item itself, so no window offset is added and offsetX
                // stays 0.
                anchorView = v;
                anchorMode = 2;
                offsetX = 0;

                // The popup goes below when its bottom stays above the navigation bar; otherwise
                // offsetY = -height - popupHeight lifts it over the item, so a 150 px item with a
                // 400 px popup gives -550.
                if ((loc[1] + v.getHeight() + popupHeight) <= Application.getInstance().getScreenHeight() - SystemUiInfo.getInstance().getNavigationBarHeight()) {
                    offsetY = 0;
                } else {
                    offsetY = -v.getHeight() - popupHeight;
                }
            }

            if (Home.instance != null) {
                // Desktop swiping is turned off while the popup is open; the dismiss listener
                // turns it back on.
                if (Home.instance.components != null) Home.instance.components.desktopPager.setSwipeEnable(false);
                if (isHome) {
                    // Animate a copy of the item above the home screen, then show the popup
                    try {
                        // An app icon is replaced by tempItemView, a copy aligned with the icon's
                        // drawn position, and v is hidden so only the copy is seen animating.
                        if (v instanceof AppIconView) {
                            Home.instance.components.tempItemView.setAppItemView((AppIconView) v);
                            if (v.getParent().getParent() instanceof DockNew) {
                                // x centres the icon inside its cell and adds the pager's x; a
                                // cell at 200 px, 180 px wide, with 120 px icons puts the copy at
                                // 230 px plus the pager x.
                                Home.instance.components.tempItemView.setX(v.getX() + (v.getWidth() - AppSettings.getInstance().getIconSize()) / 2 + Home.instance.components.dockPager.getX());

                                // In landscape the dock copy uses the tooltip margin instead of
                                // iconOffsetY for its vertical alignment.
                                if (a.getResources().getBoolean(R.bool.is_landscape)) {
                                    Home.instance.components.tempItemView.setY(v.getY()
                                            + Home.instance.components.dockView.getY()
                                            + Home.instance.components.dockPager.getY()
                                            + a.getResources().getDimensionPixelSize(R.dimen.tooltip_margin));
                                } else {
                                    Home.instance.components.tempItemView.setY(v.getY()
                                            + AppIconView.iconOffsetY
                                            + Home.instance.components.dockView.getY()
                                            + Home.instance.components.dockPager.getY());
                                }
                            } else {
                                Home.instance.components.tempItemView.setX(v.getX() + (v.getWidth() - AppSettings.getInstance().getIconSize()) / 2 + Home.instance.components.desktopPager.getX());
                                Home.instance.components.tempItemView.setY(v.getY()
                                        + AppIconView.iconOffsetY
                                        + Home.instance.components.dockView.getY());
                            }
                            Home.instance.components.tempItemView.setAlpha(1);
                            Home.instance.components.tempItemView.setVisibility(View.VISIBLE);
                            v.setVisibility(View.GONE);

                            // Press effect: shrink to 94 percent in 120 ms, then grow to 108
                            // percent in 160 ms; the popup is shown when the second step starts,
                            // so it appears together with the grow.
                            Home.instance.components.tempItemView.animate().scaleX(0.94f).scaleY(0.94f).setDuration(120).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    Home.instance.components.tempItemView.animate().scaleX(1.08f).scaleY(1.08f).setDuration(160).setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            super.onAnimationStart(animation);
                                            showWindow(v);
                                        }
                                    }).start();
                                }
                            }).start();
                        } else if (v instanceof WidgetContainer) {
                            // Widgets inside an SMChild get no copy and show the popup
                            // immediately.
                            if (v.getParent() instanceof SMChild) {
                                showWindow(null);
                            } else {
                                try {
                                    // The widget's image is taken from its drawing cache, which is
                                    // turned off again once the bitmap is made.
                                    v.setDrawingCacheEnabled(true);
                                    Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
                                    v.setDrawingCacheEnabled(false);
                                    Home.instance.components.tempWidgetView.setImageBitmap(bitmap);

                                    Home.instance.components.tempWidgetView.setX(v.getX() + Home.instance.components.desktopPager.getX());
                                    Home.instance.components.tempWidgetView.setY(v.getY() + Home.instance.components.dockView.getY());
                                    Home.instance.components.tempWidgetView.setAlpha(1);
                                    Home.instance.components.tempWidgetView.setVisibility(View.VISIBLE);
                                    v.setVisibility(View.GONE);

                                    Home.instance.components.tempWidgetView.animate().scaleX(0.94f).scaleY(0.94f).setDuration(120).setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            Home.instance.components.tempWidgetView.animate().scaleX(1.08f).scaleY(1.08f).setDuration(160).setListener(new AnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationStart(Animator animation) {
                                                    super.onAnimationStart(animation);
                                                    showWindow(v);
                                                }
                                            }).start();
                                        }
                                    }).start();
                                } catch (Throwable tr) {
                                    // Any failure while making the snapshot falls back to showing
                                    // the popup with no copy and an empty tempWidgetView.
                                    Logger.warn("show widgetivTmp", tr);
                                    Home.instance.components.tempWidgetView.setImageDrawable(null);
                                    showWindow(null);
                                }
                            }
                        } else {
                            // Views of other types show the popup directly, without a press
                            // animation.
                            showWindow(null);
                        }
                    } catch (Exception e) {
                        Logger.debug("hiện icTmp " + e.getMessage());
                        // An exception while setting up the copy still shows the popup.
                        showWindow(null);
                    }
                } else {
                    // Outside the home screen no copy is animated; if Home.instance is null
                    // nothing here calls showWindow.
                    showWindow(null);
                }
            }

        } catch (Exception e) {
            // Placement errors are logged, and the dismiss listener below is still attached.
            Logger.error("show popup window", e);
        }

        // Attached after the window may already be on screen; it runs on each later dismissal,
        // whether from an action, an outside touch or dismissPopup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                lastDismissTime = System.currentTimeMillis();
                // Clears the static state so later calls and late animation callbacks find no
                // popup.
                if (popupWindow != null) popupWindow = null;
                anchorView = null;

                if (Home.instance != null) {
                    if (Home.instance.components != null) Home.instance.components.desktopPager.setSwipeEnable(true);
                    if (isHome) {
                        // A temporary copy that is still visible fades out while returning to
                        // scale 1; v reappears when the fade starts, and the copy is hidden and
                        // updateAfterHide called when it ends.
                        if (Home.instance.components.tempItemView.getVisibility() == View.VISIBLE) {
                            Home.instance.components.tempItemView.animate().alpha(0).scaleX(1).scaleY(1).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    Home.instance.components.tempItemView.setVisibility(View.GONE);
                                    Home.instance.updateAfterHide();
                                }

                                @Override
                                public void onAnimationStart(Animator animation) {
                                    super.onAnimationStart(animation);
                                    v.setVisibility(View.VISIBLE);
                                }
                            }).start();
                        }

                        if (Home.instance.components.tempWidgetView.getVisibility() == View.VISIBLE) {
                            Home.instance.components.tempWidgetView.animate().alpha(0).scaleX(1).scaleY(1).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    Home.instance.components.tempWidgetView.setVisibility(View.GONE);
                                    Home.instance.updateAfterHide();
                                }

                                @Override
                                public void onAnimationStart(Animator animation) {
                                    super.onAnimationStart(animation);
                                    v.setVisibility(View.VISIBLE);
                                }
                            }).start();
                        }
                    }
                }
            }
        });
    }

    /**
     * Optional hooks for the caller; each method has an empty body, so a subclass overrides only
     * the events it needs.
     */
    public abstract static class ActionCallback {
        public void onRenamed(Item item) {}

        public void onAppInfo() {}

        public void onMoved(Item item) {}

        public void onShared() {}

        /**
         * Called after the uninstall entry finishes, even when an exception was logged along the
         * way.
         */
        public void onUninstalled() {}
    }
}
