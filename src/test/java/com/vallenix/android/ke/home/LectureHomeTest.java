package com.vallenix.android.ke.home;

import static com.vallenix.android.essay.support.EssayTestSupport.route;
import static com.vallenix.android.module.home.HomeTabsTestSupport.openHome;
import static com.vallenix.android.module.home.HomeTabsTestSupport.rows;
import static com.vallenix.android.module.home.HomeTabsTestSupport.selectTab;
import static com.vallenix.android.module.home.HomeTabsTestSupport.texts;
import static com.vallenix.android.module.home.HomeTabsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.ke.home.filter.LectureFilterDialog;
import com.vallenix.android.ke.search.LectureSearchActivity;
import com.vallenix.android.ke.ui.container.HotSearchWordsFlowLayout;
import com.vallenix.android.module.home.HomeActivity;
import com.vallenix.android.servant.R;
import com.vallenix.android.ui.tablayout.TabLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.List;

import server.ApiServer;
import unnamed.ApiHost;

/**
 * The lecture tab of home: the courses, a course's goods on sale, and the goods left by the filter;
 * the lecture search (/lecture/search: its route table names screens still missing, so by intent).
 */
@RunWith(RobolectricTestRunner.class)
public class LectureHomeTest {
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
    public void lectureTab_showsTheCoursesGoods_andTheFilterNarrowsThem() {
        HomeActivity home = openHome(server);
        selectTab(home, "lecture");
        View tab = home.getSupportFragmentManager().findFragmentByTag("lecture").requireView();
        TabLayout courses = tab.findViewById(R.id.lecture_home_courses);
        ViewGroup goods = tab.findViewById(R.id.lecture_home_goods);
        // lectures.json's courses with a prefix and a short name; the first one's goods (home.json).
        waitFor(server, () -> texts(goods).contains("Interview practice"));
        assertEquals(2, courses.getTabCount());
        assertEquals("Public institutions", courses.getTabAt(1).getText().toString());
        List<String> shown = texts(goods);
        assertTrue(shown.toString(), shown.contains("Essay writing basics"));
        assertTrue(shown.toString(), shown.contains("免费"));
        assertTrue(shown.toString(), shown.contains("¥99.00"));
        assertTrue(shown.toString(), shown.contains("¥299.00"));
        assertFalse(shown.toString(), shown.contains("Public institution all-in-one"));

        // Price "free" in the filter leaves the free lecture only.
        tab.findViewById(R.id.lecture_home_filter).performClick();
        waitFor(server, () -> ShadowDialog.getLatestDialog() instanceof LectureFilterDialog);
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.cat_price).performClick();
        for (View option : rows(filter.findViewById(R.id.filter_list))) {
            if ("免费".contentEquals(((TextView) option).getText())) {
                option.performClick();
            }
        }
        filter.findViewById(R.id.submit).performClick();
        waitFor(server, () -> !texts(goods).contains("Interview practice"));
        assertFalse(texts(goods).toString(), texts(goods).contains("Essay writing basics"));
        assertTrue(texts(goods).toString(), texts(goods).contains("Numerical reasoning"));
        assertTrue(server.received().toString(), server.received().toString().contains("price_type=1"));
    }

    @Test
    public void lectureSearch_hotWordFindsTheLectures() {
        LectureSearchActivity search = Robolectric.buildActivity(LectureSearchActivity.class, route("/lecture/search")).setup().get();
        HotSearchWordsFlowLayout hotWords = search.findViewById(R.id.hot_search_flow_layout);
        // lectures.json's hot words and the lecture search box's hint word.
        waitFor(server, () -> hotWords.getChildCount() == 2);
        assertEquals("reasoning", ((TextView) hotWords.getChildAt(0)).getText().toString());
        assertEquals("Interview practice", ((EditText) search.findViewById(R.id.search_bar_edit)).getHint().toString());

        hotWords.getChildAt(0).performClick();
        RecyclerView results = search.findViewById(R.id.list_view);
        waitFor(server, () -> texts(results).contains("Numerical reasoning"));
        List<String> shown = texts(results);
        assertTrue(shown.toString(), shown.contains("Logic reasoning sprint"));
        assertFalse(shown.toString(), shown.contains("Essay writing basics"));
        assertEquals(View.GONE, search.findViewById(R.id.hot_search_container).getVisibility());
        assertEquals("reasoning", ((EditText) search.findViewById(R.id.search_bar_edit)).getText().toString());
    }
}
