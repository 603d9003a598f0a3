/*
 * Lets the user crop the image named by the launching intent's data URI and returns the crop as an
 * icon. onCreate finds the views, sets a square crop, wires the two cards and starts GetImage,
 * which decodes the URI into the bitmap field off the UI thread and then passes it to the crop
 * view. The size card opens CropSheetDialog, whose choice comes back through
 * OnBottomSheetItemClick to change the crop mode. The done action puts the cropped bitmap, passed
 * through IconHelper.getShortcutBitmap, in the "extra_icon" result extra and finishes.
 */
package com.fenvetra.maker.activities.icon.crop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenvetra.maker.R;
import com.fenvetra.maker.helper.icon.IconHelper;

import java.io.IOException;

public class CropImageActivity extends AppCompatActivity implements CropSheetDialog.BottomSheetListener {

    Toolbar toolbar;
    Context context;

    //Widgets
    CropImageView cropImageView;
    LinearLayout cardSize, cardRotate;
    /**
     * Written on the background thread in GetImage.doInBackground and read on the UI thread in
     * onPostExecute.
     */
    public Bitmap bitmap;
    Uri imageUri;

    /**
     * Kept so that onDestroy can cancel a load that is still running.
     */
    AsyncTask<String, String, String> task;

    public void InitOnClickListeners() {
        cardSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CropSheetDialog cropSheet = new CropSheetDialog();
                cropSheet.show(getSupportFragmentManager(), "ICON_IMAGE");
            }
        });

        cardRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
            }
        });
    }

    public void InitValues() {
        // cropImageView must already be set by InitViews, so this runs after it.
        cropImageView.setCropMode(CropImageView.CropMode.RATIO_1_1);
    }

    public void InitViews() {
        cropImageView = findViewById(R.id.cropImageView);
        cardSize = findViewById(R.id.card_size);
        cardRotate = findViewById(R.id.card_rotate);
    }

    @Override
    public void OnBottomSheetItemClick(int position) {
        if (position == 0) {
            cropImageView.setCropMode(CropImageView.CropMode.RATIO_FREE);
        }
        else if (position == 1) {
            cropImageView.setCropMode(CropImageView.CropMode.RATIO_FIT_IMAGE);
        }
        else if (position == 2) {
            cropImageView.setCropMode(CropImageView.CropMode.CIRCLE);
        }
        else if (position == 4) {
            cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
        }
        else if (position == 5) {
            cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
        }
        else {
            cropImageView.setCropMode(CropImageView.CropMode.RATIO_1_1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop1);

        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        context = CropImageActivity.this;

        imageUri = getIntent().getData();
        // Grants read access on the URI to this app's own package before GetImage reads it through
        // the content resolver.
        context.grantUriPermission(context.getPackageName(), imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Order matters here: InitValues and InitOnClickListeners use the views that InitViews
        // looks up.
        InitViews();
        InitValues();
        InitOnClickListeners();

        task = new GetImage().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.edit_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (task != null) {
            // Only a running task is cancelled; a task that has finished needs nothing.
            if (task.getStatus() == AsyncTask.Status.RUNNING) {
                task.cancel(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_done) {
            // With no cropped bitmap the tap does nothing more than the superclass handling at the
            // end.
            if (cropImageView.getCroppedBitmap() != null) {
                Intent output = new Intent();
                output.putExtra("extra_icon", IconHelper.getShortcutBitmap(context, cropImageView.getCroppedBitmap()));
                setResult(RESULT_OK, output);
                finish();
            }
        }

        // The done action also reaches this line, after finish has been called.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Decodes the full image off the UI thread, because the decode may be slow for large images.
     */
    private class GetImage extends AsyncTask<String, String, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // On an IOException the bitmap stays null, and onPostExecute says so.
                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(String string) {
            super.onPostExecute(string);

            // The view is given the bitmap even when it is null, and the toast then reports the
            // failure.
            cropImageView.setImageBitmap(bitmap);
            if (bitmap == null) {
                Toast.makeText(context, R.string.error_unexpected, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
