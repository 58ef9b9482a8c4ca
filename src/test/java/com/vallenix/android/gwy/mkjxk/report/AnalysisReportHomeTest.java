package com.vallenix.android.gwy.mkjxk.report;

import static com.vallenix.android.gwy.MockexamTestSupport.idle;
import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.vallenix.android.exercise.ExerciseContainer;
import com.vallenix.android.gwy.mkjxk.data.JamReportExtra;
import com.vallenix.android.gwy.mkjxk.report.subjective.ReportDetailJamActivity;
import com.vallenix.android.gwy.mkjxk.report.subjective.SubjectiveManualReportActivity;
import com.vallenix.android.servant.R;
import com.vallenix.android.ui.tablayout.TabLayout;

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

/** The analysis report home of a lesson shows the report the server worked out from the user's answers. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisReportHomeTest {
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
    public void reportHome_showsEachKeyPointsFigures() throws Exception {
        logIn(server, "13800000001", "secret123");
        JamReportExtra extra = new JamReportExtra();
        extra.jamName = "Spring mock exam: aptitude";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnalysisReportHomeActivity.class)
                .putExtra("jamAnalysisLessonId", 501)
                .putExtra("jamReportExtra", extra);
        AnalysisReportHomeActivity activity = Robolectric.buildActivity(AnalysisReportHomeActivity.class, intent)
                .setup().get();

        TextView summaryTitle = waitForText(activity, R.id.part1_title_text);
        assertEquals("Spring mock exam: aptitude · analysis report", text(activity, R.id.title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tab_layout).getVisibility());
        // Verbal comprehension: 0 of 1 right in 40 s, 60 s a question suggested.
        assertEquals("Data summary: Verbal comprehension", summaryTitle.getText().toString());
        assertEquals("0 %", text(activity, R.id.user_right_rate));
        assertEquals("62 %", text(activity, R.id.avg_right_rate));
        assertEquals("0 分40 秒", text(activity, R.id.use_time));
        assertEquals("1 分", text(activity, R.id.advice_time));
        // The first level-2 card: 0 of 1 right.
        assertEquals("Sentence completion", text(activity, R.id.title, 1));
        assertEquals("Your right rate: 0%", text(activity, R.id.user_right_rate, 1));

        // The second tab turns to the second key point's page.
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.report_content)).getCurrentItem());
    }

    /** The manual report's detail of an exercise, by its route: the screen the router's loader opens shows the marked answers. */
    @Test
    public void manualReportDetail_opensByRoute() throws Exception {
        logIn(server, "13800000001", "secret123");
        for (String path : new String[]{"/shenlun/jam_analysis/manual_report/detail_exercise?exerciseId=9301"}) {
            assertTrue(path, Router.getInstance().open(RuntimeEnvironment.getApplication(), path));
            Intent routed = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ExerciseContainer container = Robolectric.buildActivity(ExerciseContainer.class, routed).setup().get();
            waitFor(server, container::isFinishing);
            Intent shown = Shadows.shadowOf(container).getNextStartedActivity();
            assertTrue(path, shown != null);
            android.app.Activity screen = Robolectric.buildActivity(
                    Class.forName(shown.getComponent().getClassName()).asSubclass(android.app.Activity.class), shown).setup().get();
            java.util.List<String> texts = new java.util.ArrayList<>();
            waitFor(server, () -> {
                texts.clear();
                texts(screen.getWindow().getDecorView(), texts);
                return texts.contains("得分：20/20") && texts.contains("得分：33/40");
            });
        }
    }

    /** The teacher's report of a mock exam's essay: its detail bar opens, by route, the exam's marked answers. */
    @Test
    public void manualJamReportDetail_opensFromTheReport() throws Exception {
        logIn(server, "13800000001", "secret123");
        Router.getInstance().open(RuntimeEnvironment.getApplication(),
                "/shenlun/jam_analysis/subjective_manual_report?jamId=303&exerciseId=9341");
        android.app.Activity report = Robolectric.buildActivity(SubjectiveManualReportActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        java.util.List<View> bar = new java.util.ArrayList<>();
        waitFor(server, () -> (bar.isEmpty() ? withText(report.getWindow().getDecorView(), "查看报告详情", bar) : bar).size() > 0);
        assertEquals(View.GONE, ((android.view.ViewGroup) bar.get(0).getParent()).getChildAt(0).getVisibility()); // no empty left button
        bar.get(0).performClick();
        ExerciseContainer container = Robolectric.buildActivity(ExerciseContainer.class,
                Shadows.shadowOf(report).getNextStartedActivity()).setup().get();
        waitFor(server, container::isFinishing);
        Intent shown = Shadows.shadowOf(container).getNextStartedActivity();
        assertTrue(String.valueOf(server.received()), shown != null);
        assertEquals(ReportDetailJamActivity.class.getName(), shown.getComponent().getClassName());
        ReportDetailJamActivity screen = Robolectric.buildActivity(ReportDetailJamActivity.class, shown).setup().get();
        java.util.List<String> texts = new java.util.ArrayList<>();
        waitFor(server, () -> {
            texts.clear();
            texts(screen.getWindow().getDecorView(), texts);
            return texts.stream().anyMatch(t -> t.startsWith("得分："));
        });
        // The exam's own answers, marked (the paper's practice exercise 9301 scores 20 and 33).
        assertEquals("[得分：17/20, 得分：27.5/40]", String.valueOf(texts.stream().filter(t -> t.startsWith("得分：")).collect(java.util.stream.Collectors.toList())));
    }

    private static java.util.List<View> withText(View view, String text, java.util.List<View> found) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                withText(((android.view.ViewGroup) view).getChildAt(i), text, found);
            }
        }
        return found;
    }

    private static TextView waitForText(AnalysisReportHomeActivity activity, int id) {
        waitFor(server, () -> {
            TextView v = activity.findViewById(id);
            return v != null && v.getText().length() > 0;
        });
        return activity.findViewById(id);
    }

    private static String text(AnalysisReportHomeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the n-th view (0 first, depth first) with that id. */
    private static String text(AnalysisReportHomeActivity activity, int id, int n) {
        java.util.List<TextView> found = new java.util.ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, found);
        return found.get(n).getText().toString();
    }

    private static void texts(View view, java.util.List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void collect(View view, int id, java.util.List<TextView> found) {
        if (view.getId() == id && view instanceof TextView) {
            found.add((TextView) view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, found);
            }
        }
    }
}
