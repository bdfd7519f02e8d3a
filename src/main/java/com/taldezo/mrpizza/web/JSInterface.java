/*
 * Exposes methods to JavaScript running in a WebView, letting the page store and read strings
 * through the shared AppDataManager, set the activity's back-button flag, and open URLs. Reads are
 * answered asynchronously: contextGetInfo posts work to the WebView's thread, which then calls the
 * page function callbackLoadData(key, value). The context must be a MainActivity, because several
 * methods cast it to that type.
 */
package com.taldezo.mrpizza.web;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.taldezo.mrpizza.acrivity.MainActivity;
import com.taldezo.mrpizza.manager.AppDataManager;

public class JSInterface {

    private Context _context;
    private WebView _webview;
    private SharedPreferences _pref;

    public JSInterface(Context c, WebView v) {
        _context = c;
        _webview = v;
        _pref = c.getSharedPreferences(c.getPackageName(), c.MODE_PRIVATE);
    }

    @JavascriptInterface
    public void contextControlBackBtn(String disableBackButton) {
        ((MainActivity)_context).disableBackButton = disableBackButton;
    }

    @JavascriptInterface
    public void contextSetInfo(String key, String value) {
        Log.e("mr-pizza", key + ": " + value);
        // This uses the no-context getInstance, so the value is saved only if the instance already
        // has a context.
        AppDataManager.getInstance().saveData(key, value);
    }

    @JavascriptInterface
    public void contextGetInfo(final String key) {

        // Bridge calls arrive off the UI thread, but loadUrl must run on the WebView's thread.
        _webview.post(new Runnable() {
            @Override
            public void run() {
                // Both the key and the value are escaped so that quotes or newlines in them cannot
                // end the single-quoted JavaScript literals early.
                String data = "'" + escapeJs(AppDataManager.getInstance().loadData(key)) + "'";
                Log.e("mr-pizza", "contextGetInfo >>>" + key + ": " + AppDataManager.getInstance().loadData(key));
                _webview.loadUrl("javascript:callbackLoadData('" + escapeJs(key) + "'," + data + ");");
            }
        });
    }

    @JavascriptInterface
    public void constextOpenWeb(final String url) {

        Log.e("mr-pizza", "constextOpenWeb called " + url);

        ((MainActivity) _context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                _context.startActivity(browserIntent);
            }
        });
    }

    /* Escapes a value for use inside a single-quoted JavaScript string literal */
    private static String escapeJs(String s) {
        if (s == null)
            return String.valueOf(s);

        // Backslashes are doubled first, so those added later for quotes stay single: it's becomes
        // it\'s, not it\\'s.
        return s.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

}
