/*
 * Shows AppObject rows in list_item1: the name, the package as the second line, and the icon
 * bitmap decoded from its iconPath file at every bind. Taps do nothing until setListener.
 */
package com.fenvetra.maker.serilization.objects.adapters;

import com.fenvetra.maker.R;
import com.fenvetra.maker.objects.adapters.RowAdapter;
import com.fenvetra.maker.serilization.objects.AppObject;

import java.util.ArrayList;

public class AppsAdapter extends RowAdapter<AppObject> {

    public AppsAdapter(ArrayList<AppObject> objects) {
        super(R.layout.list_item1, objects, null);
    }

    @Override
    protected void bind(MyViewHolder holder, AppObject item) {
        bindText(holder, item.name, item.packageName);
        holder.iconView.setImageBitmap(item.getCachedIcon());
    }
}
