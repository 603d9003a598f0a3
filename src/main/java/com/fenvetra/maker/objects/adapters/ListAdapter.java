/*
 * Backs a RecyclerView of ListObject rows that show a name, an optional package line and one fixed
 * icon. Row clicks report the holder's adapter position to the registered listener. The filter
 * keeps originalObjects intact and swaps a name-matched subset into listObjects, which drives
 * getItemCount and getItem.
 */
package com.fenvetra.maker.objects.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.maker.R;
import com.fenvetra.maker.objects.ListObject;

import java.util.ArrayList;

public class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> implements Filterable {

    private Context context;
    public ArrayList<ListObject> listObjects;
    public ArrayList<ListObject> originalObjects;

    public CustomItemClickListener listener;

    /**
     * When false, onBindViewHolder hides the package text with GONE instead of setting it.
     */
    public boolean showDesc = true;

    public interface CustomItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Caches the row's name, package and icon views, found once when the holder is created.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView packageText;
        ImageView iconView;

        MyViewHolder(View view) {
            super(view);

            nameText = view.findViewById(R.id.app_name);
            packageText = view.findViewById(R.id.app_package);
            iconView = view.findViewById(R.id.app_icon);
        }
    }

    public ListAdapter(Context context, ArrayList<ListObject> objects) {
        this.context = context;
        // Both fields start as the same list; filtering reads only originalObjects and replaces
        // only listObjects.
        this.originalObjects = objects;
        this.listObjects = objects;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item1, parent, false);

        final MyViewHolder viewHolder = new MyViewHolder(itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, so it reflects the row's current
                // place after filtering. The listener must be set before any row is clicked.
                listener.onItemClick(v, viewHolder.getAdapterPosition());
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        ListObject listObject = getItem(position);
        holder.nameText.setText(listObject.name);
        if (showDesc)
            holder.packageText.setText(listObject.packageName);
        else
            holder.packageText.setVisibility(View.GONE);
        // Every row gets the same drawable whatever its item.
        holder.iconView.setImageResource(R.drawable.intents);

    }

    public void setListener(CustomItemClickListener l) {
        listener = l;
    }

    @Override
    public int getItemCount() {
        return listObjects.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<ListObject> filteredArrayItems = new ArrayList<ListObject>();
                // A null or empty constraint restores the full original list.
                if (constraint == null || constraint.length() == 0 || constraint.toString().isEmpty()) {
                    results.count = originalObjects.size();
                    results.values = originalObjects;
                } else {
                    // Matching compares lowercased names only, so "SET" becomes "set" and matches
                    // "Settings"; packageName is not searched.
                    constraint = constraint.toString().toLowerCase();
                    for (ListObject object : originalObjects) {
                        if (object.name.toLowerCase().contains(constraint)) {
                            filteredArrayItems.add(object);
                        }
                    }
                    results.count = filteredArrayItems.size();
                    results.values = filteredArrayItems;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // After this swap, getItemCount and getItem index the filtered list, and
                // notifyDataSetChanged rebinds the visible rows.
                listObjects = (ArrayList<ListObject>) results.values;
                notifyDataSetChanged();
            }
        };
        return filter;
    }

    public ListObject getItem(int i) {
        // Indexes the current list, which may be the filtered one rather than the original.
        return listObjects.get(i);
    }
}
