package com.vallenix.android.uni.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.uni.R;
import com.vallenix.android.uni.ui.UniUbbView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;

/**
 * The user's messages. No screen of the running program opens this (uni) list, so it opens by
 * its intent; a row opens the message's detail, which shows its content.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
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
    public void listsTheMessages_andARowOpensItsContent() {
        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        ListView list = messages.findViewById(R.id.list_view);
        waitFor(() -> list.getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("New papers added", ((TextView) row.findViewById(R.id.message_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.message_unread).getVisibility());
        assertEquals(View.VISIBLE, messages.findViewById(R.id.checked_right).getVisibility());

        list.performItemClick(row, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(messages).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), intent.getComponent().getClassName());
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        assertEquals("New papers added", ((TextView) detail.findViewById(R.id.text_mail_title)).getText().toString());
        UniUbbView content = detail.findViewById(R.id.ubb_content);
        waitFor(() -> ((TextView) content.getChildAt(0)).getText().toString().contains("Ten new papers"));
        assertTrue(server.received().stream().anyMatch(r -> String.valueOf(r.get("path")).endsWith("/messages/7")));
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
        assertTrue("timed out; server got " + server.received(), condition.getAsBoolean());
    }
}
