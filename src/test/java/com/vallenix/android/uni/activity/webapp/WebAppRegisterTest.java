package com.vallenix.android.uni.activity.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.vallenix.android.uni.R;
import com.vallenix.android.uni.constant.ApeUrl;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.android.uni.webapp.WebAppApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Registration on the web app's sign-up page. Nothing in the running program opens this uni
 * screen, so it opens by its intent; Robolectric's WebView runs no script, so the test sends the
 * page's "registerSuccess" message through the JavaScript object the screen adds.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAppRegisterTest {

    @Test
    public void pageRegistrationLogsTheUserIn_andGoesHome() {
        RegisterWebAppActivity activity = Robolectric.buildActivity(RegisterWebAppActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        String page = shadowOf(webView).getLastLoadedUrl();
        assertTrue(page, page.endsWith("/web/signup/phone"));

        WebAppApi api = (WebAppApi) shadowOf(webView).getJavascriptInterface("Android");
        assertNotNull(api);
        api.postMessage("registerSuccess",
                "{\"user\": {\"id\": 3001, \"phone\": \"13800000009\", \"nickname\": \"Xiao Lin\"}, \"password\": \"secret99\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3001, UserLogic.getInstance().getLoginUser().getId());
        assertEquals("Xiao Lin", UserLogic.getInstance().getLoginUser().getNickname());
        // the one signed-in user: the session that home, the login router and the Me tab read
        assertEquals(3001, unnamed.UserSession.getInstance().getUserId());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(ActivityUtils.getHomeActivityClass().getName(), home.getComponent().getClassName());
    }

    @Test
    public void pageRegistrationWithAValuelessCookie_stillGoesHome() {
        RegisterWebAppActivity activity = Robolectric.buildActivity(RegisterWebAppActivity.class).setup().get();
        // the page left a cookie of a value alone, as document.cookie = "seen" does
        CookieManager.getInstance().setCookie(ApeUrl.getWebAppUrl(), "seen");
        WebView webView = activity.findViewById(R.id.web_view);
        ((WebAppApi) shadowOf(webView).getJavascriptInterface("Android")).postMessage("registerSuccess",
                "{\"user\": {\"id\": 3002, \"phone\": \"13800000010\", \"nickname\": \"Xiao Wu\"}, \"password\": \"secret98\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityUtils.getHomeActivityClass().getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pageRegistrationWithoutAPassword_stillGoesHome() {
        RegisterWebAppActivity activity = Robolectric.buildActivity(RegisterWebAppActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        ((WebAppApi) shadowOf(webView).getJavascriptInterface("Android")).postMessage("registerSuccess",
                "{\"user\": {\"id\": 3003, \"phone\": \"13800000011\", \"nickname\": \"Xiao Zhao\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3003, UserLogic.getInstance().getLoginUser().getId());
        assertEquals(ActivityUtils.getHomeActivityClass().getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
