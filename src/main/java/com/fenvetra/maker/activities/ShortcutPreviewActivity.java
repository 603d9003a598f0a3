/*
 * Shows a shortcut object passed in the launching intent, lets the user edit its name, icon,
 * target intent, lock and fix flags, and returns the finished shortcut as the activity result.
 * onCreate reads the "Shortcut" extra, copies its name, icon string and URI into backupShortcut,
 * then runs InitViews, InitValues, InitFeatureViews and InitOnClickListeners in that order, since
 * each step uses fields set by the one before. Icon and intent edits go to other activities under
 * request codes 100 and 200 and come back through onActivityResult. A broadcast receiver for
 * "ACTION_SHORTCUT_ADDED_CALLBACK" is registered from onStart until onStop or onDestroy.
 */
package com.fenvetra.maker.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.fenvetra.maker.R;
import com.fenvetra.maker.Variables;
import com.fenvetra.maker.activities.icon.EditIconActivity;
import com.fenvetra.maker.activities.intent.EditIntentActivity;
import com.fenvetra.maker.activities.intent.IntentOpenSheetDialog;
import com.fenvetra.maker.common.Privacy_Policy_activity;
import com.fenvetra.maker.helper.icon.IconHelper;
import com.fenvetra.maker.helper.shortcut.ShortcutHelper;
import com.fenvetra.maker.mediation.AdMobRewarded;
import com.fenvetra.maker.mediation.RewardedCallback;
import com.fenvetra.maker.mediation.RewardedShowCallback;
import com.fenvetra.maker.objects.BottomSheetObject;
import com.fenvetra.maker.serilization.objects.ShortcutObj;

import java.net.URISyntaxException;

@SuppressWarnings("WeakerAccess")
public class ShortcutPreviewActivity extends AppCompatActivity implements IntentOpenSheetDialog.BottomSheetListener {
    /**
     * The shortcut being edited; every editor and listener writes into this object, and
     * ShortcutHelper builds the result from it.
     */
    ShortcutObj shortcut;
    /**
     * Snapshot of the name, icon string and URI as they were on entry, taken in onCreate before
     * any edit; the icon editor receives it, and the name dialog and intent label read its name.
     */
    ShortcutObj backupShortcut = new ShortcutObj();
    Toolbar toolbar;

    Context context;
    PackageManager packageManager;
    SharedPreferences adsPreferences;

    int adsConst;
    LinearLayout fab;
    TextView shortcutText;
    LinearLayout shortcutTryLayout;
    ImageView shortcutImage;
    TextView intentText;
    TextView intentInfoText;
    TextView nameText;
    ImageView imageIcon;

    CheckBox checkboxLock;
    CheckBox checkboxFix;

    LinearLayout cardName;
    LinearLayout cardIcon;
    LinearLayout cardIntent;
    LinearLayout cardLock;
    LinearLayout cardFix;

    TextView toolbarText;
    RelativeLayout adView;
    /**
     * Set to true whenever the extras contain "EXTRA_READ_ONLY", whatever value that key holds.
     */
    private boolean boolRead = false;
    /**
     * Parsed form of shortcut.URI; it stays null if parsing fails in InitValues, and the try
     * action and the intent label both check for that.
     */
    Intent parsedIntent = null;
    /**
     * Taken from the "EXTRA_ACTION" extra and passed to CreateShortcut when the result is built.
     */
    public boolean widget = false;

    private ShortcutAddedReceiver shortcutAddedReceiver;

    /**
     * Receives the not-exported "ACTION_SHORTCUT_ADDED_CALLBACK" broadcast, hands it to
     * ShortcutHelper.AddShortcutToHistory, then opens the home screen.
     */
    public static class ShortcutAddedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ShortcutHelper.AddShortcutToHistory(context, intent);
            context.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        }

        private ShortcutAddedReceiver() {
        }
    }

    /**
     * The same receiver instance is reused if it already exists; it is only registered for
     * broadcasts sent from inside this app.
     */
    private void registerShortcutAddedReceiver() {
        if (shortcutAddedReceiver == null) {
            shortcutAddedReceiver = new ShortcutAddedReceiver();
        }
        ContextCompat.registerReceiver(this, shortcutAddedReceiver, new IntentFilter("ACTION_SHORTCUT_ADDED_CALLBACK"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * The null check and the reset to null let this run from both onStop and onDestroy without
     * unregistering the same receiver twice.
     */
    private void unregisterShortcutAddedReceiver() {
        if (shortcutAddedReceiver != null) {
            unregisterReceiver(shortcutAddedReceiver);
            shortcutAddedReceiver = null;
        }
    }

    /**
     * Fills the intent card: the heading shows the original name from backupShortcut, and the
     * detail line is picked from the parsed intent in priority order.
     */
    public void InitFeatureViews() {
        intentText.setText(backupShortcut.name);
        if (parsedIntent!=null) {

            // With a package set, a component replaces the package text with its package name and
            // class name on two lines; for example component com.a/com.a.Main shows "com.a" then
            // "com.a.Main".
            if (parsedIntent.getPackage()!=null){
                intentInfoText.setText(parsedIntent.getPackage());

                if (parsedIntent.getComponent()!=null){
                    intentInfoText.setText(parsedIntent.getComponent().getPackageName());
                    intentInfoText.append("\n");
                    intentInfoText.append(parsedIntent.getComponent().getClassName());
                }
            }else if (parsedIntent.getComponent()!=null){
                intentInfoText.setText(parsedIntent.getComponent().getPackageName());
                intentInfoText.append("\n");
                intentInfoText.append(parsedIntent.getComponent().getClassName());
            }else if (parsedIntent.getData()!=null && !parsedIntent.getData().toString().equals("")){
                intentInfoText.setText(parsedIntent.getData().toString());
            }else if (parsedIntent.getAction()!=null){
                intentInfoText.setText(parsedIntent.getAction());
            }else{
                intentInfoText.setText(getPackageName());
            }
        }
        // On devices whose manufacturer string matches, the fix box is clicked so that its
        // listener sets shortcut.fix to true.
        if (Build.MANUFACTURER.toLowerCase().contains("samsung") && !shortcut.fix) {
            checkboxFix.performClick();
            shortcut.fix = true;
        }

    }

    /**
     * Wires every card and preview element; the preview text and image forward their clicks to the
     * name and icon cards so that each edit has one handler.
     */
    public void InitOnClickListeners() {

        shortcutTryLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tries the shortcut exactly as ShortcutHelper would launch it, built from the
                // current edited state.
                try {
                    startActivity(ShortcutHelper.getShortcutIntent(context, shortcut));

                } catch (Exception e) {
                    // Any launch failure lands here: a null parsedIntent gives the not-launchable
                    // message, an intent no installed activity resolves gives the no-app message,
                    // and any other failure shows nothing.
                    if (parsedIntent==null){

                        Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_not_launchable), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                    }else if (getPackageManager().queryIntentActivities(parsedIntent, 0).size()==0) {

                        Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_no_app), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            }


        });

        shortcutText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShortcutPreviewActivity.this.cardName.performClick();
            }
        });

        cardName.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShowShortcutNameDialog();
            }
        });

        shortcutImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShortcutPreviewActivity.this.cardIcon.performClick();
            }
        });

        cardIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Request code 100 routes the returned icon to the icon branch of
                // onActivityResult.
                Intent intent = new Intent(context, EditIconActivity.class);
                intent.putExtra("Shortcut", shortcut);
                intent.putExtra("BackupShortcut", backupShortcut);
                startActivityForResult(intent, 100);
            }
        });

        cardIntent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Request code 200 routes the returned intent URI to the intent branch of
                // onActivityResult.
                Intent intent = new Intent(context, EditIntentActivity.class);
                intent.putExtra("Shortcut", shortcut);
                startActivityForResult(intent, 200);
            }
        });

        checkboxLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The lock flag is only stored when the device has a secure lock screen; otherwise
                // the security settings open and the box is set back, so shortcut.auth keeps its
                // earlier value.
                KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                if (km.isDeviceSecure()) {
                    shortcut.auth = isChecked;
                } else {
                    startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
                    checkboxLock.setChecked(!isChecked);
                }


            }
        });
        cardLock.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                checkboxLock.performClick();
            }
        });

        checkboxFix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                shortcut.fix = isChecked;
            }
        });
        cardFix.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                checkboxFix.performClick();
            }
        });

        // When a rewarded ad is loaded and the premium flag is set, the result is set and the
        // activity finishes only inside onRewardEarned; in every other case this happens at once.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdMobRewarded.isLoaded() && Variables.isPremiumMode) {
                    AdMobRewarded.showRewardedAd(ShortcutPreviewActivity.this, new RewardedShowCallback() {
                        @Override
                        public void onRewardEarned() {
                            // CreateShortcut turns the edited shortcut into the Intent returned to
                            // the caller.
                            setResult(Activity.RESULT_OK, new ShortcutHelper(shortcut, context).CreateShortcut(widget));
                            finish();
                        }
                    });
                } else {
                    setResult(Activity.RESULT_OK, new ShortcutHelper(shortcut, context).CreateShortcut(widget));
                    finish();
                }

            }
        });
    }

    /**
     * Parses shortcut.URI and shows the name and icon in the preview, the toolbar and the name
     * card; views must already be bound by InitViews.
     */
    public void InitValues() {
        try {
            parsedIntent = Intent.parseUri(shortcut.URI, 0);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        String text = shortcut.name;
        // A name made of a single non-breaking space marks a hidden label, so the localized
        // "hidden" text is shown instead.
        if (text.equals("\u00a0")) {
            text = getResources().getString(R.string.dialog_rename_hidden);
        }
        shortcutText.setText(text);
        toolbarText.setText(text);
        nameText.setText(text);


        // The same bitmap is used for the preview tile and the icon card so that both show the
        // same icon.
        Bitmap bmp = shortcut.getIcon(context);
        shortcutImage.setImageBitmap(bmp);
        imageIcon.setImageBitmap(bmp);

    }

    /**
     * Binds all views from the activity_shortcut_preview1 layout; the other Init methods rely on
     * these fields being set.
     */
    public void InitViews() {
        fab = findViewById(R.id.fab);
        shortcutText = findViewById(R.id.shortcut_text);
        shortcutImage = findViewById(R.id.shortcut_image);
        shortcutTryLayout = findViewById(R.id.rl_shortcut_try);
        nameText = findViewById(R.id.text_name);
        imageIcon = findViewById(R.id.image_icon);
        intentText = findViewById(R.id.text_intent);
        intentInfoText = findViewById(R.id.text_intent_info);
        checkboxLock = findViewById(R.id.checkbox_lock);
        checkboxFix = findViewById(R.id.checkbox_fix);
        cardName = findViewById(R.id.card_name);
        cardIcon = findViewById(R.id.card_icon);
        cardIntent = findViewById(R.id.card_intent);
        cardLock = findViewById(R.id.card_lock);
        cardFix = findViewById(R.id.card_fix);
    }

    /**
     * Called from the intent bottom sheet: the stored URI is parsed again, its component is
     * replaced by the chosen package and activity, and it is serialized back into shortcut.URI.
     */
    @Override
    public void OnBottomSheetItemClick(BottomSheetObject newIntent) {
        try {
            Intent intent = Intent.parseUri(shortcut.URI, 0);
            intent.setComponent(new ComponentName(newIntent.packageName, newIntent.activityName));
            shortcut.URI = intent.toUri(0);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a rename dialog; the "empty" checkbox stands for the hidden-name marker, a single
     * non-breaking space.
     */
    public void ShowShortcutNameDialog() {

        final AlertDialog dialog = new AlertDialog.Builder(this).create();

        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.dialog_shortcut_name1, null);
        dialog.setView(dialogView);


        final LinearLayout doneDialog = dialogView.findViewById(R.id.button_done);
        final LinearLayout cancelDialog = dialogView.findViewById(R.id.button_cancel);
        final EditText nameEdit = dialogView.findViewById(R.id.name_edit_text);
        final CheckBox checkboxEmpty = dialogView.findViewById(R.id.checkbox_empty);

        // For a hidden name, the field is disabled and pre-filled with the original name from
        // backupShortcut, since the marker itself has nothing to edit.
        if (shortcut.name.equals("\u00a0")) {
            checkboxEmpty.setChecked(true);
            nameEdit.setEnabled(false);
            nameEdit.setText(backupShortcut.name);
        } else {
            checkboxEmpty.setChecked(false);
            nameEdit.setEnabled(true);
            nameEdit.setText(shortcut.name);
        }

        // A transparent window background lets the inflated layout draw its own dialog shape.
        dialog.setCanceledOnTouchOutside(true);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        checkboxEmpty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    nameEdit.setEnabled(false);
                } else {
                    nameEdit.setEnabled(true);
                }
            }
        });

        cancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Done applies the choice: a checked box stores the hidden marker, non-empty text becomes
        // the new name, and empty text leaves the name as it was.
        doneDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (nameEdit.getText() != null) {
                    if (checkboxEmpty.isChecked()) {
                        // The preview tile gets the bare marker, while the name card shows the
                        // readable "hidden" label.
                        shortcutText.setText("\u00a0");
                        nameText.setText(ShortcutPreviewActivity.this.getResources().getString(R.string.dialog_rename_hidden));
                        shortcut.name = "\u00a0";
                    } else if (!nameEdit.getText().toString().equals("")) {
                        shortcutText.setText(nameEdit.getText().toString());
                        nameText.setText(nameEdit.getText().toString());
                        shortcut.name = nameEdit.getText().toString();

                    }
                }

                dialog.dismiss();
            }


        });

    }


    /**
     * Returns extras holding "npa" set to "1"; nothing in this class calls it.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    /**
     * Counts the device as online when an active network exists and is connected or connecting.
     */
    @SuppressWarnings("deprecation")
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }

    /**
     * Handles only RESULT_OK; a cancelled editor leaves the shortcut unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        // The icon editor returns a bitmap under "extra_icon"; if it is missing,
                        // an error is shown and the icon is not changed.
                        Bitmap bmp = data.getParcelableExtra("extra_icon");
                        if (bmp != null) {
                            shortcutImage.setImageBitmap(bmp);
                            imageIcon.setImageBitmap(bmp);
                            // The bitmap is stored as the icon string, and removeIconData is
                            // called after it so the new string decides the icon.
                            shortcut.iconString = IconHelper.getIconString(bmp);
                            shortcut.removeIconData();

                        } else {
                            Toast.makeText(getApplicationContext(), R.string.error_unexpected, Toast.LENGTH_SHORT).show();
                        }

                    }
                    break;
                case 200:
                    if (data != null) {
                        // The intent editor returns the new URI under "extra_intent"; if parsing
                        // fails, parsedIntent keeps its earlier value and an error is shown, yet
                        // the intent card is still refreshed.
                        shortcut.URI = data.getStringExtra("extra_intent");
                        try {
                            parsedIntent = Intent.parseUri(shortcut.URI, 0);
                        } catch (URISyntaxException e) {
                            Toast.makeText(getApplicationContext(), R.string.error_unexpected, Toast.LENGTH_SHORT).show();
                        }
                        InitFeatureViews();
                    }
                    break;
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortcut_preview1);
        // Starts loading the rewarded ad the save button may show; both load callbacks are empty.
        AdMobRewarded.loadRewardedAd(this, getString(R.string.rewardedid), false, new RewardedCallback() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailed() {

            }
        });
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
        toolbar.setOverflowIcon(getDrawable(R.drawable.more));

        // Reads "ads_const" from the private "pref_ads" preferences, defaulting to 0.
        adsPreferences = getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        adsConst = adsPreferences.getInt("ads_const", 0);
        adView = findViewById(R.id.adView);
        packageManager = getPackageManager();
        // The application context is kept for toasts, intents and ShortcutHelper, so none of them
        // hold this activity.
        context = getApplicationContext();

        Bundle b = getIntent().getExtras();

        toolbarText = findViewById(R.id.toolbar_text);

        // Without extras, shortcut stays null and the error branch below closes the screen.
        if (b != null) {
            shortcut = (ShortcutObj) b.getSerializable("Shortcut");
            if (b.containsKey("EXTRA_ACTION"))
                widget = b.getBoolean("EXTRA_ACTION");
            if (b.containsKey("EXTRA_READ_ONLY"))
                boolRead = true;
        }
        // The backup is taken before any Init call, so it always holds the values the screen
        // opened with.
        if (shortcut != null) {
            backupShortcut.name = shortcut.name;
            backupShortcut.iconString = shortcut.iconString;
            backupShortcut.URI = shortcut.URI;
            // A shortcut without a URI cannot be shown or launched, so the screen closes after a
            // message.
            if (shortcut.URI != null) {
                InitViews();
                InitValues();
                InitFeatureViews();
                InitOnClickListeners();
            } else {
                Toast toast = Toast.makeText(context, getResources().getString(R.string.error_intent_null), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            }
        } else {
            Toast toast = Toast.makeText(context, getResources().getString(R.string.error_unexpected), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            finish();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Unregistering here as well covers the case where onStop did not run before the activity was
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterShortcutAddedReceiver();
    }

    /**
     * The toolbar up arrow behaves like back; rate and share open the store page or a share
     * chooser, but only when isOnline reports a connection.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.privacy) {
            Intent intent = new Intent(getApplicationContext(), Privacy_Policy_activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }
        if (id == R.id.rate) {
            if (isOnline()) {
                // The store link is built from this app's package name, so it always points at the
                // installed app's own listing.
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
        }
        if (id == R.id.share) {
            if (isOnline()) {
                String shareBody = "Hi! I'm using a Short Cut Make :Create Short Cut Keys Application. Check it out:";
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody + "http://play.google.com/store/apps/details?id=" + getPackageName());
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(Intent.createChooser(sharingIntent, "Share with Friends"));
            } else {
                Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Registering in onStart and unregistering in onStop keeps the receiver active only while the
     * activity is visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        registerShortcutAddedReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterShortcutAddedReceiver();
    }

}
