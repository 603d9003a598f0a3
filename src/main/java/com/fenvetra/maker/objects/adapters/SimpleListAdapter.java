/*
 * Binds SimpleListObject rows into a caller-chosen layout. The showDesc argument is set after the
 * base constructor and before any row binds, and it decides whether the description line shows.
 */
package com.fenvetra.maker.objects.adapters;

import com.fenvetra.maker.objects.SimpleListObject;

import java.util.ArrayList;

public class SimpleListAdapter extends RowAdapter<SimpleListObject> {

    public SimpleListAdapter(int layout, ArrayList<SimpleListObject> objects, CustomItemClickListener listener, boolean showDesc) {
        super(layout, objects, listener);
        this.showDesc = showDesc;
    }

    @Override
    protected void bind(MyViewHolder holder, SimpleListObject item) {
        bindText(holder, item.name, item.desc);
        holder.iconView.setImageDrawable(item.icon);
    }
}
