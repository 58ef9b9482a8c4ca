package com.vallenix.android.module.account.login.instructor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;

/**
 * The login step that recommends an assistant shows the channel's assistant; tapping the
 * action copies the WeChat id, tells the server and offers to open WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendInstructorTest {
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
    public void assistantShown_andActionCopiesItsWechatId() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendInstructorActivity.class)
                .putExtra("channel", "116").putExtra("poserId", 3);
        RecommendInstructorActivity screen = Robolectric.buildActivity(RecommendInstructorActivity.class, intent).setup().get();
        TextView tip = screen.findViewById(R.id.wechat_id);
        waitFor(() -> tip.getText().length() > 0);
        assertEquals("Add your study assistant on WeChat: vallenix_helper_01", tip.getText().toString());

        screen.findViewById(R.id.action_view).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("vallenix_helper_01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        waitFor(() -> server.received().stream().anyMatch(r -> "/android/v1/assistant/userAction".equals(r.get("path"))));
        Map<String, Object> action = server.received().stream()
                .filter(r -> "/android/v1/assistant/userAction".equals(r.get("path"))).findFirst().get();
        assertEquals("0", ((Map<?, ?>) action.get("query")).get("actionCode"));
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
