package com.vallenix.android.uni.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.module.account.LoginApi;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.uni.ui.input.RichInputCell;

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

/** Changing the password, from the account screen's password row. */
@RunWith(RobolectricTestRunner.class)
public class EditPasswordTest {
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
    public void newPassword_isSetAtTheServerAndTheUserLogsInAgain() throws Exception {
        login("secret123");

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.account_item_pwd).performClick();
        EditPasswordActivity edit = next(account, EditPasswordActivity.class);
        // the server says the user has a password: the current one is asked for
        waitFor(() -> server.received().stream().anyMatch(r -> "/android/users/password".equals(r.get("path"))));
        RichInputCell current = edit.findViewById(R.id.input_password);
        assertEquals(View.VISIBLE, current.getVisibility());

        current.getInputView().setText("secret123");
        ((RichInputCell) edit.findViewById(R.id.input_password_new)).getInputView().setText("newpass99");
        ((RichInputCell) edit.findViewById(R.id.input_password_confirm)).getInputView().setText("newpass99");
        edit.findViewById(R.id.text_submit).performClick();

        waitFor(edit::isFinishing);
        // the old password no longer logs in, the new one does; the screen sent the user to log in again
        assertTrue(shadowOf(edit).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
        assertFalse(UserLogic.getInstance().isUserLogin());
        try {
            login("secret123");
            fail("the old password still works");
        } catch (RuntimeException expected) {
            // 401
        }
        assertEquals(1001, login("newpass99").getId());
    }

    private static User login(String password) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("phone", "13800000001");
        form.put("password", PasswordEncryptor.encrypt(password));
        User user = LoginApi.create().passwordLogin(form).blockingFirst().getData();
        UserSession.getInstance().saveUser("13800000001", user);
        return user;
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
