/*
 * Helpers that prepare Robolectric's package manager and lists for tests. installApp registers a
 * package with one exported activity, a label and a dark grey icon, optionally reachable as a
 * launcher. installIconPack builds on installApp to add a pack that answers the THEMES intent and
 * takes its resources from an APK on disk. shortcut and solid build ShortcutObj inputs with
 * flat-colour icons. row forces a list's layout so a row's view can be tapped.
 */
package com.fenvetra.maker;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.maker.serilization.objects.ShortcutObj;

import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;

/**
 * Installs apps and the test icon pack (target/iconpack.apk, built by aapt.sh) beside the app, and
 * reaches list rows.
 */
public class TestSupport {
    public static final String PACK = "com.example.iconpack";

    public static ActivityInfo installApp(Context context, String packageName, String activity, String label, boolean launcher) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        // nonLocalizedLabel lets label lookups return this text directly, with no string resource.
        app.nonLocalizedLabel = label;
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = packageName;
        pkg.applicationInfo = app;
        shadowOf(context.getPackageManager()).installPackage(pkg);
        // addActivityIfNotPresent keeps an existing entry for the component, and exported is set
        // on whichever entry it returns.
        ActivityInfo info = shadowOf(context.getPackageManager()).addActivityIfNotPresent(new ComponentName(packageName, activity));
        info.exported = true;
        // Robolectric answers getApplicationIcon only for packages given an icon
        shadowOf(context.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.DKGRAY));
        if (launcher) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            // Only this MAIN plus LAUNCHER filter makes the package appear in launcher queries;
            // without it, the activity is installed but not listed.
            shadowOf(context.getPackageManager()).addIntentFilterForActivity(new ComponentName(packageName, activity), filter);
        }
        return info;
    }

    /**
     * The pack maps com.example.target's MainActivity to its drawable target_icon.
     */
    public static void installIconPack(Context context) throws Exception {
        ResolveInfo resolveInfo = new ResolveInfo();
        // The pack's activity is not a launcher, so it is found only through the THEMES intent
        // registered below.
        resolveInfo.activityInfo = installApp(context, PACK, PACK + ".Themes", "Test Pack", false);
        resolveInfo.nonLocalizedLabel = "Test Pack";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), resolveInfo);
        // AssetManager's constructor and addAssetPath are reached by reflection because the SDK
        // hides them. The APK must already exist at target/iconpack.apk.
        AssetManager assets = AssetManager.class.getConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, new File("target/iconpack.apk").getAbsolutePath());
        // Putting the Resources in ShadowPackageManager's static map under PACK makes the package
        // manager hand them out for that package, with the app's own metrics and configuration.
        ShadowPackageManager.resources.put(PACK, new Resources(assets, context.getResources().getDisplayMetrics(), context.getResources().getConfiguration()));
    }

    public static ShortcutObj shortcut(String name, Bitmap icon, String uri) {
        ShortcutObj shortcut = new ShortcutObj();
        shortcut.name = name;
        // The icon goes through IconHelper.getIconString, the encoding ShortcutObj.getIcon
        // decodes, so tests start from what the app itself stores.
        shortcut.iconString = com.fenvetra.maker.helper.icon.IconHelper.getIconString(icon);
        shortcut.URI = uri;
        return shortcut;
    }

    public static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Lays the list out and returns the view of the row at position.
     */
    public static View row(RecyclerView list, int position) {
        // Runs posted main-thread work, such as adapter updates, before the list is measured.
        shadowOf(Looper.getMainLooper()).idle();
        // The fixed 1080 by 4000 bounds leave room for many rows. A position laid out outside them
        // has no holder, and the .itemView access then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
