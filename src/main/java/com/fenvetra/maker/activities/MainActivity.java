/*
 * Opens one of three screens from the rows of the main layout and tells each one whether the app
 * was started to create a launcher shortcut. In that mode the screen is started for a result. A
 * RESULT_OK answer with request code 105 is then passed on unchanged as this activity's own result
 * before it finishes, so the launcher receives the shortcut the screen built.
 */
package com.fenvetra.maker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvetra.maker.R;
import com.fenvetra.maker.activities.features.SettingsPagesActivity;
import com.fenvetra.maker.activities.features.UserRequestActivity;

/**
 * The start: opens the lists. Started by a launcher's create-shortcut request, it hands the
 * shortcut made in them back to the launcher.
 */
public class MainActivity extends AppCompatActivity {
    public boolean widget = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Set once per creation from the start intent; every later open call reads it.
        widget = Intent.ACTION_CREATE_SHORTCUT.equals(getIntent().getAction());

        findViewById(R.id.lin_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both settings rows open the same activity and differ only in the EXTRA_FEATURE
                // string.
                open(new Intent(MainActivity.this, SettingsPagesActivity.class).putExtra("EXTRA_FEATURE", "Quick Settings"));
            }
        });
        findViewById(R.id.lin_activites).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(new Intent(MainActivity.this, SettingsPagesActivity.class).putExtra("EXTRA_FEATURE", "Activities"));
            }
        });
        findViewById(R.id.lin_request).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(new Intent(MainActivity.this, UserRequestActivity.class));
            }
        });
    }

    private void open(Intent intent) {
        // Each opened screen learns the mode through EXTRA_ACTION, whichever way it is started.
        intent.putExtra("EXTRA_ACTION", widget);
        if (widget) {
            startActivityForResult(intent, 105);
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one with another request code, leaves this activity open so
        // another row can be picked.
        if (resultCode == RESULT_OK && requestCode == 105) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
