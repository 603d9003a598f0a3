/*
 * Holds one drawable, the only thing IconAdapter shows per row.
 */
package com.fenvetra.maker.objects;

import android.graphics.drawable.Drawable;

public class IconObject {
    public Drawable icon;
}
