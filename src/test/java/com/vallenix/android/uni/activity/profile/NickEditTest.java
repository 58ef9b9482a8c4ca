package com.vallenix.android.uni.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.module.account.LoginApi;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.logic.UserLogic;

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

/** Editing the nickname, from the account screen's nickname row. */
@RunWith(RobolectricTestRunner.class)
public class NickEditTest {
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
    public void newNickname_isSavedAtTheServerAndForTheUser() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("phone", "13800000001");
        form.put("password", PasswordEncryptor.encrypt("secret123"));
        User user = LoginApi.create().passwordLogin(form).blockingFirst().getData();
        UserSession.getInstance().saveUser("13800000001", user);
        // the lecture server's host setting points at the stand-in
        com.vallenix.android.uni.datasource.PrefStore.getInstance().setTrumanHost(server.baseUrl().replace("http://", ""));

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.account_item_nick).performClick();
        NickEditActivity edit = next(account, NickEditActivity.class);

        com.vallenix.android.uni.ui.input.RichInputCell input = edit.findViewById(R.id.input_nick);
        assertEquals("Li Wei", input.getInputText());
        input.getInputView().setText("Xiao Li");
        edit.findViewById(R.id.text_finish).performClick();

        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertTrue(server.received().stream().anyMatch(r -> "/android/users/settings".equals(r.get("path"))
                && "Xiao Li".equals(((Map<?, ?>) r.get("form")).get("nickname"))));
        assertEquals("Xiao Li", UserLogic.getInstance().getLoginUser().getNickname());
        // the Me tab reads the session's user
        assertEquals("Xiao Li", UserSession.getInstance().getUser().getNickname());
    }

    @Test
    public void settingsUrl_takesTheSchemeOfTheHostSetting() {
        System.setProperty(ApiHost.PROPERTY, ApiHost.DEFAULT_BASE_URL);
        try {
            assertTrue(com.vallenix.truman.constant.TrumanUrl.updateSettingUrl().startsWith("https://"));
        } finally {
            System.setProperty(ApiHost.PROPERTY, server.baseUrl());
        }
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
