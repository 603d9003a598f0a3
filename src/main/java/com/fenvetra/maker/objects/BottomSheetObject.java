package com.fenvetra.maker.objects;

import android.graphics.drawable.Drawable;

/**
 * One row of a bottom sheet: an app's label, package, activity and icon.
 */
public class BottomSheetObject {
    public String name;
    public String packageName;
    public String activityName;
    public Drawable icon;
}
