package com.fenvetra.maker.serilization.objects;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * An installed app. Its icon is the image AppHelper.loadApps cached at iconPath.
 */
public class AppObject {
    public String name;
    public String packageName;
    public String iconPath;

    public Bitmap getCachedIcon() {
        return BitmapFactory.decodeFile(iconPath);
    }
}
