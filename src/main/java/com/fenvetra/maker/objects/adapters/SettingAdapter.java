/*
 * Binds SettingObject rows into list_item1: the name, the package name as the second line, and the
 * bitmap from getCachedIcon with the stored context, fetched again at every bind. Taps do nothing
 * until setListener.
 */
package com.fenvetra.maker.objects.adapters;

import android.content.Context;

import com.fenvetra.maker.R;
import com.fenvetra.maker.objects.SettingObject;

import java.util.ArrayList;

public class SettingAdapter extends RowAdapter<SettingObject> {
    private final Context context;

    public SettingAdapter(Context context, ArrayList<SettingObject> objects) {
        super(R.layout.list_item1, objects, null);
        this.context = context;
    }

    @Override
    protected void bind(MyViewHolder holder, SettingObject item) {
        bindText(holder, item.name, item.packageName);
        holder.iconView.setImageBitmap(item.getCachedIcon(context));
    }
}
