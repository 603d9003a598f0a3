/*
 * Queries launcher activities, keeps one entry per package, and writes each app's icon as a PNG
 * named after its package. Constructing an AppHelper starts an AsyncTask that runs loadApps
 * without refresh. On the main thread it hands the list to the context only if the context
 * implements OnLoadingComplete. isRunning reads that same task's status.
 */
package com.fenvetra.maker.helper.feature;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.fenvetra.maker.helper.icon.IconHelper;
import com.fenvetra.maker.serilization.objects.AppObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Lists the launchable installed apps and caches their icons at dataDir/cachedApps/package, the
 * path SettingObject.getCachedIcon reads. A new AppHelper loads in the background and hands the
 * list to its context's OnComplete.
 */
public class AppHelper {
    public interface OnLoadingComplete {
        void OnComplete(ArrayList<AppObject> listApps);
    }

    public AsyncTask<String, String, ArrayList<AppObject>> runningTask;

    public AppHelper(final Context context) {
        runningTask = new AsyncTask<String, String, ArrayList<AppObject>>() {
            @Override
            public ArrayList<AppObject> doInBackground(String... strings) {
                return new ArrayList<>(loadApps(context, false));
            }

            @Override
            public void onPostExecute(ArrayList<AppObject> apps) {
                if (context instanceof OnLoadingComplete) {
                    ((OnLoadingComplete) context).OnComplete(apps);
                }
            }
        }.execute();
    }

    public boolean isRunning() {
        // Turns false once the task has finished, whether or not a listener received the list.
        return runningTask.getStatus() == AsyncTask.Status.RUNNING;
    }

    /**
     * An icon is written when its file is missing, or every time when refresh is true.
     */
    public static List<AppObject> loadApps(Context context, boolean refresh) {
        PackageManager pm = context.getPackageManager();
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        File cacheDir = new File(context.getApplicationInfo().dataDir + "/cachedApps");
        // Creates the cache directory on first use; on later calls it already exists.
        cacheDir.mkdirs();

        List<AppObject> apps = new ArrayList<>();
        HashSet<String> seen = new HashSet<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcherIntent, 0)) {
            String packageName = info.activityInfo.packageName;
            // A package with several launcher activities is listed once, with the label and icon
            // of the first activity returned.
            if (!seen.add(packageName)) continue;
            AppObject app = new AppObject();
            app.name = info.loadLabel(pm).toString();
            app.packageName = packageName;
            File iconFile = new File(cacheDir, packageName);
            app.iconPath = iconFile.getAbsolutePath();
            // Without refresh, an icon already on disk is kept even if the app's icon has changed
            // since.
            if (refresh || !iconFile.exists()) {
                try (FileOutputStream out = new FileOutputStream(iconFile)) {
                    IconHelper.getBitmap(info.loadIcon(pm)).compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            apps.add(app);
        }
        return apps;
    }
}
