package com.vallenix.android.uni.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.module.account.LoginApi;
import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.PasswordEncryptor;
import unnamed.UserSession;

/** Changing the bound phone number from the account screen: password, new number, its code. */
@RunWith(RobolectricTestRunner.class)
public class NewPhoneNumberTest {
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
    public void newPhoneNumber_confirmedByItsCode_becomesTheAccount() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("phone", "13800000001");
        form.put("password", PasswordEncryptor.encrypt("secret123"));
        User user = LoginApi.create().passwordLogin(form).blockingFirst().getData();
        UserSession.getInstance().saveUser("13800000001", user);

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.account_item_phone_number).performClick();
        SafetyVerificationActivity safety = next(account, SafetyVerificationActivity.class);
        // a wrong password is told as such, and the user stays signed in
        ((EditText) safety.findViewById(R.id.password_confirm)).setText("not-my-password");
        safety.findViewById(R.id.btn_next).performClick();
        waitFor(() -> safety.getString(R.string.user_center_tip_password_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals(null, shadowOf(safety).peekNextStartedActivity());
        ((EditText) safety.findViewById(R.id.password_confirm)).setText("secret123");
        safety.findViewById(R.id.btn_next).performClick();
        waitFor(() -> shadowOf(safety).peekNextStartedActivity() != null);
        NewPhoneNumberActivity phone = next(safety, NewPhoneNumberActivity.class);

        ((EditText) phone.findViewById(R.id.new_phone_number)).setText("13900000009");
        phone.findViewById(R.id.btn_next).performClick();
        // the number is free: the screen asks to confirm it, then a code goes to it
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitFor(() -> shadowOf(phone).peekNextStartedActivity() != null);
        VerifyCodeActivity verify = next(phone, VerifyCodeActivity.class);

        List<Map<String, Object>> sms = server.sms();
        assertEquals("13900000009", sms.get(sms.size() - 1).get("phone"));
        String code = ((String) sms.get(sms.size() - 1).get("text")).replaceAll("\\D", "");
        ((EditText) verify.findViewById(R.id.verify_code)).setText(code);
        verify.findViewById(R.id.btn_finish).performClick();
        waitFor(verify::isFinishing);
        // signed out, the login screen offers the new number
        assertFalse(UserSession.getInstance().isLoggedIn());
        com.vallenix.android.uni.activity.portal.LoginActivity login =
                next(verify, com.vallenix.android.uni.activity.portal.LoginActivity.class);
        assertEquals("13900000009", ((com.vallenix.android.uni.ui.input.RichInputCell)
                login.findViewById(R.id.account_input)).getInputView().getText().toString());

        // the account now logs in with the new number
        form.put("phone", "13900000009");
        assertEquals(1001, LoginApi.create().passwordLogin(form).blockingFirst().getData().getId());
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
