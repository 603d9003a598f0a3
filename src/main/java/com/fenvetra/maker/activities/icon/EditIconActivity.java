/*
 * Lets the user pick, shape and scale a new icon for a shortcut, then returns the shown bitmap as
 * the "extra_icon" result when done is tapped. Candidates come from the app icon, installed icon
 * packs, gallery images sent through a cropper, and other pickers; shape variants are rebuilt from
 * whatever the preview shows. onCreate reads the Shortcut and BackupShortcut extras and, only when
 * Shortcut is present, runs InitViews, InitAdapters, InitValues and InitOnClickListeners in that
 * order, each relying on what the earlier ones set up. currentIcon is the shared unscaled base
 * that every selection replaces and the seek bar scales from, while two AsyncTasks fill the icon
 * and shape lists off the UI thread.
 */
package com.fenvetra.maker.activities.icon;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.maker.R;
import com.fenvetra.maker.activities.icon.crop.CropImageActivity;
import com.fenvetra.maker.activities.icon.pack.IconPackSheetDialog;
import com.fenvetra.maker.activities.icon.pack.SystemIconsActivity;
import com.fenvetra.maker.helper.icon.IconHelper;
import com.fenvetra.maker.helper.icon.IconPackHelper;
import com.fenvetra.maker.helper.intent.PackageHelper;
import com.fenvetra.maker.objects.IconObject;
import com.fenvetra.maker.objects.adapters.IconAdapter;
import com.fenvetra.maker.serilization.objects.ShortcutObj;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EditIconActivity extends AppCompatActivity implements IconPackSheetDialog.BottomSheetListener {

    /**
     * Set to this in onCreate before any Init step; the helpers and both inner tasks use it.
     */
    Context context;

    /**
     * The shortcut being edited; backupShortcut supplies the icon for the default card and its
     * reset.
     */
    ShortcutObj shortcut;
    ShortcutObj backupShortcut;
    /**
     * Unscaled base icon: selections set it, and the seek bar always scales from it rather than
     * from the last scaled result, so scaling never compounds.
     */
    Drawable currentIcon;

    SharedPreferences prefs;
    int adsConst;

    RelativeLayout adView;

    Toolbar toolbar;

    IconAdapter iconAdapter;
    /**
     * Index 0 holds the app icon added in InitValues, setIcon inserts at index 1, and icon pack
     * results are appended after those.
     */
    ArrayList<IconObject> iconObjects;
    private LinearLayoutManager linearLayoutIcons;

    IconAdapter shapeAdapter;
    /**
     * Index 0 is a plain copy of the previewed bitmap, followed by the four rounded variants from
     * GetShapes.
     */
    ArrayList<IconObject> shapeObjects;
    private LinearLayoutManager linearLayoutShapes;

    ImageView shortcutImage;
    ImageView defaultImage;

    LinearLayout defaultCard;
    LinearLayout systemCard;
    LinearLayout galleryCard;

    TextView iconSizeText;
    SeekBar sizeSeekBar;

    RecyclerView iconsList;
    RecyclerView shapesList;

    ScrollView scrollView;

    /**
     * Kept so onDestroy can cancel them; shapesTask also lets each new GetShapes cancel the one
     * before it.
     */
    AsyncTask<String, String, String> iconPackTask;
    AsyncTask<String, String, String> shapesTask;

    /**
     * Needs the views from InitViews and the lists and layout managers created in onCreate; click
     * listeners read items by adapter position.
     */
    public void InitAdapters() {

        iconAdapter = new IconAdapter(iconObjects, new IconAdapter.CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                IconObject item = iconAdapter.getItem(position);
                // An icon list pick goes through IconHelper.getShortcutDrawable before becoming
                // the base, and the shapes are rebuilt from it.
                currentIcon = IconHelper.getShortcutDrawable(context, item.icon);
                shortcutImage.setImageDrawable(currentIcon);
                shapesTask = new GetShapes().execute();
            }
        });
        iconsList.setLayoutManager(linearLayoutIcons);
        iconsList.setAdapter(iconAdapter);

        shapeAdapter = new IconAdapter(shapeObjects, new IconAdapter.CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                IconObject item = shapeAdapter.getItem(position);
                // A shape pick becomes the base as is, without rebuilding the shape list, so later
                // scaling starts from the chosen shape.
                currentIcon = item.icon;
                shortcutImage.setImageDrawable(currentIcon);
                sizeSeekBar.setProgress(100);
            }
        });
        shapesList.setLayoutManager(linearLayoutShapes);
        shapesList.setAdapter(shapeAdapter);

    }

    public void InitOnClickListeners() {

        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                iconSizeText.setText(getString(R.string.icon_size));
                iconSizeText.append(" (" + progress + "%)");

                // Example: a 192px wide base at 50% gives 96; 0% gives 0, and any non-positive
                // size is raised to 2 before reaching the helper.
                int dim = ((currentIcon.getIntrinsicWidth() * progress)) / 100;
                if (dim <= 0) dim = 2;

                // Only the preview gets the sized copy; currentIcon is left unscaled.
                shortcutImage.setImageDrawable(IconHelper.getSizedBitmap(context, currentIcon, dim));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        defaultCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the backup shortcut's icon as the base and rebuilds the shapes from it.
                currentIcon = new BitmapDrawable(getResources(), backupShortcut.getIcon(context));
                shortcutImage.setImageDrawable(currentIcon);
                shapesTask = new GetShapes().execute();
            }
        });

        galleryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The chosen image returns under request 110, and onActivityResult forwards it to
                // the cropper.
                startActivityForResult(photoPickerIntent, 110);
            }
        });

        systemCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request 121 is the code whose result carries an "extra_icon" bitmap.
                startActivityForResult(new Intent(context, SystemIconsActivity.class), 121);
            }
        });

    }

    /**
     * Requires InitAdapters to have run, since it notifies iconAdapter.
     */
    public void InitValues() {

        currentIcon = new BitmapDrawable(getResources(), shortcut.getIcon(context));
        shortcutImage.setImageDrawable(currentIcon);
        defaultImage.setImageDrawable(new BitmapDrawable(getResources(), backupShortcut.getIcon(context)));

        Drawable appIcon = PackageHelper.getAppIcon(context, shortcut);
        IconObject iconObject = new IconObject();
        // Falls back to the shortcut's own icon when PackageHelper finds no app icon.
        if (appIcon != null)
            iconObject.icon = appIcon;
        else
            iconObject.icon = new BitmapDrawable(context.getResources(), shortcut.getIcon(context));
        iconObjects.add(iconObject);
        iconAdapter.notifyDataSetChanged();

        iconPackTask = new GetIconsFromIconPack().execute();

        // GetShapes reads the preview's drawable, so it has to start after the preview is set
        // above.
        shapesTask = new GetShapes().execute();

        // Written here because the seek bar listener that updates this label is attached later, in
        // InitOnClickListeners, so the progress reset in GetShapes does not reach the label.
        iconSizeText.setText(getString(R.string.icon_size));
        iconSizeText.append(" (100%)");

    }

    public void InitViews() {

        toolbar = findViewById(R.id.toolBar);

        scrollView = findViewById(R.id.scrollView);

        shortcutImage = findViewById(R.id.shortcut_image);
        defaultImage = findViewById(R.id.image_default);

        defaultCard = findViewById(R.id.card_default);
        galleryCard = findViewById(R.id.card_gallery);
        systemCard = findViewById(R.id.card_system);

        iconSizeText = findViewById(R.id.text_icon_size);
        sizeSeekBar = findViewById(R.id.seek_bar_size);

        iconsList = findViewById(R.id.rv_list_icons);
        shapesList = findViewById(R.id.rv_list_shapes);

        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // canScrollVertically(-1) is true once the content has left the top, so the
                // toolbar is raised only while scrolled.
                if (scrollView.canScrollVertically(-1))
                    toolbar.setElevation(8);
                else
                    toolbar.setElevation(0);
            }
        });

    }

    @Override
    public void OnBottomSheetItemClick(Intent intent) {
        // An intent without extras is ignored.
        if (intent.getExtras() == null)
            return;
        String iconPackPackage = intent.getExtras().getString("ICON_PACK_PACKAGE");
        // The "get_icon_pack" entry opens a store search for icon packs; any other entry is
        // started under 121, so its icon comes back through the same "extra_icon" path as the
        // cropper.
        if ("get_icon_pack".equals(iconPackPackage)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=icon%20pack")));
        } else
            startActivityForResult(intent, 121);
    }

    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    /**
     * Corner radius is the bitmap width times ratio: a 192px bitmap gives 48px at 0.25 and 96px at
     * 0.5, which rounds a square bitmap into a circle. Called from GetShapes' background thread.
     */
    public IconObject getRoundedIconObject(float ratio, Bitmap iconBitmap) {
        RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(getResources(), iconBitmap);
        dr.setCornerRadius(iconBitmap.getWidth() * ratio);
        IconObject iconObject = new IconObject();
        iconObject.icon = dr;
        return iconObject;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and results without data are ignored.
        if (resultCode == RESULT_OK && null != data) {

            if (requestCode == 110) {
                Uri selectedImage = data.getData();
                Intent intent = new Intent(context, CropImageActivity.class);
                intent.setData(selectedImage);
                // The cropper is started under 121, so its result loops back into the branch
                // below.
                startActivityForResult(intent, 121);
            }

            if (requestCode == 121) {
                // The returned bitmap goes through IconHelper.getShortcutBitmap before setIcon
                // makes it the base.
                Bitmap b = data.getParcelableExtra("extra_icon");
                if (b != null)
                    setIcon(IconHelper.getShortcutBitmap(context, b));
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_icon1);

        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //Ads
        prefs = this.getSharedPreferences(
                "pref_ads", Context.MODE_PRIVATE);
        adsConst = prefs.getInt("ads_const",0);

        adView = findViewById(R.id.adView);

        context = this;

        linearLayoutIcons = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false);
        linearLayoutShapes = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false);

        iconObjects = new ArrayList<>();
        shapeObjects = new ArrayList<>();

        // Both shortcut objects arrive as Serializable extras; without Shortcut no Init step runs
        // and only the layout shows.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            shortcut = (ShortcutObj) data.getSerializable("Shortcut");
            backupShortcut = (ShortcutObj) data.getSerializable("BackupShortcut");
        }

        if (shortcut != null) {
            InitViews();
            InitAdapters();
            InitValues();
            InitOnClickListeners();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // cancel(true) on a running AsyncTask makes it skip onPostExecute, so neither task touches
        // the lists after destruction.
        if (iconPackTask != null && iconPackTask.getStatus() == AsyncTask.Status.RUNNING)
            iconPackTask.cancel(true);

        if (shapesTask != null && shapesTask.getStatus() == AsyncTask.Status.RUNNING)
            shapesTask.cancel(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (item.getItemId() == R.id.action_done) {

            // Returns the preview as shown, with shape and seek-bar scaling applied, not
            // currentIcon.
            Drawable icon = shortcutImage.getDrawable();
            Bitmap b = IconHelper.getBitmap(icon);

            Intent data = new Intent();
            data.putExtra("extra_icon", b);
            setResult(RESULT_OK, data);
            finish();

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Makes b the base, rebuilds the shapes from it, and adds it to the icon list.
     */
    public void setIcon(Bitmap b) {

        currentIcon = new BitmapDrawable(context.getResources(), b);
        shortcutImage.setImageDrawable(currentIcon);
        shapesTask = new GetShapes().execute();

        IconObject iconObject = new IconObject();
        iconObject.icon = currentIcon;

        // Inserts right after the app icon so the newest custom pick shows second; on an empty
        // list it is simply appended.
        if (iconObjects.size() > 0) iconObjects.add(1, iconObject);
        else iconObjects.add(iconObject);


        // Scrolls to the top so the updated preview is in view.
        scrollView.smoothScrollTo(0, 0);

        iconAdapter.notifyDataSetChanged();

    }

    /**
     * Rebuilds shapeObjects from the current preview in three steps: reset and first entry on the
     * UI thread, variants in the background, append on the UI thread.
     */
    public class GetShapes extends AsyncTask<String, String, String> {
        private final ArrayList<IconObject> shapes = new ArrayList<>();

        private GetShapes() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // shapesTask still holds the previous rebuild here; cancelled, it adds nothing.
            if (shapesTask != null) shapesTask.cancel(true);

            // onPreExecute runs on the UI thread, so clearing and adding the first entry show at
            // once, before the variants exist.
            shapeObjects.clear();

            IconObject iconObject = new IconObject();
            // Copies the bitmap currently shown in the preview; the cast requires the preview to
            // hold a BitmapDrawable.
            iconObject.icon = new BitmapDrawable(context.getResources(), ((BitmapDrawable) shortcutImage.getDrawable()).getBitmap());
            shapeObjects.add(iconObject);

            shapeAdapter.notifyDataSetChanged();

            sizeSeekBar.setProgress(100);

        }

        @Override
        public String doInBackground(String... strings) {

            Drawable icon = shortcutImage.getDrawable();
            // The preview's dominant colour, or 0 when Palette finds none, becomes the fill behind
            // the icon for every variant.
            int bg = Palette.from(((BitmapDrawable) shortcutImage.getDrawable()).getBitmap()).generate().getDominantColor(0);
            Bitmap b = IconHelper.getBitmapWithBackground(icon, bg);

            // Four variants with corner radii of 0, 25%, 43% and 50% of the bitmap width.
            shapes.add(getRoundedIconObject(0f, b));
            shapes.add(getRoundedIconObject(0.25f, b));
            shapes.add(getRoundedIconObject(0.43f, b));
            shapes.add(getRoundedIconObject(0.50f, b));

            return null;

        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Appended after the plain copy added in onPreExecute.
            shapeObjects.addAll(shapes);
            shapeAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Asks every available icon pack for its icon for the shortcut's target package and appends
     * each non-null result to the icon list.
     */
    public class GetIconsFromIconPack extends AsyncTask<String, String, String> {
        private final ArrayList<IconObject> icons = new ArrayList<>();

        private GetIconsFromIconPack() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {

            IconPackHelper iconPackHelper = new IconPackHelper();
            HashMap<String, IconPackHelper.IconPack> iconPacks = iconPackHelper.getAvailableIconPacks(true, context);

            for (Map.Entry<String, IconPackHelper.IconPack> p : iconPacks.entrySet()) {
                Intent i = null;
                try {
                    // The shortcut URI is parsed again for every pack; a parse failure leaves i
                    // null and skips that pack.
                    i = Intent.parseUri(shortcut.URI, 0);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                if (i != null) {
                    // The target package comes from the intent's package, else from its component,
                    // and may stay null when the intent has neither.
                    String targetPackage = i.getPackage();
                    if (targetPackage == null && i.getComponent() != null)
                        targetPackage = i.getComponent().getPackageName();
                    try {
                        // Looks up the entry's own key, so this is the same pack as p.getValue().
                        IconPackHelper.IconPack pack = iconPacks.get(p.getKey());
                        if (pack != null) {
                            Drawable iconDrawable = pack.getDrawableIconForPackage(targetPackage, null, context);
                            if (iconDrawable != null) {
                                IconObject iconObject = new IconObject();
                                iconObject.icon = iconDrawable;
                                icons.add(iconObject);
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the UI thread and appends after the app icon and any icons setIcon has
            // already inserted.
            iconObjects.addAll(icons);
            iconAdapter.notifyDataSetChanged();
        }

    }

}
