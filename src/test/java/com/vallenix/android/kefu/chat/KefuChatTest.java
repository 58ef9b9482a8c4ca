package com.vallenix.android.kefu.chat;

import static com.vallenix.android.module.home.HomeTabsTestSupport.idle;
import static com.vallenix.android.module.home.HomeTabsTestSupport.openHome;
import static com.vallenix.android.module.home.HomeTabsTestSupport.rows;
import static com.vallenix.android.module.home.HomeTabsTestSupport.selectTab;
import static com.vallenix.android.module.home.HomeTabsTestSupport.texts;
import static com.vallenix.android.module.home.HomeTabsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.module.home.HomeActivity;
import com.vallenix.android.module.home.profile.ProfileFragment;
import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import server.ApiServer;
import unnamed.ApiHost;

/**
 * The profile page's customer-service entry opens the chat with the signed-in visitor; a
 * sent text stands in the conversation and shows as sent (no failure told); an empty input sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class KefuChatTest {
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
    public void customerService_opensFromProfile_andSendsAText() {
        HomeActivity home = openHome(server);
        selectTab(home, "profile");
        ProfileFragment me = (ProfileFragment) home.getSupportFragmentManager().findFragmentByTag("profile");
        ViewGroup list = me.requireView().findViewById(R.id.list);
        waitFor(server, () -> texts(list).contains("在线客服"));
        for (View row : rows(list)) {
            if (texts((ViewGroup) row).contains("在线客服")) {
                click(row, "在线客服");
            }
        }
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertEquals("Li Wei", ((TextView) chat.findViewById(R.id.kefu_visitor)).getText().toString());
        ((EditText) chat.findViewById(R.id.kefu_input)).setText("想咨询课程退款");
        chat.findViewById(R.id.kefu_send).performClick();
        idle();
        ListView messages = chat.findViewById(R.id.kefu_messages);
        assertEquals(1, messages.getAdapter().getCount());
        assertEquals("想咨询课程退款", messages.getAdapter().getItem(0));
        assertEquals("", ((TextView) chat.findViewById(R.id.kefu_status)).getText().toString());
        assertEquals("", ((EditText) chat.findViewById(R.id.kefu_input)).getText().toString());
        chat.findViewById(R.id.kefu_send).performClick();
        idle();
        assertEquals(1, messages.getAdapter().getCount());
        // the input says what to type; the bar's back closes the chat
        assertFalse(((EditText) chat.findViewById(R.id.kefu_input)).getHint().toString().isEmpty());
        chat.findViewById(R.id.leftContainer).performClick();
        assertTrue(chat.isFinishing());
    }

    /** Clicks the clickable view of the row that shows the text (the row itself or a child). */
    private static boolean click(View v, String text) {
        if (v.hasOnClickListeners()) {
            v.performClick();
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = ((ViewGroup) v).getChildAt(i);
                if ((c instanceof ViewGroup && texts((ViewGroup) c).contains(text)
                        || c instanceof TextView && text.equals(((TextView) c).getText().toString())) && click(c, text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
