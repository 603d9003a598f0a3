/*
 * Inflates list_preview1 into itself as a vertical layout and exposes its list and toolbar as
 * public fields for callers to configure. The loading view and the list are toggled as a pair, so
 * after either a show or a hide call exactly one of them is visible.
 */
package com.fenvetra.maker.activities.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.maker.R;

/**
 * A toolbar over a list that a loading indicator can cover.
 */
public class ListPreview extends LinearLayout {
    public RecyclerView recyclerView;
    public Toolbar toolbar;
    private View loadingView;

    public ListPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Attaching to this with true places the layout's views under this LinearLayout, which is
        // why the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.list_preview1, this, true);
        recyclerView = findViewById(R.id.rv_list);
        toolbar = findViewById(R.id.toolBar);
        loadingView = findViewById(R.id.loading_view);
    }

    public void setRecyclerViewPadding(int padding) {
        recyclerView.setPadding(padding, padding, padding, padding);
    }

    public void setGridLayoutManager(int columns) {
        // Replaces any layout manager the list already had with a grid of the given column count.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columns));
    }

    public void showLoadingScreen() {
        loadingView.setVisibility(VISIBLE);
        recyclerView.setVisibility(GONE);
    }

    public void hideLoadingScreen() {
        loadingView.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
    }
}
