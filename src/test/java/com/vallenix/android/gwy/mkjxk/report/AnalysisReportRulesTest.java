package com.vallenix.android.gwy.mkjxk.report;

import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.gwy.mkjxk.data.JamReportExtra;
import com.vallenix.android.gwy.mkjxk.data.KeyPoint;
import com.vallenix.android.gwy.mkjxk.report.kpdetail.KpDetailActivity;
import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.ReportHomeKeyPoint;

/**
 * The report home's rules: tabs and the card indicator only for two or more pages, and a report
 * that can't be had (another user's lesson) ends the loading state with nothing shown; the key
 * point detail shows the answers of the questions the user got wrong.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalysisReportRulesTest {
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
    public void oneKeyPoint_noTabsAndNoIndicator() throws Exception {
        logIn(server, "13800000001", "secret123");
        AnalysisReportHomeActivity activity = open(502);
        waitFor(server, () -> {
            TextView title = activity.findViewById(R.id.part1_title_text);
            return title != null && title.getText().length() > 0;
        });

        assertEquals(View.GONE, activity.findViewById(R.id.tab_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.key_point_detail_indicator).getVisibility());
        // 2 of 3 right, 255 s; 70 s a question suggested.
        assertEquals("66 %", ((TextView) activity.findViewById(R.id.user_right_rate)).getText().toString());
        assertEquals("4 分15 秒", ((TextView) activity.findViewById(R.id.use_time)).getText().toString());
        assertEquals("3 分", ((TextView) activity.findViewById(R.id.advice_time)).getText().toString());
    }

    @Test
    public void anotherUsersLesson_leavesLoadingWithNothingShown() throws Exception {
        logIn(server, "13800000001", "secret123");
        AnalysisReportHomeActivity activity = open(503);
        waitFor(server, () -> !activity.getTitleBar().isShowing());

        assertNull(((ViewPager) activity.findViewById(R.id.report_content)).getAdapter());
        assertEquals("", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void keyPointDetail_showsTheWrongQuestionsAnswers() throws Exception {
        logIn(server, "13800000001", "secret123");
        ReportHomeKeyPoint verbal = new ReportHomeKeyPoint();
        verbal.keyPointLevel1 = keyPoint(11, "Verbal comprehension");
        verbal.keyPointLevel2s = new ArrayList<>(Arrays.asList(keyPoint(111, "Sentence completion")));
        verbal.provinceId = 3;
        JamReportExtra extra = new JamReportExtra();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KpDetailActivity.class)
                .putExtra("jamAnalysisLessonId", 501)
                .putExtra("reportHomeKeyPoints", new ArrayList<>(Collections.singletonList(verbal)))
                .putExtra("jamReportExtra", extra);
        KpDetailActivity activity = Robolectric.buildActivity(KpDetailActivity.class, intent).setup().get();
        waitFor(server, () -> {
            TextView myAnswer = activity.findViewById(R.id.my_answer);
            return myAnswer != null && myAnswer.getText().length() > 0;
        });

        // One level-1 key point: no tabs of the activity, the page shows its own back button.
        assertEquals(View.GONE, activity.findViewById(R.id.tab_container).getVisibility());
        assertEquals("Target right rate: 85%", ((TextView) activity.findViewById(R.id.target_right_rate)).getText().toString());
        assertEquals("Your right rate: 0%", ((TextView) activity.findViewById(R.id.user_right_rate)).getText().toString());
        // Question 101 of the lesson's exam was answered wrong: option B instead of A.
        assertEquals("Right answer: A", ((TextView) activity.findViewById(R.id.right_answer)).getText().toString());
        assertEquals("Your answer: B", ((TextView) activity.findViewById(R.id.my_answer)).getText().toString());
    }

    private static KeyPoint keyPoint(int id, String name) {
        KeyPoint keyPoint = new KeyPoint();
        keyPoint.keypointId = id;
        keyPoint.keypointName = name;
        return keyPoint;
    }

    private static AnalysisReportHomeActivity open(int userLessonId) {
        JamReportExtra extra = new JamReportExtra();
        extra.jamName = "Mock exam";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnalysisReportHomeActivity.class)
                .putExtra("jamAnalysisLessonId", userLessonId)
                .putExtra("jamReportExtra", extra);
        return Robolectric.buildActivity(AnalysisReportHomeActivity.class, intent).setup().get();
    }
}
