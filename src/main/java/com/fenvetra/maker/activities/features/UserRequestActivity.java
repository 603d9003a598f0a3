/*
 * Shows a fixed list of shortcuts built from four parallel resource arrays (app names, shortcut
 * names, intent strings and icons), sorted by shortcut name, and turns a tapped entry into a
 * ShortcutObj for ShortcutPreviewActivity. onCreate reads EXTRA_ACTION and builds the adapter over
 * listObjects. onResume starts GetListData, which builds the entries in a private list in the
 * background and copies them into listObjects on the UI thread. When EXTRA_ACTION is true, the
 * preview is started with request code 105, and an OK result is passed to this activity's caller
 * before it closes.
 */
package com.fenvetra.maker.activities.features;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.maker.R;
import com.fenvetra.maker.activities.ShortcutPreviewActivity;
import com.fenvetra.maker.common.Privacy_Policy_activity;
import com.fenvetra.maker.helper.icon.IconHelper;
import com.fenvetra.maker.objects.RequestedObject;
import com.fenvetra.maker.objects.adapters.RequestedAdapter;
import com.fenvetra.maker.serilization.objects.ShortcutObj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class UserRequestActivity extends AppCompatActivity {
    public Context context;
    Toolbar toolbar;
    TextView toolbarText;
    public ArrayList<RequestedObject> listObjects;
    public RequestedAdapter adapter;
    /**
     * Taken from EXTRA_ACTION. When true, a tap opens the preview for a result, and
     * onActivityResult relays that result to this activity's caller.
     */
    public boolean widget = false;
    /**
     * The latest load task. onResume uses its status to avoid starting a second load, and
     * onDestroy cancels it while it is running.
     */
    private AsyncTask<String, String, String> RunningTask;
    SharedPreferences adPreferences;
    int adsConst;
    RelativeLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list1);
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
        toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.more));
        adPreferences = getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        adsConst = adPreferences.getInt("ads_const", 0);
        adContainer = findViewById(R.id.adView);
        context = this;
        listObjects = new ArrayList<>();
        // The adapter is built over listObjects, which GetListData later clears and fills before
        // calling notifyDataSetChanged.
        adapter = new RequestedAdapter(context, listObjects);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("EXTRA_ACTION")) {
                widget = extras.getBoolean("EXTRA_ACTION");
            }
        }
        InitViews();
        InitOnClickListeners();
    }

    private void InitOnClickListeners() {
        adapter.setListener(new RequestedAdapter.CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                RequestedObject requestedObject = adapter.getItem(position);
                ShortcutObj shortcutObj = new ShortcutObj();
                shortcutObj.name = requestedObject.name;
                // The icon comes from the drawable resource id kept with the entry. setIconData
                // records this app's own package with that id as a string.
                shortcutObj.iconString = IconHelper.getIconString(context, requestedObject.resourceId);
                shortcutObj.setIconData(context.getPackageName(),String.valueOf(requestedObject.resourceId));
                // The intent string is used exactly as written in the user_shortcut_intent array,
                // with no parsing here.
                shortcutObj.URI = requestedObject.uri;

                Intent intent = new Intent(context, ShortcutPreviewActivity.class);
                intent.putExtra("Shortcut", shortcutObj);
                intent.putExtra("EXTRA_ACTION", widget);
                if (widget) {
                    // Request code 105 must match the check in onActivityResult for the preview's
                    // result to be forwarded.
                    startActivityForResult(intent,105);
                } else {
                    startActivity(intent);
                }
            }
        });
    }

    private void InitViews() {
        toolbarText = findViewById(R.id.toolbar_text);
        // The title is set in code because the shared layout hides the action bar's own title.
        toolbarText.setText("Requested");
        RecyclerView listPreview = findViewById(R.id.list_preview);
        listPreview.setLayoutManager(new LinearLayoutManager(this));
        listPreview.setHasFixedSize(true);
        listPreview.setAdapter(adapter);
        adapter.showDesc = false;
        adapter.notifyDataSetChanged();

    }

    /**
     * Builds a new Bundle on each call that holds "npa" set to "1".
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    // Check for Internet connectivity
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network counts as offline. A network that is still connecting counts as
        // online.
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 105 finishes this screen. Any other result keeps the list
        // open.
        if (resultCode == RESULT_OK && requestCode == 105) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled task skips onPostExecute, so the list is not filled after the activity is
        // destroyed.
        if (RunningTask != null && RunningTask.getStatus() == AsyncTask.Status.RUNNING) {
            RunningTask.cancel(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.privacy) {
            Intent intentprivacy = new Intent(getApplicationContext(), Privacy_Policy_activity.class);
            intentprivacy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentprivacy);
            return true;
        } else if (id == R.id.rate) {
            // The rate and share items both need isOnline to be true. When it is false, they show
            // a centered toast instead.
            if (isOnline()) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            return true;
        } else if (id == R.id.share) {
            if (isOnline()) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String shareBodyText = "Hi! I'm using a Short Cut Make :" +
                        "Create Short Cut Keys Application. Check it out:" +
                        "http://play.google.com/store/apps/details?id=" + getPackageName();
                intent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(Intent.createChooser(intent, "Share with Friends"));
            } else {
                Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The resource arrays are loaded again only when the list is empty and no load is
        // running, so returning from the preview does not rebuild it.
        if (listObjects.isEmpty() && (RunningTask == null || RunningTask.getStatus() == AsyncTask.Status.FINISHED)) {
            RunningTask = new GetListData().execute();
        }
    }


    private class GetListData extends AsyncTask<String, String, String> {
        private final ArrayList<RequestedObject> loaded = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Clears the shared list on the UI thread before the background work starts, so a
            // reload never appends to old entries.
            listObjects.clear();
        }

        @Override
        public String doInBackground(String... strings) {
            // The arrays are read by the same index. The loop is bounded by user_app_name, so the
            // name and intent arrays need at least that many items, and any extra items are
            // ignored.
            final String[] appsName = context.getResources().getStringArray(R.array.user_app_name);
            final String[] shortcutName = context.getResources().getStringArray(R.array.user_shortcut_name);
            final String[] shortcutIntent = context.getResources().getStringArray(R.array.user_shortcut_intent);

            final TypedArray shortcutIcons = context.getResources().obtainTypedArray(R.array.user_shortcut_icons);
            for(int i = 0; i<appsName.length;i++){
                RequestedObject requestedObject = new RequestedObject();
                requestedObject.name = shortcutName[i];
                Log.e("HHHH",requestedObject.name);
                requestedObject.appName = appsName[i];
                // getResourceId falls back to R.drawable.icon200 when the item at i holds no
                // resource reference.
                requestedObject.resourceId = shortcutIcons.getResourceId(i,R.drawable.icon200);
                requestedObject.uri = shortcutIntent[i];
                loaded.add(requestedObject);
            }
            // Recycled once the loop is done. shortcutIcons must not be read after this line.
            shortcutIcons.recycle();
            Collections.sort(loaded, new Comparator<RequestedObject>() {
                @Override
                public int compare(RequestedObject n1, RequestedObject n2) {
                    // Names are compared after lowercasing, so the order ignores case. Each name
                    // must be non-null.
                    return n1.name.toLowerCase().compareTo(n2.name.toLowerCase());
                }
            });
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the UI thread. The sorted entries are appended to the adapter's list and
            // shown in one refresh.
            listObjects.addAll(loaded);
            adapter.notifyDataSetChanged();

        }
    }


}
