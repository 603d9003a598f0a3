/*
 * Base RecyclerView adapter for the app's lists. onCreateViewHolder inflates the layout given at
 * construction and wraps it in MyViewHolder, which looks up the name, description and icon views
 * once per row. onBindViewHolder then hands that holder and the item at the position to the
 * subclass's bind. The list is kept by reference, not copied, so getItemCount and getItem read the
 * caller's list as it stands at each call. Taps go through one listener field that setListener may
 * replace at any time, because each row reads it only when tapped.
 */
package com.fenvetra.maker.objects.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.maker.R;

import java.util.ArrayList;

/**
 * RecyclerView adapter over rows of the given layout, whose views are found by the ids app_name,
 * app_package and app_icon (each may be absent). Subclasses fill a row from its item.
 */
public abstract class RowAdapter<T> extends RecyclerView.Adapter<RowAdapter.MyViewHolder> {

    public interface CustomItemClickListener {
        void onItemClick(View v, int position);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView packageText;
        public ImageView iconView;

        MyViewHolder(View view) {
            super(view);
            // findViewById gives null for an id the layout lacks, so a subclass's bind may touch
            // only the views its layout has.
            nameText = view.findViewById(R.id.app_name);
            packageText = view.findViewById(R.id.app_package);
            iconView = view.findViewById(R.id.app_icon);
        }
    }

    private final int layout;
    private final ArrayList<T> listObjects;
    private CustomItemClickListener listener;

    /**
     * When false, rows hide the description line.
     */
    public boolean showDesc = true;

    protected RowAdapter(int layout, ArrayList<T> objects, CustomItemClickListener listener) {
        this.layout = layout;
        this.listObjects = objects;
        this.listener = listener;
    }

    protected abstract void bind(MyViewHolder holder, T item);

    /**
     * Needs both the name and the description views. Hiding uses GONE, so the row gives up the
     * line's space rather than showing it empty.
     */
    protected void bindText(MyViewHolder holder, String name, String desc) {
        holder.nameText.setText(name);
        if (showDesc) {
            holder.packageText.setVisibility(View.VISIBLE);
            holder.packageText.setText(desc);
        } else {
            holder.packageText.setVisibility(View.GONE);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        final MyViewHolder viewHolder = new MyViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time because the holder is recycled for other items.
                // It is NO_POSITION (-1) while updates are pending or after the row's item was
                // removed.
                if (listener != null) listener.onItemClick(v, viewHolder.getAdapterPosition());
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        bind(holder, getItem(position));
    }

    public void setListener(CustomItemClickListener l) {
        listener = l;
    }

    @Override
    public int getItemCount() {
        return listObjects.size();
    }

    public T getItem(int i) {
        return listObjects.get(i);
    }
}
