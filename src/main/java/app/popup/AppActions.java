/*
 * Builds explicit launcher intents for a package and activity class and starts them. launch starts
 * the app plainly, and openApp starts it with a scale-up animation from the tapped view.
 */
package app.popup;

import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralrefen.openlauncher.model.App;

public class AppActions {
    public static Intent launchIntent(String packageName, String className) {
        // Android requires NEW_TASK when the context is not an Activity. RESET_TASK_IF_NEEDED lets
        // an existing task for the app be reset when it is brought forward.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(packageName, className))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    public static void launch(Context context, App app) {
        context.startActivity(launchIntent(app.getPackageName(), app.getClassName()));
    }

    /**
     * Opens the app, growing its window from the tapped view.
     */
    public static void openApp(Context context, App app, View view) {
        context.startActivity(launchIntent(app.getPackageName(), app.getClassName()),
                ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle());
    }
}
