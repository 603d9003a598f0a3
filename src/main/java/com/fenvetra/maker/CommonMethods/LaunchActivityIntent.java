/*
 * Parses the shortcut URI passed in EXTRA_SHORTCUT, then either starts it straight away or, when
 * EXTRA_AUTH is true, shows the system credential screen first and starts it from onActivityResult
 * once that returns RESULT_OK. launchIntent is the only state shared by the two callbacks, so
 * onCreate must set it before the confirmation result can arrive.
 */
package com.fenvetra.maker.CommonMethods;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.fenvetra.maker.R;

import java.net.URISyntaxException;

/**
 * Trampoline without a screen that opens locked or fixed shortcuts. A locked shortcut starts its
 * intent only after the device credential is confirmed; any other starts it at once.
 */
public class LaunchActivityIntent extends Activity {
    public static final String EXTRA_SHORTCUT = "Shortcut";
    public static final String EXTRA_AUTH = "EXTRA_AUTH";

    private Intent launchIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A URI that does not parse ends the activity with a toast, and nothing is launched.
            launchIntent = Intent.parseUri(getIntent().getStringExtra(EXTRA_SHORTCUT), 0);
        } catch (URISyntaxException e) {
            Toast.makeText(getApplicationContext(), R.string.error_not_launchable, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (getIntent().getBooleanExtra(EXTRA_AUTH, false)) {
            KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            Intent confirm = km.createConfirmDeviceCredentialIntent(null, null);
            if (confirm != null) {
                // Returning here skips finish so the activity stays alive for the result;
                // onActivityResult finishes it instead.
                startActivityForResult(confirm, 1);
                return;
            }
        } else {
            startActivity(launchIntent);
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            startActivity(launchIntent);
        }
        finish();
    }
}
