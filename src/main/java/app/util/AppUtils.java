package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class AppUtils {
    /**
     * Offers the apps that open the URL in a chooser with the given title; a package name limits
     * it to that app.
     */
    public static void openUrl(Activity activity, String url, String packageName, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!TextUtils.isEmpty(packageName)) intent.setPackage(packageName);
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    public static int dpToPx(Activity activity, int dp) {
        return utils.AppUtils.dpToPx(activity, dp);
    }
}
