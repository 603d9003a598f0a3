/*
 * Bottom sheet that lists the installed icon packs and adds one last entry for getting more packs.
 * onAttach casts the host to BottomSheetListener and keeps a layout manager and the package
 * manager. onCreateView fills listObjects from IconPackHelper and appends the extra entry, whose
 * package is GET_ICON_PACK. A tap builds an intent for IconPackActivity carrying the row's name
 * and package, passes it to the host and dismisses the sheet. The host then decides what to do,
 * including for the GET_ICON_PACK entry.
 */
package com.fenvetra.maker.activities.icon.pack;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenvetra.maker.R;
import com.fenvetra.maker.helper.icon.IconPackHelper;
import com.fenvetra.maker.objects.BottomSheetObject;
import com.fenvetra.maker.objects.adapters.BottomSheetAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class IconPackSheetDialog extends BottomSheetDialogFragment {
    public interface BottomSheetListener {
        void OnBottomSheetItemClick(Intent intent);
    }

    /**
     * Set in onAttach only when the host implements the interface.
     */
    public BottomSheetListener mListener;

    /**
     * Marks the "get more" entry. It is put in the "ICON_PACK_PACKAGE" extra just as a real
     * package name would be, so the host can tell the two apart.
     */
    public static final String GET_ICON_PACK = "get_icon_pack";

    private PackageManager packageManager;
    private LinearLayoutManager linearLayoutManager = null;

    /**
     * onCreateView only appends to this list; it is the same list that the adapter shows and that
     * taps index into.
     */
    public ArrayList<BottomSheetObject> listObjects = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The cast comes first, so a host that does not implement the listener leaves the
            // layout manager and package manager null as well. With a null package manager no
            // packs are listed.
            mListener = (BottomSheetListener) context;
            linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            packageManager = context.getPackageManager();
        }
        catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_list, container, false);
        RecyclerView recyclerView = v.findViewById(R.id.rv_list);

        TextView text_select = v.findViewById(R.id.text_select);
        text_select.setText(getResources().getString(R.string.icon_pack_select));

        recyclerView.setLayoutManager(linearLayoutManager);

        final BottomSheetAdapter adapter = new BottomSheetAdapter(R.layout.list_item1, listObjects,
                new BottomSheetAdapter.CustomItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // Position indexes listObjects directly, which holds because the adapter
                        // was built on this same list.
                        BottomSheetObject object = listObjects.get(position);

                        Intent intent = new Intent(getContext(), IconPackActivity.class);
                        intent.putExtra("ICON_PACK_NAME", object.name);
                        intent.putExtra("ICON_PACK_PACKAGE", object.packageName);

                        mListener.OnBottomSheetItemClick(intent);
                        dismiss();
                    }
                });

        recyclerView.setAdapter(adapter);

        IconPackHelper helper = new IconPackHelper();
        // A HashMap, so the order of the pack rows is not defined.
        HashMap<String, IconPackHelper.IconPack> listPacks = helper.getAvailableIconPacks(true, getContext());

        for (String s : listPacks.keySet()) {
            if (packageManager != null) {
                IconPackHelper.IconPack pack = listPacks.get(s);
                if (pack != null) {
                    BottomSheetObject object = new BottomSheetObject();
                    object.name = pack.name;
                    object.packageName = pack.packageName;
                    object.icon = pack.icon;

                    listObjects.add(object);
                }
            }
        }

        // The download entry is added after the packs, so it is always the last row.
        if (getContext() != null) {
            BottomSheetObject object = new BottomSheetObject();
            object.name = getString(R.string.icon_select_download);
            object.packageName = GET_ICON_PACK;
            object.icon = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.intents1, getContext().getTheme());

            listObjects.add(object);
        }

        // The adapter was created while the list was empty, so this refresh is what makes the rows
        // appear.
        adapter.notifyDataSetChanged();
        return v;
    }
}
