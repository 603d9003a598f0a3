/*
 * Feeds an expandable list in which each group is an app and its children are that app's
 * activities. Every position lookup reads the current parents list, while originalParents keeps
 * the full data. The filter builds a new group list from originalParents and swaps it into
 * parents, then refreshes the list. Group rows show a name, an activity count and an icon, and
 * report clicks on their arrow view to the registered listener with the group position.
 */
package com.fenvetra.maker.objects.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvetra.maker.R;
import com.fenvetra.maker.objects.ActivityAppObject;
import com.fenvetra.maker.objects.ActivityObject;
import com.fenvetra.maker.serilization.objects.AppObject;

import java.util.ArrayList;

public class ExpandableListAdapter extends BaseExpandableListAdapter implements Filterable {

    /**
     * Must be set through setListener before any group arrow is clicked, because the arrow's click
     * handler calls it directly.
     */
    public CustomItemClickListener listener;

    public interface CustomItemClickListener {
        void onItemClick(View v, int position);
    }

    private Context context;
    /**
     * The groups currently shown. Every group and child lookup reads this list, and each filter
     * result replaces it.
     */
    public ArrayList<ActivityAppObject> parents;

    /**
     * The full list that every filter pass starts from, so a new constraint is never applied on
     * top of an earlier result. The constructor points both fields at the same list.
     */
    public ArrayList<ActivityAppObject> originalParents;

    public ExpandableListAdapter(Context context,ArrayList<ActivityAppObject>parents){
        this.context = context;
        this.parents = parents;
        originalParents = parents;

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ArrayList<ActivityObject> activityObjectList = parents.get(groupPosition).activityObjects;
        if(activityObjectList != null)
        return activityObjectList.get(childPosition);
        else
            return  null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child's id is just its position within its group, so ids shift whenever filtering
        // changes the list; hasStableIds reports false to match this.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The child row takes its icon from its group, so every activity of one app shows the same
        // icon.
        final AppObject group = (AppObject)this.getGroup(groupPosition);
        final ActivityObject child = (ActivityObject)this.getChild(groupPosition, childPosition);

        // Without an inflater, convertView is returned unchanged.
        LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return convertView;
        } else {
            // A fresh row is inflated on every call, so a recycled convertView is never reused
            // here.
            convertView = inflater.inflate(R.layout.list_item1, null);

            TextView childNameTxt = convertView.findViewById(R.id.app_name);
            childNameTxt.setText(child.name);

            TextView childPackageTxt = convertView.findViewById(R.id.app_package);
            childPackageTxt.setText(child.activityPackage);


            ImageView icon = convertView.findViewById(R.id.app_icon);
            icon.setImageBitmap(group.getCachedIcon());

            return convertView;
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<ActivityObject> activityObjects =parents.get(groupPosition).activityObjects;
        // After filtering, a copied group holds only its matching activities, so this count is the
        // number of matches, not the app's full total.
        return activityObjects.size();
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter()
        {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint)
            {
                Filter.FilterResults results = new Filter.FilterResults();
                ArrayList<ActivityAppObject> filteredArrayItems = new ArrayList<ActivityAppObject>();

                // A null or empty constraint restores the full original list.
                if(constraint == null || constraint.length() == 0 || constraint.toString().isEmpty())
                {
                    results.count = originalParents.size();
                    results.values = originalParents;
                }
                else
                {
                    // Only the constraint and names are lowercased; packageName is compared as it
                    // stands. For example, the query "Cam" becomes "cam" and matches a group named
                    // "Camera".
                    constraint = constraint.toString().toLowerCase();
                    for(ActivityAppObject object_list : originalParents)
                    {
                        boolean add = false;
                        ArrayList<ActivityObject> value = object_list.activityObjects;
                        ArrayList<ActivityObject> child_filteredArrayItems = new ArrayList<ActivityObject>();

                        // A group whose name or package matches is kept as the original object,
                        // with all of its activities and its own expanded flag.
                        if(object_list.name.toLowerCase().contains(constraint) || object_list.packageName.contains(constraint))
                        {
                            add = true;
                        }
                        else
                        {
                            // Otherwise, activities are matched by name only.
                            for(ActivityObject item : value)
                            {
                                if(item.name.toLowerCase().contains(constraint))
                                {
                                    child_filteredArrayItems.add(item);
                                }
                            }
                            if(child_filteredArrayItems.size() > 0)
                            {
                                // A copy of the group holds just the matching activities and is
                                // marked expanded so they show. The group itself keeps them all.
                                ActivityAppObject match = new ActivityAppObject();
                                match.name = object_list.name;
                                match.packageName = object_list.packageName;
                                match.iconPath = object_list.iconPath;
                                match.activityObjects = new ArrayList<ActivityObject>(child_filteredArrayItems);
                                match.expanded = true;
                                filteredArrayItems.add(match);
                            }
                        }

                        if(add)
                        {
                            filteredArrayItems.add(object_list);
                        }
                    }

                    // Example: if group A matches by name and two of group B's five activities
                    // match, the count is 2, and B's copy carries two children.
                    results.count = filteredArrayItems.size();
                    results.values = filteredArrayItems;
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults)
            {
                // Filter delivers results here on the UI thread. Swapping parents changes what
                // every group and child lookup returns, and notifyDataSetChanged redraws the list.
                parents = (ArrayList<ActivityAppObject>) filterResults.values;
                notifyDataSetChanged();
            }
        };
        return filter;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parents.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return parents.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ActivityAppObject appobject = (ActivityAppObject)getGroup(groupPosition);

        // Group rows reuse convertView when one is given, unlike child rows.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_expand_app1, null);
        }

        ImageView app_icon = convertView.findViewById(R.id.app_icon);
        TextView app_package = convertView.findViewById(R.id.app_package);
        RelativeLayout arrow = convertView.findViewById(R.id.rl_next);


        TextView app_title = convertView.findViewById(R.id.app_name);
        app_title.setText(appobject.name);

        // The count is the group's current activity list, so it drops for filtered copies. For
        // example, 1 gives "1 Activity", 3 gives "3 Activities" and 0 gives "0 Activity".
        int numberOfActivities = appobject.activityObjects.size();

        if(numberOfActivities > 1) {
            app_package.setText(numberOfActivities+" Activities");
        }
        else
        {
            app_package.setText(numberOfActivities+" Activity");
        }
        app_icon.setImageBitmap(appobject.getCachedIcon());

        // A new listener is attached on each bind, so a reused row reports the position it was
        // most recently bound to.
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v,groupPosition);
            }
        });
        return convertView;
    }

    public void setListener(CustomItemClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
