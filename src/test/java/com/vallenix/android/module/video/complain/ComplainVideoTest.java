package com.vallenix.android.module.video.complain;

import static com.vallenix.android.essay.support.EssayTestSupport.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.servant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.LoginRequest;
import unnamed.UserStore;

/** A complaint about a video (/ke/complain/video?type=1&id=...): reasons, words, submit. */
@RunWith(RobolectricTestRunner.class)
public class ComplainVideoTest {
    private ApiServer server;

    @Before
    public void startServerAndLogIn() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
        new LoginRequest(RegUtils.getAccountType("13800000001"), "13800000001", RsaUtils.encrypt("secret123")) {
            @Override
            protected void onSuccess(Object user) {
                UserStore.getInstance().saveUser("13800000001", (User) user);
            }
        }.call(null);
        waitFor(() -> UserStore.getInstance().isLoggedIn());
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    @Test
    public void aComplaintNeedsAReason_thenIsSentAndCloses() {
        Intent intent = route("/ke/complain/video?type=1&id=7001");
        ComplainVideoActivity screen = Robolectric.buildActivity(ComplainVideoActivity.class, intent).setup().get();
        LinearLayout tags = screen.findViewById(R.id.complain_tags);
        waitFor(() -> tags.getChildCount() == 4);
        assertEquals("Wrong or outdated content", ((CheckBox) tags.getChildAt(1)).getText().toString());

        screen.findViewById(R.id.complain_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // no reason ticked: nothing is sent, the screen stays
        assertTrue(!screen.isFinishing() && server.received().stream().noneMatch(r -> "/android/v3/spam/upload_report".equals(r.get("path"))));

        ((CheckBox) tags.getChildAt(1)).setChecked(true);
        ((EditText) screen.findViewById(R.id.complain_content)).setText("The figures are from last year");
        screen.findViewById(R.id.complain_submit).performClick();
        waitFor(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(server.received().stream().anyMatch(r -> "/android/v3/spam/upload_report".equals(r.get("path"))
                && String.valueOf(r).contains("\"bizId\":\"7001\"") && String.valueOf(r).contains("Wrong or outdated content")));
    }

    private void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out; server got " + server.received(), condition.getAsBoolean());
    }
}
