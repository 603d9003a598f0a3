/*
 * Converts drawables to bitmaps, rescales them to the fixed shortcut size and encodes PNG bytes as
 * a Base64 string. getBitmap is the shared first step: the other helpers call it and then resize,
 * pad or fill behind its result.
 */
package com.fenvetra.maker.helper.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;

/**
 * Shortcut icons are square bitmaps of ICON_SIZE pixels, stored as Base64 PNG strings.
 */
public class IconHelper {
    public static final int ICON_SIZE = 192;

    public static String getIconString(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        // Base64.DEFAULT wraps the output with line breaks, so whatever decodes it must accept
        // them.
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }

    public static String getIconString(Context context, int drawableId) {
        // Resource icons go through the same scaling to ICON_SIZE before encoding, whatever their
        // own size.
        return getIconString(getShortcutBitmap(context, getBitmap(ContextCompat.getDrawable(context, drawableId))));
    }

    public static BitmapDrawable getShortcutDrawable(Context context, Drawable drawable) {
        return new BitmapDrawable(context.getResources(), getShortcutBitmap(context, getBitmap(drawable)));
    }

    /**
     * Keeps the icon's full size and draws the icon at dim x dim in its centre, so a smaller dim
     * leaves a transparent margin.
     */
    public static BitmapDrawable getSizedBitmap(Context context, Drawable drawable, int dim) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        // A dim larger than the icon gives negative offsets and clips the edges. A 100x100 icon
        // with dim 80 is drawn at 10,10.
        int left = (bitmap.getWidth() - dim) / 2;
        int top = (bitmap.getHeight() - dim) / 2;
        new Canvas(bitmap).drawBitmap(Bitmap.createScaledBitmap(getBitmap(drawable), dim, dim, true), left, top, null);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static Bitmap getBitmap(Drawable drawable) {
        // A bitmap drawable hands back its own bitmap, so callers share it with the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size reports -1, and Math.max keeps the bitmap at least
        // 1x1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap getShortcutBitmap(Context context, Bitmap bitmap) {
        // Non-square input is stretched to fill the square, not cropped.
        return Bitmap.createScaledBitmap(bitmap, ICON_SIZE, ICON_SIZE, true);
    }

    public static Bitmap getBitmapWithBackground(Drawable drawable, int color) {
        Bitmap icon = getBitmap(drawable);
        Bitmap bitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The colour is filled first so it shows through the icon's transparent parts.
        canvas.drawColor(color);
        canvas.drawBitmap(icon, 0, 0, null);
        return bitmap;
    }
}
