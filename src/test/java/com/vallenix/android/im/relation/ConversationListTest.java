package com.vallenix.android.im.relation;

import static com.vallenix.android.module.home.HomeTabsTestSupport.logIn;
import static com.vallenix.android.module.home.HomeTabsTestSupport.texts;
import static com.vallenix.android.module.home.HomeTabsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.im.chat.ChatActivity;
import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;
import java.util.Arrays;

import server.ApiServer;
import unnamed.ApiHost;

/**
 * The conversation list holds the user's chats, the latest first, each with its latest
 * message. By intent: the IM route table waits on its other screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {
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
    public void conversations_latestFirstWithTheirLatestMessage() throws Exception {
        logIn(server);
        ActivityController<FriendGroupListActivity> controller = Robolectric.buildActivity(FriendGroupListActivity.class).setup();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.empty_view).getVisibility());
        controller.pause().stop();

        send("2002", 2, "第一句");
        send("2002", 2, "第二句");
        Thread.sleep(1100);
        send("2003", 2, "你好");
        Thread.sleep(1100);
        send("g3001", 1, "大家好");

        controller.restart().resume();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        // each row is named as its chat screen names it (the group's name, the users' nicknames), its
        // avatar the name's first letter where no picture is set
        waitFor(server, () -> texts(list).equals(Arrays.asList("申", "申论冲刺班答疑群\n大家好", "张", "张老师\n你好",
                "王", "王老师\n第二句")));
    }

    private static void send(String peer, int type, String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("identify", peer).putExtra("type", type);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ((EditText) chat.findViewById(R.id.edit)).setText(text);
        chat.findViewById(R.id.send).performClick();
        RecyclerView messages = chat.findViewById(R.id.chat);
        waitFor(server, () -> texts(messages).contains(text));
    }
}
