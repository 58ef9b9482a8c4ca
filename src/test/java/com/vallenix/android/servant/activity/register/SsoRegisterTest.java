package com.vallenix.android.servant.activity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.vallenix.android.servant.R;
import com.vallenix.android.servant.constant.CourseSetUrl;
import com.vallenix.android.servant.ui.input.RichInputCell;
import com.vallenix.android.uni.logic.UserLogic;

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

/**
 * Registering an account after signing in through another app, opened by its intent with the
 * third-party cookie (nothing newer opens it): the account is made under the e-mail, the app is
 * signed in and goes home (the server's registration invites are off).
 */
@RunWith(RobolectricTestRunner.class)
public class SsoRegisterTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
        CourseSetUrl.resetPrefix();
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    @Test
    public void registersTheEmail_signsIn_andGoesHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterSsoActivity.class)
                .putExtra("cookie", "auth=\"tok-42\"; path=/")
                .putExtra("name", "Wang");
        RegisterSsoActivity activity = Robolectric.buildActivity(RegisterSsoActivity.class, intent).setup().get();
        ((RichInputCell) activity.findViewById(R.id.input_account)).getInputView().setText("wang.fang@example.com");
        activity.findViewById(R.id.text_register).performClick();

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(server.received().stream().anyMatch(r -> "/android/users/sso-register".equals(r.get("path"))
                && "wang.fang@example.com".equals(((java.util.Map<?, ?>) r.get("form")).get("email"))));
        assertEquals("wang.fang@example.com", UserLogic.getInstance().getLoginUser().getEmail());
        // the one signed-in user: the session that home, the login router and the Me tab read
        assertEquals("wang.fang@example.com", unnamed.UserSession.getInstance().getUser().getEmail());
        assertEquals(com.vallenix.android.common.FbAppConfig.getInstance().getHomeActivityClass().getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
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
