/*
 * Bottom sheet that lists every activity able to handle a shortcut's intent, whichever app the
 * shortcut targets. The shortcut comes in through the fragment arguments. onAttach takes the host
 * as the click listener and gets its package manager. onCreateView parses the shortcut's URI,
 * clears its target, queries the matching activities, builds one item each and sorts them by
 * label. A tapped item is handed to the host and the sheet closes.
 */
package com.fenvetra.maker.activities.intent;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenvetra.maker.R;
import com.fenvetra.maker.helper.intent.PackageHelper;
import com.fenvetra.maker.helper.intent.SpecialIntentHelper;
import com.fenvetra.maker.objects.BottomSheetObject;
import com.fenvetra.maker.objects.adapters.BottomSheetAdapter;
import com.fenvetra.maker.serilization.objects.ShortcutObj;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IntentOpenSheetDialog extends BottomSheetDialogFragment {
    private ShortcutObj shortcutObj;
    private Context context;

    public BottomSheetListener mListener;
    private LinearLayoutManager linearLayoutManager = null;

    public ArrayList<BottomSheetObject> listObjects = new ArrayList<>();

    Intent launchIntent;
    private PackageManager packageManager;

    /**
     * Public no-argument constructor that the framework uses when it recreates the fragment; the
     * shortcut then comes from the saved arguments.
     */
    public IntentOpenSheetDialog() {
    }

    /**
     * The shortcut travels in the arguments, so a sheet the system recreates still has it.
     */
    public IntentOpenSheetDialog(ShortcutObj shortcutObj) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("Shortcut", shortcutObj);
        setArguments(arguments);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            this.context = context;
            // The host must implement BottomSheetListener; if it does not, the cast throws and the
            // exception is only logged.
            mListener = (BottomSheetListener) context;
            linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            packageManager = context.getPackageManager();
        }catch (ClassCastException e){
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.bottom_sheet_list, container, false);
        
        RecyclerView recyclerView = v.findViewById(R.id.rv_list);
        TextView text = v.findViewById(R.id.text_select);
        text.setText(getResources().getString(R.string.shortcut_open_title));
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter holds listObjects itself, so items added below appear after the notify at
        // the end.
        RecyclerView.Adapter adapter = new BottomSheetAdapter(R.layout.list_item1, listObjects, new BottomSheetAdapter.CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The host receives the tapped item before the sheet dismisses itself.
                mListener.OnBottomSheetItemClick(listObjects.get(position));
                IntentOpenSheetDialog.this.dismiss();
            }
        });

        recyclerView.setAdapter(adapter);

        // requireArguments throws if the sheet was created without arguments.
        shortcutObj = (ShortcutObj) requireArguments().getSerializable("Shortcut");
        try {
            launchIntent = Intent.parseUri(shortcutObj.URI, 0);
//            Reset intent target so every matching app is listed
            launchIntent.setComponent(null);
            launchIntent.setPackage(null);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        if(launchIntent != null) {
            // Returns one ResolveInfo for each activity that can handle the target-free intent.
            List<ResolveInfo> activities = packageManager.queryIntentActivities(launchIntent, 0);

            for (ResolveInfo info : activities) {

                // An app whose icon cannot be loaded is skipped and gets no entry.
                try {
                    BottomSheetObject item = new BottomSheetObject();
                    item.name = info.loadLabel(packageManager).toString();
                    item.packageName = info.activityInfo.packageName;
                    item.activityName = info.activityInfo.name;
                    item.icon = packageManager.getApplicationIcon(item.packageName);
                    listObjects.add(item);
                } catch (PackageManager.NameNotFoundException e) {
                }

            }

            // Special intent
            if (launchIntent.getType() != null) {
                // For the "resource/folder" type, and only when that file manager package is
                // installed, SpecialIntentHelper supplies one more item; a null result adds
                // nothing.
                if (launchIntent.getType().equals("resource/folder") && PackageHelper.isPackageInstalled(context, "com.sec.android.app.myfiles")) {
                    BottomSheetObject item = SpecialIntentHelper.getSamsungFiles(context);
                    if(item != null){
                        listObjects.add(item);
                    }
                }
            }
        }

        // Sort app list by name
        Collections.sort(listObjects, new Comparator<BottomSheetObject>() {
            @Override
            public int compare(BottomSheetObject o1, BottomSheetObject o2) {
                // Labels are compared after lowercasing, so the order ignores case.
                return o1.name.toLowerCase().compareTo(o2.name.toLowerCase());
            }
        });
        adapter.notifyDataSetChanged();


        return v;
    }

    public interface BottomSheetListener {
        void OnBottomSheetItemClick(BottomSheetObject item);
    }
}
