package app.popup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Packages of the apps some tiles open, by slot; slot 11 is the calculator. An empty entry means
 * no such app is installed.
 */
public class PackageSlots {
    public static final int CALCULATOR = 11;
    public static final List<String> slots = new ArrayList<>(Collections.nCopies(CALCULATOR + 1, ""));

    public static void load(Context context) {
        Intent calculator = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_CALCULATOR);
        ResolveInfo info = context.getPackageManager().resolveActivity(calculator, 0);
        slots.set(CALCULATOR, info == null || info.activityInfo == null ? "" : info.activityInfo.packageName);
    }
}
