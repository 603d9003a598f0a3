/*
 * Fills rows of the caller's layout with a BottomSheetObject's name and icon only. Its package and
 * activity are not shown, and a tap reaches the given listener with the row's position.
 */
package com.fenvetra.maker.objects.adapters;

import com.fenvetra.maker.objects.BottomSheetObject;

import java.util.ArrayList;

public class BottomSheetAdapter extends RowAdapter<BottomSheetObject> {

    public BottomSheetAdapter(int layout, ArrayList<BottomSheetObject> objects, CustomItemClickListener listener) {
        super(layout, objects, listener);
    }

    @Override
    protected void bind(MyViewHolder holder, BottomSheetObject item) {
        holder.nameText.setText(item.name);
        holder.iconView.setImageDrawable(item.icon);
    }
}
