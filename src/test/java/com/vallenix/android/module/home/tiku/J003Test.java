package com.vallenix.android.module.home.tiku;

import static com.vallenix.android.module.home.HomeTabsTestSupport.idle;
import static com.vallenix.android.module.home.HomeTabsTestSupport.logIn;
import static com.vallenix.android.module.home.HomeTabsTestSupport.texts;
import static com.vallenix.android.module.home.HomeTabsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.vallenix.android.business.tiku.common.model.FavoriteQuiz;
import com.vallenix.android.module.home.HomeActivity;
import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.FavoriteQuizManager;

/** J003: the practice tab: a page per followed exam with its course, keypoint tree and menu. */
@RunWith(RobolectricTestRunner.class)
public class J003Test {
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
    public void practiceTab_showsTheCourseKeypointsAndMenu_andKeypointsOpen() {
        Intent next = logIn(server);
        // The exam the user follows, as the subject choice keeps it.
        FavoriteQuizManager.getInstance().saveFavoriteQuizzes(Collections.singletonList(new Gson().fromJson(
                "{\"courseSet\":{\"id\":1,\"prefix\":\"gwy\",\"name\":\"Civil service exams\",\"multiQuiz\":true},"
                        + "\"quiz\":{\"id\":51,\"name\":\"National civil service exam\"}}", FavoriteQuiz.class)));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        idle();

        TikuHomeFragment practice = (TikuHomeFragment) home.getSupportFragmentManager().findFragmentByTag("exercise");
        // Li Wei answered 20+10 of 120 in verbal comprehension, 12 of 80 and 5 of 50 (home.json).
        waitFor(server, () -> texts(list(practice)).contains("Verbal comprehension"));
        List<String> shown = texts(list(practice));
        assertTrue(shown.toString(), shown.contains("Aptitude test"));
        assertTrue(shown.toString(), shown.contains("30/120"));
        assertTrue(shown.toString(), shown.contains("Quantitative reasoning"));
        assertTrue(shown.toString(), shown.contains("12/80"));
        assertTrue(shown.toString(), shown.contains("5/50"));
        assertTrue(shown.toString(), shown.contains("Mock exam •"));
        assertEquals("Spring mock exam opens on Saturday", practice.title.getText().toString());
        assertEquals("Civil service exams-National civil service exam", practice.tabLayout.getTabAt(0).getText().toString());

        // Opening a keypoint shows its children.
        RecyclerView list = list(practice);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.home_keypoint_title);
            if (title != null && "Verbal comprehension".contentEquals(title.getText())) {
                row.findViewById(R.id.home_keypoint_icon).performClick();
            }
        }
        shown = texts(list);
        assertTrue(shown.toString(), shown.contains("Reading comprehension"));
        assertTrue(shown.toString(), shown.contains("20/60"));
    }

    private static RecyclerView list(TikuHomeFragment practice) {
        View page = practice.viewPager.getChildAt(0);
        return page == null ? null : page.findViewById(R.id.ti_home_recycler_view);
    }
}
