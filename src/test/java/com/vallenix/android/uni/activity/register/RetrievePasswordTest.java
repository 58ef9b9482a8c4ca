package com.vallenix.android.uni.activity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.vallenix.android.module.account.LoginApi;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.portal.LoginActivity;
import com.vallenix.android.uni.ui.input.RichInputCell;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.PasswordEncryptor;

/** Retrieving a forgotten password from the login screen: a code to the phone, then a new password. */
@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordTest {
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
    public void codeSentToThePhone_setsANewPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_password).performClick();
        RetrievePasswordActivity retrieve = next(login, RetrievePasswordActivity.class);

        ((RichInputCell) retrieve.findViewById(R.id.input_account)).getInputView().setText("13800000002");
        retrieve.findViewById(R.id.text_confirm).performClick();
        waitFor(() -> shadowOf(retrieve).peekNextStartedActivity() != null);
        RetrieveMobileVerifyActivity verify = next(retrieve, RetrieveMobileVerifyActivity.class);

        List<Map<String, Object>> sms = server.sms();
        String text = (String) sms.get(sms.size() - 1).get("text");
        assertEquals("13800000002", sms.get(sms.size() - 1).get("phone"));
        // typed digit by digit, as the screen reads its input
        for (char digit : text.replaceAll("\\D", "").toCharArray()) {
            ((RichInputCell) verify.findViewById(R.id.input_vericode)).getInputView().append(String.valueOf(digit));
        }
        verify.findViewById(R.id.checked_right).performClick();
        waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        ResetPasswordActivity reset = next(verify, ResetPasswordActivity.class);
        // the last step keeps the retrieve screens' bar and title
        assertEquals("Forgot password", ((TextView) reset.findViewById(R.id.titleView)).getText().toString());

        ((RichInputCell) reset.findViewById(R.id.input_password)).getInputView().setText("fresh2468");
        ((RichInputCell) reset.findViewById(R.id.input_password_confirm)).getInputView().setText("fresh2468");
        reset.findViewById(R.id.text_finish).performClick();
        waitFor(reset::isFinishing);

        // back to the login screen, where the new password logs in
        assertEquals(LoginActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
        Map<String, String> form = new HashMap<>();
        form.put("phone", "13800000002");
        form.put("password", PasswordEncryptor.encrypt("fresh2468"));
        assertEquals(1002, LoginApi.create().passwordLogin(form).blockingFirst().getData().getId());
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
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
