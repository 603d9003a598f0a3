/*
 * Holds a setting's display name and package strings and loads its icon as a bitmap. The icon is
 * read from a per-package cache file, with a bundled drawable used when that file is absent.
 */
package com.fenvetra.maker.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenvetra.maker.R;

import java.io.File;

public class SettingObject {
    public String name;
    public String packageName;
    public String appPackage;
    public Bitmap getCachedIcon(Context context){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = true;


        // The cache file is keyed by appPackage under the app's data directory. The bundled
        // fallback is decoded without the ARGB_8888 options built above.
        File iconFile = new File(context.getApplicationInfo().dataDir+"/cachedApps/"+appPackage);
        if(iconFile.exists())
        {
            return BitmapFactory.decodeFile(iconFile.getAbsolutePath(), options);
        }
        else
        {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.intents1);
        }

    }
}
