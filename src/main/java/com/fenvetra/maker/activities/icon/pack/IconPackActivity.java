/*
 * Shows the icons of one installed icon pack in a four-column grid and returns the tapped icon as
 * a bitmap in "extra_icon". onCreate looks up the pack named by the "ICON_PACK_PACKAGE" extra in
 * the map from IconPackHelper.getAvailableIconPacks and gives it to the adapter. onResume starts
 * GetListData, which collects the pack's icon names on a background thread and then adds them to
 * the icons list that the adapter displays. onDestroy cancels a load that is still running.
 */
package com.fenvetra.maker.activities.icon.pack;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvetra.maker.R;
import com.fenvetra.maker.activities.helper.ListPreview;
import com.fenvetra.maker.helper.icon.IconHelper;
import com.fenvetra.maker.helper.icon.IconPackHelper;
import com.fenvetra.maker.objects.adapters.IconPackAdapter;

import java.util.ArrayList;

public class IconPackActivity extends AppCompatActivity {
    Context context;

    AsyncTask<String, String, String> task;

    ListPreview listPreview;
    IconPackAdapter adapter;
    /**
     * Shared by reference with the adapter and changed only on the UI thread, so a change and
     * notifyDataSetChanged are enough to refresh the grid.
     */
    ArrayList<String> icons = new ArrayList<>();

    String packageName;
    IconPackHelper.IconPack iconPack;

    private void InitOnClickListeners() {
        adapter.setListener(new IconPackAdapter.CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                ImageView imageView = v.findViewById(R.id.app_icon);

                // The bitmap comes from the drawable shown in the tapped cell, so the result is
                // the icon as it is displayed.
                Bitmap bitmap = IconHelper.getBitmap(imageView.getDrawable());

                Intent output = new Intent();
                output.putExtra("extra_icon", bitmap);
                setResult(RESULT_OK, output);
                finish();
            }
        });
    }

    private void InitViews() {
        listPreview = findViewById(R.id.list_preview);

        // The adapter gets the pack before it is attached to the list.
        adapter.iconPack = iconPack;
        listPreview.setRecyclerViewPadding(10);
        listPreview.setGridLayoutManager(4);
        listPreview.recyclerView.setAdapter(adapter);
        listPreview.showLoadingScreen();

        setSupportActionBar(listPreview.toolbar);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_list);

        context = this;

        // The adapter is created before InitViews, which attaches it, and before
        // InitOnClickListeners, which sets its listener.
        adapter = new IconPackAdapter(this, icons);
        getWindow().setBackgroundDrawable(null);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With no extras packageName stays null, and the lookup below then gets whatever the
            // map holds for a null key.
            packageName = bundle.getString("ICON_PACK_PACKAGE");
        }

        IconPackHelper iconPackHelper = new IconPackHelper();
        // A null iconPack is allowed here; GetListData then loads nothing.
        iconPack = iconPackHelper.getAvailableIconPacks(true, context).get(packageName);


        InitViews();
        InitOnClickListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (task != null) {
            if (task.getStatus() == AsyncTask.Status.RUNNING) {
                task.cancel(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Icons load only while the list is empty and no load is running, so resuming after or
        // during a load does not reload. An empty result reruns the task on every resume.
        if (icons.isEmpty() && (task == null || task.getStatus() == AsyncTask.Status.FINISHED)) {
            task = new GetListData().execute();
        }
    }

    private class GetListData extends AsyncTask<String, String, String> {
        /**
         * Filled on the background thread, so that icons is never changed off the UI thread.
         */
        private final ArrayList<String> loaded = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Clears the shared list on the UI thread before the load begins.
            icons.clear();
            listPreview.showLoadingScreen();
        }

        @Override
        public String doInBackground(String... params) {
            if (iconPack == null) {
                return null;
            }

            // The adapter's list takes these in onPostExecute, on the UI thread.
            loaded.addAll(iconPack.getAppIcons(context));
            return null;
        }

        @Override
        public void onPostExecute(String string) {
            super.onPostExecute(string);

            // Adds the collected names to the adapter's list on the UI thread; an empty load
            // leaves the grid empty.
            icons.addAll(loaded);
            adapter.notifyDataSetChanged();
            listPreview.hideLoadingScreen();
        }
    }
}
