/*
 * Binds RequestedObject rows into list_item1: the name, the app name as the second line unless
 * showDesc is false, and the icon from its drawable resource id. The context goes unused, and taps
 * do nothing until setListener.
 */
package com.fenvetra.maker.objects.adapters;

import android.content.Context;

import com.fenvetra.maker.R;
import com.fenvetra.maker.objects.RequestedObject;

import java.util.ArrayList;

public class RequestedAdapter extends RowAdapter<RequestedObject> {

    public RequestedAdapter(Context context, ArrayList<RequestedObject> objects) {
        super(R.layout.list_item1, objects, null);
    }

    @Override
    protected void bind(MyViewHolder holder, RequestedObject item) {
        bindText(holder, item.name, item.appName);
        holder.iconView.setImageResource(item.resourceId);
    }
}
