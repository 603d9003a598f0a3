/*
 * Builds one bottom-sheet entry for a fixed file-manager package, taking its label, icon and
 * launch activity from the package manager, or returns null when that package cannot be used.
 */
package com.fenvetra.maker.helper.intent;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.fenvetra.maker.objects.BottomSheetObject;

public class SpecialIntentHelper {
    private static final String SAMSUNG_FILES = "com.sec.android.app.myfiles";

    /**
     * The Samsung file manager as an open-with entry; null when it is not installed or has no
     * launch activity.
     */
    public static BottomSheetObject getSamsungFiles(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(SAMSUNG_FILES);
        // The component's class name becomes activityName, so an entry without a component is
        // never offered.
        if (launch == null || launch.getComponent() == null) return null;
        try {
            BottomSheetObject item = new BottomSheetObject();
            item.name = pm.getApplicationLabel(pm.getApplicationInfo(SAMSUNG_FILES, 0)).toString();
            item.packageName = SAMSUNG_FILES;
            item.activityName = launch.getComponent().getClassName();
            item.icon = pm.getApplicationIcon(SAMSUNG_FILES);
            return item;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
