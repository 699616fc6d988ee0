package tools;

import android.content.Context;

public class AppUtils {
    public static void openUrl(Context context, String url) {
        utils.AppUtils.openUrl(context, url);
    }
}
