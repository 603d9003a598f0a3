package com.fenvetra.maker.objects.adapters;

import android.content.Context;

import com.fenvetra.maker.R;
import com.fenvetra.maker.helper.icon.IconPackHelper;

import java.util.ArrayList;

/**
 * Shows an icon pack's icons by their drawable names, loaded from iconPack.
 */
public class IconPackAdapter extends RowAdapter<String> {
    public IconPackHelper.IconPack iconPack;

    public IconPackAdapter(Context context, ArrayList<String> objects) {
        super(R.layout.list_icon, objects, null);
    }

    @Override
    protected void bind(MyViewHolder holder, String item) {
        holder.iconView.setImageDrawable(iconPack.getDrawable(item));
    }
}
