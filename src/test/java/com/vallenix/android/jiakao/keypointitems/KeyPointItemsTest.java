package com.vallenix.android.jiakao.keypointitems;

import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.jiakao.keypointdetail.JiakaoKeyPointDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.Router;

/** A driving-test keypoint's items list, and an item opened from it in full. */
@RunWith(RobolectricTestRunner.class)
public class KeyPointItemsTest {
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
    public void items_openOne_showsItInFull() throws Exception {
        logIn(server, "13800000001", "secret123");
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.getInstance().open(app, "/jiakao/kemu1/keypoints/31/items"));
        KeyPointItemsActivity items = Robolectric.buildActivity(KeyPointItemsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup list = (ViewGroup) ((ViewGroup) items.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup lines = (ViewGroup) list.getChildAt(0);
        waitFor(server, () -> lines.getChildCount() > 0);
        assertEquals(3, lines.getChildCount());
        assertEquals("2. Broken white lane line", ((TextView) lines.getChildAt(1)).getText().toString());

        lines.getChildAt(1).performClick();
        Intent next = shadowOf(items).getNextStartedActivity();
        JiakaoKeyPointDetailActivity detail = Robolectric.buildActivity(JiakaoKeyPointDetailActivity.class, next)
                .setup().get();
        ViewGroup column = (ViewGroup) ((ViewGroup) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0))
                .getChildAt(0);
        TextView content = (TextView) column.getChildAt(1);
        waitFor(server, () -> content.getText().length() > 0);
        assertEquals("Broken white lane line", ((TextView) column.getChildAt(0)).getText().toString());
        assertEquals("Separates lanes in the same direction; changing lanes across it is allowed when safe.",
                content.getText().toString());
    }
}
