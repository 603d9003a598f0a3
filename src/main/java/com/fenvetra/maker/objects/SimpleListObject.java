/*
 * A row's name, description and icon, as SimpleListAdapter binds them.
 */
package com.fenvetra.maker.objects;

import android.graphics.drawable.Drawable;

public class SimpleListObject {
    public String name;
    public String desc;
    public Drawable icon;
}
