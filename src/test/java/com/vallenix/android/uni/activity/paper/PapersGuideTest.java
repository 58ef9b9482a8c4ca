package com.vallenix.android.uni.activity.paper;

import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.vallenix.android.business.common.model.CourseSet;
import com.vallenix.android.ui.tablayout.TabLayout;
import com.vallenix.android.uni.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.time.Duration;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.CourseManager;

/**
 * The old papers screen (`uni.activity.paper.PapersActivity`, as `ActivityUtils.toPapers` opens it):
 * on a first visit its guide shows over the recommended list, and a tap takes it away; a multi-quiz
 * course set's two tabs read whole.
 */
@RunWith(RobolectricTestRunner.class)
public class PapersGuideTest {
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
    public void firstVisit_showsTheGuideOverTheList_andATapTakesItAway() throws Exception {
        logIn(server, "13800000001", "secret123");
        CourseManager.getInstance().setCourseSet(new Gson().fromJson("{\"prefix\":\"xingce\",\"multiQuiz\":true}", CourseSet.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PapersActivity.class)
                .putExtra("course_id", CourseManager.getInstance().getCourseId("xingce"));
        PapersActivity activity = Robolectric.buildActivity(PapersActivity.class, intent)
                .setup().visible().get();
        waitFor(server, () -> {
            ListView list = activity.findViewById(R.id.base_papers_list_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() >= 1;
        });
        // the guide follows the loaded list by 100 ms
        waitFor(server, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return activity.findViewById(R.id.iv_guide) != null;
        });

        TabLayout tabs = activity.findViewById(R.id.title_bar_tab_layout);
        assertEquals(2, tabs.getTabCount());
        for (int i = 0; i < 2; i++) { // "Recommended" and "All": neither title cut
            TextView title = tabs.getTabAt(i).getView().getTextView();
            assertTrue(title.getLayout().getEllipsisCount(0) == 0
                    && title.getWidth() >= title.getPaint().measureText(title.getText().toString()));
        }
        View guide = activity.findViewById(R.id.iv_guide);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.base_papers_list_view).getVisibility());
        View overlay = (View) guide.getParent();
        overlay.performClick();
        assertNull(activity.findViewById(R.id.iv_guide));
    }
}
