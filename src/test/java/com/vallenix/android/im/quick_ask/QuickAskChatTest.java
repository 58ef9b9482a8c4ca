package com.vallenix.android.im.quick_ask;

import static com.vallenix.android.module.home.HomeTabsTestSupport.logIn;
import static com.vallenix.android.module.home.HomeTabsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import server.ApiServer;
import unnamed.ApiHost;

/**
 * From the teacher's chat, a question about a bank question is asked through the quick-ask
 * panel; the server takes it (it refuses one with no text or teacher). Nothing in the tree opens this chat: by intent.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickAskChatTest {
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
    public void question_askedOfTheTeacher() {
        logIn(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickAskChatActivity.class)
                .putExtra("identify", "3003").putExtra("teacherId", 3003L).putExtra("tiCourse", "xingce")
                .putExtra("tikuId", 12L).putExtra("tikuIdType", 1).putExtra("questionId", 77L);
        QuickAskChatActivity page = Robolectric.buildActivity(QuickAskChatActivity.class, intent).setup().get();
        View send = page.findViewById(R.id.quick_ask_send);
        assertFalse(send.isEnabled());
        ((EditText) page.findViewById(R.id.quick_ask_content)).setText("第二步为什么这样算？");
        assertEquals("10/200", ((TextView) page.findViewById(R.id.quick_ask_content_length)).getText().toString());
        send.performClick();
        waitFor(server, () -> "提问成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, page.findViewById(R.id.quick_ask_area).getVisibility());
        assertNotNull(last("/primelecture/android/user_quick_questions/ask").get("userId"));
    }

    private Map<String, Object> last(String path) {
        List<Map<String, Object>> all = server.received();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (path.equals(all.get(i).get("path"))) {
                return all.get(i);
            }
        }
        throw new AssertionError("not sent: " + path + " in " + all);
    }
}
