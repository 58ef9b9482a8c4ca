package com.vallenix.android.im.search.home;

import static com.vallenix.android.module.home.HomeTabsTestSupport.logIn;
import static com.vallenix.android.module.home.HomeTabsTestSupport.texts;
import static com.vallenix.android.module.home.HomeTabsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.im.chat.ChatActivity;
import com.vallenix.android.im.search.detail.SearchMessageActivity;
import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.Arrays;

import server.ApiServer;
import unnamed.ApiHost;

/**
 * Messages sent in two chats are searched by a keyword; the summary lists the chat holding
 * matches with their count. By intent: the IM route table waits on its other screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSearchTest {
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
    public void keyword_findsTheChatsHoldingIt() {
        logIn(server);
        send("2002", "申论作业交了");
        send("2002", "申论第二题");
        send("2003", "明天见");

        SearchSummaryActivity page = Robolectric.buildActivity(SearchSummaryActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.search_input)).setText("申论");
        page.findViewById(R.id.search_btn).performClick();
        RecyclerView list = page.findViewById(R.id.list);
        waitFor(server, () -> texts(list).equals(Arrays.asList(page.getString(R.string.im_search_count, "王老师", 2))));

        ((EditText) page.findViewById(R.id.search_input)).setText("申论第三"); // edited, not searched again
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SearchMessageActivity messages = Robolectric.buildActivity(SearchMessageActivity.class, opened).setup().get();
        RecyclerView rows = messages.findViewById(R.id.list);
        waitFor(server, () -> texts(rows).equals(Arrays.asList("Li Wei\n申论第二题", "Li Wei\n申论作业交了")));
    }

    @Test
    public void keywordWithAnAmpersand_opensTheChatsMatchesOfTheWholeKeyword() {
        logIn(server);
        send("2003", "Q&A at nine");
        send("2003", "Q later");

        SearchSummaryActivity page = Robolectric.buildActivity(SearchSummaryActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.search_input)).setText("Q&A");
        page.findViewById(R.id.search_btn).performClick();
        RecyclerView list = page.findViewById(R.id.list);
        waitFor(server, () -> texts(list).size() == 1);

        list.getChildAt(0).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SearchMessageActivity messages = Robolectric.buildActivity(SearchMessageActivity.class, opened).setup().get();
        RecyclerView rows = messages.findViewById(R.id.list);
        waitFor(server, () -> !texts(rows).isEmpty() && texts(rows).stream().allMatch(row -> row.startsWith("Li Wei")));
        assertEquals(Arrays.asList("Li Wei\nQ&A at nine"), texts(rows));
    }

    private static void send(String peer, String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("identify", peer);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ((EditText) chat.findViewById(R.id.edit)).setText(text);
        chat.findViewById(R.id.send).performClick();
        RecyclerView messages = chat.findViewById(R.id.chat);
        waitFor(server, () -> texts(messages).contains(text));
    }
}
