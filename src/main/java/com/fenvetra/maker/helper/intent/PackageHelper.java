package com.fenvetra.maker.helper.intent;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.fenvetra.maker.serilization.objects.ShortcutObj;

import java.net.URISyntaxException;

public class PackageHelper {
    /**
     * The icon of the app the shortcut's intent names (its package, else its component's
     * package); null when it names none or that app is not installed.
     */
    public static Drawable getAppIcon(Context context, ShortcutObj shortcut) {
        try {
            Intent intent = Intent.parseUri(shortcut.URI, 0);
            String packageName = intent.getPackage();
            if (packageName == null && intent.getComponent() != null)
                packageName = intent.getComponent().getPackageName();
            if (packageName == null) return null;
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (URISyntaxException | PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
