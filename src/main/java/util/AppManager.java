/*
 * Caches the launcher activities of installed apps, one App per activity, in a singleton that
 * holds the application context. getApps loads the list on first use, reload replaces it, and
 * findApp scans it by package name.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.ralrefen.openlauncher.model.App;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed launchable apps, read from the PackageManager.
 */
public class AppManager {
    private static AppManager instance;
    private final Context context;
    private List<App> apps;

    private AppManager(Context context) {
        this.context = context;
    }

    public static synchronized AppManager getInstance(Context context) {
        // A call that brings a different application context builds a new manager and drops the
        // cached list.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized List<App> getApps() {
        if (apps == null) reload();
        return apps;
    }

    public synchronized void reload() {
        PackageManager pm = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<App> list = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            list.add(new App(info.loadLabel(pm).toString(), info.loadIcon(pm), info.activityInfo.packageName, info.activityInfo.name));
        }
        // The new list replaces the old one only once the query is complete, so a list that
        // getApps already returned is never changed by a later reload.
        apps = list;
    }

    /**
     * The first launchable activity of the package, or null.
     */
    public App findApp(String packageName) {
        // When a package has several launcher activities, the one the query listed first is
        // returned.
        for (App app : getApps()) {
            if (app.getPackageName().equals(packageName)) return app;
        }
        return null;
    }
}
