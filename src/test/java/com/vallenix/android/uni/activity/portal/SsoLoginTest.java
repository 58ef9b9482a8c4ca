package com.vallenix.android.uni.activity.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.vallenix.android.common.constant.FbConstHelper;
import com.vallenix.android.uni.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Paths;

import server.ApiServer;
import unnamed.ApiHost;

/**
 * Sign-in through a third-party site, from the login screen: its back key opens the screen with
 * the other sign-ins; in their list the QQ row opens the sign-in page, whose redirect (Robolectric's
 * WebView loads nothing, so the test fetches the page as the browser would) logs the user in with the
 * page's auth cookie.
 */
@RunWith(RobolectricTestRunner.class)
public class SsoLoginTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    @Test
    public void qqSignInLogsTheUserIn_andOffersToSetAPassword() throws Exception {
        // from the login screen: its back key opens the screen with the other sign-ins
        android.app.Application app = RuntimeEnvironment.getApplication();
        assertTrue(unnamed.Router.getInstance().open(app, "/login"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        login.onBackPressed();
        LoginRegisterActivity portal = Robolectric.buildActivity(LoginRegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        portal.findViewById(R.id.login_sso).performClick();
        LoginSsoListActivity list = Robolectric.buildActivity(LoginSsoListActivity.class,
                shadowOf(portal).getNextStartedActivity()).setup().get();
        list.findViewById(R.id.login_qq).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(LoginSsoActivity.class.getName(), started.getComponent().getClassName());

        LoginSsoActivity sso = Robolectric.buildActivity(LoginSsoActivity.class, started).setup().get();
        WebView webView = sso.findViewById(R.id.web_view);
        String page = shadowOf(webView).getLastLoadedUrl();
        assertTrue(page, page.endsWith("/web/sso/qq"));

        // the browser's part: the page answers with a redirect and the auth cookie
        HttpURLConnection c = (HttpURLConnection) new URL(page).openConnection();
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        String root = FbConstHelper.getUrlConst().getServerRootUrl();
        CookieManager.getInstance().setCookie(root, c.getHeaderField("Set-Cookie"));
        shadowOf(webView).getWebViewClient().onPageStarted(webView, root + c.getHeaderField("Location"), null);

        long end = System.currentTimeMillis() + 30_000;
        while (sso.getSupportFragmentManager().findFragmentByTag("GoToSetPwdDialog") == null
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("server got " + server.received(),
                sso.getSupportFragmentManager().findFragmentByTag("GoToSetPwdDialog"));
        assertTrue(server.received().stream().anyMatch(r -> "/android/users/sso-login".equals(r.get("path"))));
        assertEquals("Qing Shan", com.vallenix.android.uni.logic.UserLogic.getInstance().getLoginUser().getNickname());
        // the one signed-in user: the session that home, the login router and the Me tab read
        assertTrue(unnamed.UserSession.getInstance().isLoggedIn());
        assertEquals("Qing Shan", unnamed.UserSession.getInstance().getNickname());
    }
}
