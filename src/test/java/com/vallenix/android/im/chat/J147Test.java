package com.vallenix.android.im.chat;

import static com.vallenix.android.module.home.HomeTabsTestSupport.logIn;
import static com.vallenix.android.module.home.HomeTabsTestSupport.texts;
import static com.vallenix.android.module.home.HomeTabsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.Collections;

import server.ApiServer;
import unnamed.ApiHost;

/** J147: a text sent in a chat shows in it and is read back when the chat opens again. */
@RunWith(RobolectricTestRunner.class)
public class J147Test {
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
    public void sentText_showsAndIsReadBack() {
        logIn(server);
        ChatActivity chat = open("2002");
        ((EditText) chat.findViewById(R.id.edit)).setText("老师好");
        chat.findViewById(R.id.send).performClick();
        RecyclerView list = chat.findViewById(R.id.chat);
        waitFor(server, () -> texts(list).contains("老师好"));
        assertEquals("", ((EditText) chat.findViewById(R.id.edit)).getText().toString());

        RecyclerView again = open("2002").findViewById(R.id.chat);
        waitFor(server, () -> texts(again).equals(Collections.singletonList("老师好")));
    }

    private static ChatActivity open(String identify) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("identify", identify);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }
}
