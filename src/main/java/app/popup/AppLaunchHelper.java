/*
 * Wraps a context to reload the installed-app list through AppManager. getInstance returns a new
 * helper on every call, not a shared one.
 */
package app.popup;

import android.content.Context;

import util.AppManager;

public class AppLaunchHelper {
    private final Context context;

    private AppLaunchHelper(Context context) {
        this.context = context;
    }

    public static AppLaunchHelper getInstance(Context context) {
        return new AppLaunchHelper(context);
    }

    /**
     * Reads the installed apps again.
     */
    public void reloadApps() {
        // Reloads through the AppManager obtained for this helper's context.
        AppManager.getInstance(context).reload();
    }
}
