package com.vallenix.android.module.recite.keypoints;

import static com.vallenix.android.gwy.MockexamTestSupport.idle;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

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
import unnamed.Router;

/**
 * /recite/subject/{id} shows the subject's key points; reciting one by its answers remembers it
 * on the server and the mastered counter follows.
 */
@RunWith(RobolectricTestRunner.class)
public class ReciteKeyPointsTest {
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
    public void showsTheSubjectsKeyPoints_andRecitingOneRemembersIt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/recite/subject/1"));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(KeyPointsActivity.class.getName(), next.getComponent().getClassName());
        KeyPointsActivity screen = Robolectric.buildActivity(KeyPointsActivity.class, next).setup().visible().get();
        TextView index = screen.findViewById(R.id.index);
        ViewGroup pager = screen.findViewById(R.id.view_pager);
        waitFor(server, () -> has(pager, "人民主权原则") && has(pager, "一切权力属于人民"));
        assertEquals("已掌握 0/3", index.getText().toString());

        EditText input = screen.findViewById(R.id.text_input);
        input.setText("一切权力属于人民");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(server, () -> index.getText().toString().equals("已掌握 1/3"));
        assertTrue(server.received().stream().anyMatch(r -> "POST".equals(r.get("method"))
                && "/recite/android/keypoint_recite/my/recite_keypoints/101/remember".equals(r.get("path"))));
        idle();
    }

    private static boolean has(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (has(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
