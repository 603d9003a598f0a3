/*
 * Builds one row for each string in the crop_options array, all with the select_ratio icon, and
 * shows them in a list. A tap passes the row's position to the listener taken from the hosting
 * context in onAttach and then dismisses the sheet. The host therefore maps positions to shapes by
 * the array's order.
 */
package com.fenvetra.maker.activities.icon.crop;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.maker.R;
import com.fenvetra.maker.objects.BottomSheetObject;
import com.fenvetra.maker.objects.adapters.BottomSheetAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

/**
 * Bottom sheet of crop shapes, in CropImageActivity's position order. A tapped row's position is
 * handed to the host.
 */
public class CropSheetDialog extends BottomSheetDialogFragment {
    public interface BottomSheetListener {
        void OnBottomSheetItemClick(int position);
    }

    public BottomSheetListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement BottomSheetListener, or this cast throws
        // ClassCastException when the sheet attaches.
        mListener = (BottomSheetListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_list, container, false);
        ((TextView) v.findViewById(R.id.text_select)).setText(R.string.crop_select);

        ArrayList<BottomSheetObject> listObjects = new ArrayList<>();
        // Rows are added in the array's order, so the adapter's positions follow that order.
        for (String option : getResources().getStringArray(R.array.crop_options)) {
            BottomSheetObject object = new BottomSheetObject();
            object.name = option;
            object.icon = ResourcesCompat.getDrawable(getResources(), R.drawable.select_ratio, null);
            listObjects.add(object);
        }

        RecyclerView recyclerView = v.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new BottomSheetAdapter(R.layout.list_crop, listObjects, new BottomSheetAdapter.CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                mListener.OnBottomSheetItemClick(position);
                dismiss();
            }
        }));
        return v;
    }
}
