package com.vallenix.android.uni.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.module.account.LoginApi;
import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.PasswordEncryptor;
import unnamed.UserSession;

/** The account screen (opened from the Me tab): its rows, logging out, and closing the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreenTest {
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
    public void logout_signsTheUserOut() throws Exception {
        // signed in at the server stand-in (its session cookie goes with the screen's requests)
        Map<String, String> form = new HashMap<>();
        form.put("phone", "13800000001");
        form.put("password", PasswordEncryptor.encrypt("secret123"));
        User user = LoginApi.create().passwordLogin(form).blockingFirst().getData();
        UserSession.getInstance().saveUser("13800000001", user);

        AccountActivity screen = Robolectric.buildActivity(AccountActivity.class).setup().get();
        waitFor(() -> server.received().stream().anyMatch(r -> "/android/users/info".equals(r.get("path"))));
        // the parcels and closing rows carry no tip until something there needs the user
        assertEquals(View.GONE, screen.accountLogistics.findViewById(R.id.account_item_tip).getVisibility());
        assertTrue(UserSession.getInstance().isLoggedIn());
        // the uni logic reads the same signed-in user
        assertEquals(user.getId(), com.vallenix.android.uni.logic.UserLogic.getInstance().getUserIdNotException());

        screen.findViewById(R.id.account_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(UserSession.getInstance().isLoggedIn());
        assertFalse(com.vallenix.android.uni.logic.UserLogic.getInstance().isUserLogin());
        assertEquals(0, UserSession.getInstance().getUserId());
    }

    @Test
    public void destroyRow_confirmed_deletesTheAccount_andSignsOut() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("phone", "13800000002");
        form.put("password", PasswordEncryptor.encrypt("pass4567"));
        UserSession.getInstance().saveUser("13800000002", LoginApi.create().passwordLogin(form).blockingFirst().getData());

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.account_item_destroy_account).performClick();
        android.content.Intent intent = shadowOf(account).getNextStartedActivity();
        AccountDestroyActivity screen = Robolectric.buildActivity(AccountDestroyActivity.class, intent).setup().get();
        screen.findViewById(R.id.account_destroy_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                screen.getString(R.string.account_destroy)).performClick();

        waitFor(screen::isFinishing);
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertTrue(server.received().stream().anyMatch(r -> "/android/users/destroy".equals(r.get("path"))));
        // the account is gone: its number has none
        java.net.HttpURLConnection check = (java.net.HttpURLConnection) new java.net.URL(
                server.baseUrl() + "/android/users/phone/check?phone=13800000002").openConnection();
        check.setRequestMethod("HEAD");
        assertEquals(404, check.getResponseCode());
    }

    private static View withText(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) {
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
