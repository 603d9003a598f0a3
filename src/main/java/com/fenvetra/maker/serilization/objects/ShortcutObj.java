package com.fenvetra.maker.serilization.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.Serializable;

/**
 * A shortcut being made: its label, its icon as a Base64 PNG string (IconHelper.getIconString), its
 * intent as an Intent.toUri(0) string, and whether it is locked (auth) or launched through the
 * trampoline (fix). Passed between screens as the extra "Shortcut".
 */
public class ShortcutObj implements Serializable {
    public String name;
    public String iconString;
    public String URI;
    public boolean fix;
    public boolean auth;
    /**
     * Where the icon's resource lives: the package, and the resource id written as a string when
     * the icon is one of that package's resources. Both are null for a custom bitmap.
     */
    public String iconPackage;
    public String iconResource;

    public Bitmap getIcon(Context context) {
        byte[] bytes = Base64.decode(iconString, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public void setIconData(String packageName) {
        setIconData(packageName, null);
    }

    public void setIconData(String packageName, String resourceId) {
        iconPackage = packageName;
        iconResource = resourceId;
    }

    public void removeIconData() {
        setIconData(null, null);
    }
}
