package com.vallenix.android.uni.activity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.vallenix.android.module.account.ui.LoginInputCell;
import com.vallenix.android.module.account.info.UserInfoActivity;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.portal.LoginActivity;
import com.vallenix.android.uni.activity.portal.LoginRegisterActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.Router;
import unnamed.UserSession;

/**
 * Registering with a mobile number, from the login screen's back key and Register: a taken number is refused; a free one gets an SMS code,
 * and the number, the code and a password make the account, which is logged in and goes on to fill in its profile.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileRegisterTest {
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
    public void smsCodeAndPassword_registerTheNumber_andOpenTheProfile() {
        Application app = RuntimeEnvironment.getApplication();
        // from the login screen: its back key opens the screen with Register
        assertTrue(Router.getInstance().open(app, "/login"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        login.onBackPressed();
        LoginRegisterActivity portal = Robolectric.buildActivity(LoginRegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        portal.findViewById(R.id.text_register).performClick();
        Intent intent = shadowOf(portal).getNextStartedActivity();
        RegisterMobileActivity screen = Robolectric.buildActivity(RegisterMobileActivity.class, intent).setup().get();
        TextView send = screen.findViewById(R.id.verify_code_button);
        TextView register = screen.findViewById(R.id.register_button);

        type(screen, R.id.mobile_input, "13800000001");
        send.performClick();
        waitFor(() -> screen.getString(R.string.tip_mobile_conflict).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.sms().isEmpty());

        type(screen, R.id.mobile_input, "13900000042");
        send.performClick();
        waitFor(() -> !server.sms().isEmpty());
        Map<String, Object> sms = server.sms().get(0);
        assertEquals("13900000042", sms.get("phone"));
        String code = ((String) sms.get("text")).replaceAll("\\D", "");
        waitFor(() -> send.getText().toString().startsWith("验证码（"));

        assertFalse(register.isEnabled());
        type(screen, R.id.verify_code_input, code);
        type(screen, R.id.password_input, "newpass88");
        assertTrue(register.isEnabled());
        register.performClick();

        waitFor(() -> UserSession.getInstance().getUserId() > 1002L);  // a new id, after the data files' users
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals("验证通过", ShadowToast.getTextOfLatestToast());
        assertEquals(UserInfoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    private static void type(RegisterMobileActivity screen, int cellId, String text) {
        ((LoginInputCell) screen.findViewById(cellId)).getInputView().setText(text);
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
