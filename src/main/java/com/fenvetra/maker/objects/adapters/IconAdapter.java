/*
 * Shows each IconObject's drawable in a list_icon row and sets only the app_icon view, so that
 * layout needs no text views. Taps reach the given listener.
 */
package com.fenvetra.maker.objects.adapters;

import com.fenvetra.maker.R;
import com.fenvetra.maker.objects.IconObject;

import java.util.ArrayList;

public class IconAdapter extends RowAdapter<IconObject> {

    public IconAdapter(ArrayList<IconObject> objects, CustomItemClickListener listener) {
        super(R.layout.list_icon, objects, listener);
    }

    @Override
    protected void bind(MyViewHolder holder, IconObject item) {
        holder.iconView.setImageDrawable(item.icon);
    }
}
