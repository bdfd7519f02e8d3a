/*
 * Shows the page at R.string.web_url in a full-screen WebView with JavaScript enabled, and exposes
 * a JSInterface to it as "Android". Back presses close the activity unless disableBackButton holds
 * "true".
 */
package com.taldezo.mrpizza.acrivity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.taldezo.mrpizza.R;
import com.taldezo.mrpizza.manager.AppDataManager;
import com.taldezo.mrpizza.web.JSInterface;

public class MainActivity extends Activity {

    public String disableBackButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppDataManager.getInstance().setContext(getApplicationContext());

        WebView webview = new WebView(this);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.addJavascriptInterface(new JSInterface(this, webview), "Android");
        setContentView(webview);
        webview.loadUrl(getString(R.string.web_url));
    }

    @Override
    public void onBackPressed() {
        // Only the exact string "true" blocks the default back handling; null or any other value
        // lets the activity finish as usual.
        if (!"true".equals(disableBackButton))
            super.onBackPressed();
    }
}
