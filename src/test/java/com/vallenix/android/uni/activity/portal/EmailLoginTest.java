package com.vallenix.android.uni.activity.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.vallenix.android.module.account.privacy.PrivacyManager;
import com.vallenix.android.module.home.HomeActivity;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.ui.input.RichInputCell;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.CookieRepository;
import unnamed.Router;
import unnamed.UserSession;
import unnamed.UserStore;

/**
 * A guest sent to the login router gets the login screen; an e-mail and password log in and open home. The next login screen offers the stored account and
 * password, which log in again as they stand.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailLoginTest {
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
    public void loginRouter_emailAndPassword_openHome_thenStoredPasswordLogsInAgain() {
        PrivacyManager.setAgreed(true);
        UserStore.getInstance().clearUser();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.getInstance().open(app, "/login/router"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((RichInputCell) login.findViewById(R.id.account_input)).getInputView().setText("li.wei@example.com");
        ((RichInputCell) login.findViewById(R.id.password_input)).getInputView().setText("secret123");
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> UserStore.getInstance().isLoggedIn());
        assertEquals(1001L, UserStore.getInstance().getUserId());
        // the session comes in the cookie that the live rooms and the class-environment test read into their tickets
        assertTrue(CookieRepository.getInstance().getCookies().stream()
                .anyMatch(c -> c.name().equals("sess") && c.value().equals(UserSession.getInstance().getToken()) && !c.value().isEmpty()));
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());

        // logged out, the login screen comes back with the account and the kept password
        UserStore.getInstance().clearUser();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("li.wei@example.com", ((RichInputCell) again.findViewById(R.id.account_input)).getInputText());
        again.findViewById(R.id.login_button).performClick();
        waitFor(() -> UserStore.getInstance().isLoggedIn());
        assertTrue(again.isFinishing());
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out; server got " + server.received(), condition.getAsBoolean());
    }
}
