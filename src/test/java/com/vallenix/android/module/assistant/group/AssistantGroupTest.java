package com.vallenix.android.module.assistant.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.Router;

/** The assistant group home, as /assistant/busiHomes opens it. */
@RunWith(RobolectricTestRunner.class)
public class AssistantGroupTest {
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
    public void groupHome_showsWhatTheServerSent_forThePreselectedSubject() {
        AssistantGroupActivity screen = open("sydw");
        RecyclerView list = screen.findViewById(R.id.item_list);

        // The subject whose course sets hold the prefix is chosen and its home asked for.
        assertEquals("事业单位", ((TextView) screen.findViewById(R.id.subject_switcher)).getText().toString());
        assertTrue(requested("/android/v1/assistant/group/home", "subject_id=2"));
        assertEquals("选择省份进群", ((TextView) screen.findViewById(R.id.bottom_action_btn)).getText().toString());
        assertEquals("事业单位备考群", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void unknownPrefix_fallsBackToTheFirstSubject_andItsButtonAsksForTheGroupLink() {
        AssistantGroupActivity screen = open("nosuch");
        assertEquals("公务员", ((TextView) screen.findViewById(R.id.subject_switcher)).getText().toString());
        assertTrue(requested("/android/v1/assistant/group/home", "subject_id=1"));

        // No instructor yet and no district needed: the button asks for the channel's link.
        screen.findViewById(R.id.bottom_action_btn).performClick();
        waitFor(() -> requested("/android/v1/assistant/group/link", "channel_id=301"));
        assertTrue(requested("/android/v1/assistant/group/link", "poster_id=9001"));
        assertTrue(!requested("/android/v1/assistant/group/link", "province_id"));
    }

    private static AssistantGroupActivity open(String prefix) {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.getInstance().open(app, "/assistant/busiHomes?courseSetPrefix=" + prefix));
        Intent intent = shadowOf(app).getNextStartedActivity();
        AssistantGroupActivity screen = Robolectric.buildActivity(AssistantGroupActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.item_list);
        waitFor(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return screen;
    }

    private static boolean requested(String path, String query) {
        List<Map<String, Object>> received = server.received();
        for (Map<String, Object> r : received) {
            if (path.equals(r.get("path")) && String.valueOf(r.get("query")).contains(query)) {
                return true;
            }
        }
        return false;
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
