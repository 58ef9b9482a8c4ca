package com.vallenix.android.uni.activity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.vallenix.android.module.account.ui.LoginInputCell;
import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.UserSession;

/** The registration's error paths: a second code within the minute, and a wrong code. */
@RunWith(RobolectricTestRunner.class)
public class RegisterRulesTest {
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

    @Before
    public void loggedOut() {
        UserSession.getInstance().setUser(null);
    }

    @Test
    public void resendTooSoon_andWrongCode_areRefused() {
        RegisterMobileActivity screen = Robolectric.buildActivity(RegisterMobileActivity.class).setup().get();
        TextView send = screen.findViewById(R.id.verify_code_button);
        type(screen, R.id.mobile_input, "13900000077");
        send.performClick();
        waitFor(() -> server.sms().size() == 1);
        String code = ((String) server.sms().get(0).get("text")).replaceAll("\\D", "");

        // a second screen asks again at once: the server refuses, the user is told
        RegisterMobileActivity again = Robolectric.buildActivity(RegisterMobileActivity.class).setup().get();
        type(again, R.id.mobile_input, "13900000077");
        ((TextView) again.findViewById(R.id.verify_code_button)).performClick();
        waitFor(() -> again.getString(R.string.tip_mobile_verify_code_too_frequently).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.sms().size());

        String wrong = code.equals("000000") ? "111111" : "000000";
        type(screen, R.id.verify_code_input, wrong);
        type(screen, R.id.password_input, "newpass88");
        long userBefore = UserSession.getInstance().getUserId();
        screen.findViewById(R.id.register_button).performClick();
        waitFor(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(userBefore, UserSession.getInstance().getUserId());
        assertFalse(screen.isFinishing());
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
