/*
 * Runs the app under Robolectric, starting MainActivity from the package's launch intent and
 * pulling out the WebView and its "Android" bridge object. The tests cover the startup load,
 * saving values to "global_pref" and reading them back as escaped javascript callbacks, toggling
 * the back button, and opening links with ACTION_VIEW.
 */
package com.taldezo.mrpizza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.taldezo.mrpizza.acrivity.MainActivity;
import com.taldezo.mrpizza.web.JSInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private MainActivity activity;
    private WebView webview;
    private JSInterface page;

    @Before
    public void start() {
        Context c = RuntimeEnvironment.getApplication();
        Intent launch = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        // Fails early if the launcher entry is not MainActivity; with no launcher activity, launch
        // is null and this line throws.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Child 0 of the content frame is the WebView, because onCreate passes it straight to
        // setContentView.
        webview = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        page = (JSInterface) shadowOf(webview).getJavascriptInterface("Android");
    }

    @Test
    public void startsWebAppWithBridge() {
        assertTrue(webview.getSettings().getJavaScriptEnabled());
        assertNotNull(page);
        assertEquals(activity.getString(R.string.web_url), shadowOf(webview).getLastLoadedUrl());
    }

    @Test
    public void savesAndLoadsEscapedValues() {
        page.contextSetInfo("name", "it's \\ a\nb");
        assertEquals("it's \\ a\nb",
                activity.getSharedPreferences("global_pref", Context.MODE_PRIVATE).getString("name", null));
        page.contextGetInfo("name");
        // Runs queued main-thread work, so any load the call posted has finished before the last
        // URL is read.
        ShadowLooper.idleMainLooper();
        // The quote, backslash and newline come back as \', \\ and \n inside the single-quoted
        // script argument.
        assertEquals("javascript:callbackLoadData('name','it\\'s \\\\ a\\nb');", shadowOf(webview).getLastLoadedUrl());
        page.contextGetInfo("never");
        ShadowLooper.idleMainLooper();
        // A key that was never saved yields an empty string argument, not null.
        assertEquals("javascript:callbackLoadData('never','');", shadowOf(webview).getLastLoadedUrl());
    }

    @Test
    public void backButtonTurnsOffAndOn() {
        page.contextControlBackBtn("true");
        // With "true" stored, super.onBackPressed is skipped, so the activity does not finish.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        page.contextControlBackBtn("false");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void opensLinkInBrowser() {
        page.constextOpenWeb("https://example.com/menu");
        Intent i = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://example.com/menu", i.getDataString());
    }
}
