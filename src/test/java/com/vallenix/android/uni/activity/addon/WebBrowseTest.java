package com.vallenix.android.uni.activity.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.module.home.tiku.secondfloor.SecondFloorWebActivity;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.profile.AboutActivity;
import com.vallenix.android.webview.FbWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApiHost;

/**
 * The about screen's privacy link opens the "/browser" route, which shows the page with the
 * title it was given.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBrowseTest {

    @Test
    public void privacyLink_opensTheBrowser() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.link_privacy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(about).getNextStartedActivity();
        assertEquals(WebBrowseActivity.class.getName(), opened.getComponent().getClassName());

        WebBrowseActivity browser = Robolectric.buildActivity(WebBrowseActivity.class, opened).setup().get();
        FbWebView webView = browser.findViewById(R.id.web_view);
        assertEquals("https://depot.example/privacy/index.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(shows(browser.findViewById(R.id.title_bar), browser.getString(R.string.about_privacy_link)));
    }

    @Test
    public void browserBridges_onlyOnTheAppsOwnPages() {
        FbWebView own = openSecondFloor(ApiHost.DEFAULT_BASE_URL + "/activity/index.html");
        assertNotNull(shadowOf(own).getJavascriptInterface("Pay"));
        // a link to another site opens outside the page that has the bridges
        assertTrue(shadowOf(own).getWebViewClient().shouldOverrideUrlLoading(own, "https://other.example/"));
        assertNull(shadowOf(openSecondFloor("https://other.example/")).getJavascriptInterface("Pay"));
    }

    private static FbWebView openSecondFloor(String url) {
        Intent intent = new Intent().putExtra("url", url);
        return Robolectric.buildActivity(SecondFloorWebActivity.class, intent).setup().get().findViewById(R.id.web_view);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
