/*
 * Shows the privacypolicy string resource as HTML in a WebView on a single screen.
 */
package com.fenvetra.maker.common;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvetra.maker.R;

public class Privacy_Policy_activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy_activity);
        WebView webView = findViewById(R.id.privacy_webview);
        // With a null base URL the page is rendered from the string itself, not fetched.
        webView.loadDataWithBaseURL(null, getString(R.string.privacypolicy), "text/html", "UTF-8", null);
    }
}
