package app.helper;

import android.content.Context;

public class AppUtils {
    public static int dpToPx(Context context, int dp) {
        return utils.AppUtils.dpToPx(context, dp);
    }
}
