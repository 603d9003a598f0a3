/*
 * Lists either the exported activities of the com.android.settings package or the apps returned by
 * AppHelper.loadApps, depending on the EXTRA_FEATURE string, and turns a tapped entry into a
 * ShortcutObj that is handed to ShortcutPreviewActivity. onCreate reads the extras and builds the
 * adapter over listObjects. onResume starts GetListData, which builds its entries off the UI
 * thread and copies them into listObjects in onPostExecute. When EXTRA_ACTION is true, the preview
 * is started for a result with request code 105, and a RESULT_OK reply is passed on to this
 * activity's own caller before it finishes.
 */
package com.fenvetra.maker.activities.features;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.maker.R;
import com.fenvetra.maker.activities.ShortcutPreviewActivity;
import com.fenvetra.maker.common.Privacy_Policy_activity;
import com.fenvetra.maker.helper.feature.AppHelper;
import com.fenvetra.maker.helper.icon.IconHelper;
import com.fenvetra.maker.objects.SettingObject;
import com.fenvetra.maker.objects.adapters.SettingAdapter;
import com.fenvetra.maker.serilization.objects.AppObject;
import com.fenvetra.maker.serilization.objects.ShortcutObj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SettingsPagesActivity extends AppCompatActivity {
    public Context context;
    Toolbar toolbar;
    public ArrayList<SettingObject> listObjects;
    /**
     * Selects the data source. "Activities" and "Quick Settings" are the only values that load
     * entries, and any other value leaves the list empty. On click, every value except "Quick
     * Settings" builds a component intent into the settings package.
     */
    public String featureAction = "Quick Settings";
    /**
     * Passed to AppHelper.loadApps on each load and set back to false in onPostExecute once the
     * entries are shown.
     */
    public boolean refresh = false;
    public SettingAdapter adapter;
    /**
     * Taken from EXTRA_ACTION. When true, a tap opens the preview for a result, and
     * onActivityResult relays that result to this activity's caller.
     */
    public boolean widget = false;
    /**
     * The latest load task. onResume checks its status so a second load is not started while one
     * is pending or running, and onDestroy cancels it.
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
        // The adapter is built over listObjects, and the loader later clears and fills this same
        // list before calling notifyDataSetChanged.
        adapter = new SettingAdapter(context, listObjects);

        // With no extras, or with a key missing, the defaults stay in place: widget false and
        // "Quick Settings".
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("EXTRA_ACTION")) {
                widget = extras.getBoolean("EXTRA_ACTION");
            }
            if (extras.containsKey("EXTRA_FEATURE")) {
                featureAction = extras.getString("EXTRA_FEATURE");
            }
        }
        InitViews();
        InitOnClickListeners();
    }

    private void InitOnClickListeners() {
        adapter.setListener(new SettingAdapter.CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                SettingObject newAppObj = adapter.getItem(position);
                Intent intent = new Intent(context, ShortcutPreviewActivity.class);

                // Starts as a plain ACTION_MAIN intent. In "Quick Settings" mode it is replaced by
                // the app-details screen for the entry, e.g. "package:" plus the entry's package
                // name. In other modes packageName holds a full activity class name, which becomes
                // the component inside com.android.settings.
                Intent quickIntent = new Intent(Intent.ACTION_MAIN);
                if (featureAction.equals("Quick Settings")) {
                    quickIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    quickIntent.setData(Uri.parse("package:" + newAppObj.packageName));
                } else {
                    quickIntent.setComponent(new ComponentName("com.android.settings", newAppObj.packageName));
                }
                ShortcutObj shortcutObj = new ShortcutObj();
                shortcutObj.name = newAppObj.name;

                // setIconData gets appPackage, which is com.android.settings in "Activities" mode
                // and the app's own package in "Quick Settings" mode.
                shortcutObj.iconString = IconHelper.getIconString(newAppObj.getCachedIcon(context));
                shortcutObj.setIconData(newAppObj.appPackage);
                // toUri(0) flattens the intent into a string, so the shortcut stores its target as
                // text.
                shortcutObj.URI = quickIntent.toUri(0);
                intent.putExtra("EXTRA_ACTION", widget);
                intent.putExtra("Shortcut", shortcutObj);
                // Request code 105 must match the check in onActivityResult, or the preview's
                // result is not forwarded.
                if (widget) {
                    startActivityForResult(intent, 105);
                } else {
                    startActivity(intent);
                }
            }
        });
    }

    private void InitViews() {
        RecyclerView listPreview = findViewById(R.id.list_preview);
        listPreview.setLayoutManager(new LinearLayoutManager(this));
        listPreview.setHasFixedSize(true);
        listPreview.setAdapter(adapter);
        // Descriptions are turned off before the first refresh, while the list is still empty.
        adapter.showDesc = false;
        adapter.notifyDataSetChanged();

    }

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
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline. A network that is still connecting counts as online.
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 105 closes this screen. A cancelled preview leaves the
        // list open so another entry can be picked.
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
        // A cancelled AsyncTask skips onPostExecute, so nothing is added to the list after the
        // activity is destroyed.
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
            // Both the rate and share items check isOnline first. When it is false, they show a
            // centered toast instead of starting an intent.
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
        // Loads only when the list is empty and no load is running, so coming back from the
        // preview keeps the list. If a load finds nothing, every resume loads again.
        if (listObjects.isEmpty() && (RunningTask == null || RunningTask.getStatus() == AsyncTask.Status.FINISHED)) {
            // AsyncTask.execute runs tasks on the shared serial executor, one after another.
            RunningTask = new GetListData().execute();
        }
    }


    private class GetListData extends AsyncTask<String, String, String> {
        /**
         * Each task has its own list, so the background thread never touches listObjects. Only the
         * UI thread reads and changes that list.
         */
        private final ArrayList<SettingObject> loaded = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background work, so the adapter is empty while the
            // load runs.
            listObjects.clear();
        }

        @Override
        public String doInBackground(String... strings) {
            // The entries are gathered and sorted in loaded off the UI thread. The adapter's own
            // list takes them in onPostExecute.
            if (featureAction.equals("Activities")) {
                PackageManager pm = getPackageManager();
                try {
                    // getApplicationInfo throws NameNotFoundException if the settings package is
                    // absent. The catch below then leaves loaded empty.
                    ApplicationInfo ai = pm.getApplicationInfo("com.android.settings", 0);
                    // GET_ACTIVITIES is needed for packageInfo.activities to be filled in. It can
                    // still be null, which the next check allows for.
                    PackageInfo packageInfo = pm.getPackageInfo(ai.packageName, PackageManager.GET_ACTIVITIES);
                    ActivityInfo activityInfo[] = packageInfo.activities;
                    if (activityInfo != null && featureAction.equals("Activities")) {
                        for (ActivityInfo activity : activityInfo) {
                            // Only exported activities are listed, since another app's intent can
                            // start only those.
                            if (activity.exported) {
                                // The display name is the last dot-separated part with every
                                // "Activity" removed, e.g. "com.android.settings.FooActivity"
                                // becomes "FooActivity" and then "Foo".
                                String[] nameArray = activity.name.split("\\.");
                                SettingObject settingObject = new SettingObject();
                                settingObject.name = nameArray[nameArray.length - 1].replace("Activity", "");
                                settingObject.appPackage = "com.android.settings";
                                settingObject.packageName = activity.name;
                                loaded.add(settingObject);
                            }

                        }
                    }
                } catch (final PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (featureAction.equals("Quick Settings")) {
                // Copies the loaded apps into a new list before iterating. For app entries, both
                // appPackage and packageName hold the app's package.
                List<AppObject> appObjects = new ArrayList<>(AppHelper.loadApps(context, refresh));
                for (AppObject appObj : appObjects) {
                    SettingObject settingObject = new SettingObject();
                    settingObject.name = appObj.name;
                    settingObject.appPackage = appObj.packageName;
                    settingObject.packageName = appObj.packageName;
                    loaded.add(settingObject);
                }
            }
            // Sorts case-insensitively by lowercasing both names, e.g. "bluetooth" sorts before
            // "Display". Every entry must have a non-null name.
            Collections.sort(loaded, new Comparator<SettingObject>() {
                @Override
                public int compare(SettingObject n1, SettingObject n2) {
                    return n1.name.toLowerCase().compareTo(n2.name.toLowerCase());
                }
            });
            // The result string is unused, and all output goes through loaded.
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the UI thread, so adding to the adapter's list and refreshing it happen
            // together after the sort.
            listObjects.addAll(loaded);
            adapter.notifyDataSetChanged();
            refresh = false;

        }
    }


}
