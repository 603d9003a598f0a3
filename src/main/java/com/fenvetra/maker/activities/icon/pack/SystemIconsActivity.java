/*
 * Lists apps in a vertical list and returns the tapped row's icon as a bitmap in "extra_icon".
 * onResume creates an AppHelper with this context while the list is empty. OnComplete, the
 * AppHelper.OnLoadingComplete callback, appends the loaded apps to listObjects, which the adapter
 * shares. onActivityResult passes an OK result for request 105 back unchanged as this activity's
 * own result. onDestroy cancels the helper's task while it is running.
 */
package com.fenvetra.maker.activities.icon.pack;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.maker.R;
import com.fenvetra.maker.helper.feature.AppHelper;
import com.fenvetra.maker.helper.icon.IconHelper;
import com.fenvetra.maker.serilization.objects.AppObject;
import com.fenvetra.maker.serilization.objects.adapters.AppsAdapter;

import java.util.ArrayList;

public class SystemIconsActivity extends AppCompatActivity implements AppHelper.OnLoadingComplete {

    Toolbar toolbar;
    Context context;

    private AppHelper appHelper;

    public AppsAdapter adapter;
    /**
     * The adapter holds this same list, so appending to it and notifying the adapter updates the
     * view.
     */
    private ArrayList<AppObject> listObjects;

    //Ads
    SharedPreferences prefs;
    int adsConst;
    RelativeLayout adView;

    private void InitOnClickListeners() {
        adapter.setListener(new AppsAdapter.CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                ImageView imageView = v.findViewById(R.id.app_icon);

                // The returned bitmap is taken from the drawable shown in the tapped row.
                Bitmap bitmap = IconHelper.getBitmap(imageView.getDrawable());

                Intent output = new Intent();
                output.putExtra("extra_icon", bitmap);
                setResult(RESULT_OK, output);
                finish();
            }
        });
    }

    private void InitViews() {
        RecyclerView recyclerView = findViewById(R.id.list_preview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(adapter);
        // The description flag is set after the adapter is attached, so the adapter is notified to
        // rebind with it.
        adapter.showDesc = false;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnComplete(ArrayList<AppObject> listApps) {
        // Appends rather than replaces; onResume creates a new helper only while this list is
        // empty.
        listObjects.addAll(listApps);
        adapter.notifyDataSetChanged();
    }

    public Bundle getNonPersonalizedAdsBundle() {
        // "npa" set to "1" is the extra that the Google Mobile Ads SDK reads as a request for
        // non-personalized ads.
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only an OK result for request 105 is forwarded. Other request codes and cancelled
            // results leave this activity open.
            if (requestCode == 105) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list1);

        context = SystemIconsActivity.this;
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        prefs = getSharedPreferences("pref_ads", MODE_PRIVATE);
        adsConst = prefs.getInt("ads_const", 0);

        adView = findViewById(R.id.adView);

        // The list must exist before the adapter is built on it, and the adapter before InitViews
        // attaches it.
        listObjects = new ArrayList<>();
        adapter = new AppsAdapter(listObjects);

        InitViews();
        InitOnClickListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Cancels the helper's running task before the activity is torn down.
        if (appHelper.isRunning()) {
            appHelper.runningTask.cancel(true);
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        // A new helper is made only while nothing has loaded, so resuming after a load keeps the
        // current rows and helper.
        if (listObjects.isEmpty()) {
            appHelper = new AppHelper(context);
        }

        super.onResume();
    }

}
