package com.vallenix.android.gwy.mkjxk.analysis;

import static com.vallenix.android.gwy.MockexamTestSupport.idle;
import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.gwy.mkjxk.report.AnalysisReportHomeActivity;
import com.vallenix.android.gwy.mkjxk.report.kpdetail.KpDetailActivity;
import com.vallenix.android.gwy.mkjxk.report.objective.solution.JamQuestionSolutionActivity;
import com.vallenix.android.gwy.question.exercise.solution.ExerciseSolutionActivity;

import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.Router;

/**
 * The user's mock-exam analysis course shows its lessons as they stand: the first with its
 * video and exercise tasks, the report and the exam score worked out from the user's answers, the
 * second (exam not sat) as not attended; the report's key point detail opens the exam's solution at the
 * lesson's wrong question; a member course's lesson shows its teacher above it. Both open by their routes.
 */
@RunWith(RobolectricTestRunner.class)
public class JamAnalysisCourseTest {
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
    public void analysisCourse_showsEachLessonAsItStands() throws Exception {
        logIn(server, "13800000001", "secret123");
        Intent intent = routed("/xingce/mkds/jamAnalysis");
        JamAnalysisForCommonActivity activity = Robolectric.buildActivity(JamAnalysisForCommonActivity.class, intent)
                .setup().get();
        ViewGroup lessons = activity.findViewById(R.id.lesson_container);
        List<String> texts = new ArrayList<>();
        waitFor(server, () -> {
            texts.clear();
            collect(activity.getWindow().getDecorView(), texts);
            return texts.contains("Lesson 2: quantitative reasoning") && texts.contains("模考成绩：未参加");
        });
        assertTrue(texts.toString(), texts.contains("Spring mock exam: analysis course"));
        assertTrue(texts.toString(), texts.contains("Lesson 1: verbal comprehension"));
        assertTrue(texts.toString(), texts.contains("Watch the analysis before Friday."));
        assertTrue(texts.toString(), texts.contains("Aptitude · 共4题"));
        assertTrue(texts.toString(), texts.contains("Your report is ready."));
        // the exam's 5 points: 104 right (1), 101, 102 and 103 (2) wrong
        assertTrue(texts.toString(), texts.contains("模考成绩：1/5分"));
        // The lesson's report opens under the course of its exercise, which its key points' solutions route by.
        activity.findViewById(R.id.report_container).performClick();
        Intent reportIntent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("xingce", ((com.vallenix.android.gwy.mkjxk.data.JamReportExtra)
                reportIntent.getSerializableExtra("jamReportExtra")).tiCourse);
        // Its key point's detail opens, by route, the exam's solution at the key point's wrong question.
        AnalysisReportHomeActivity report = Robolectric.buildActivity(AnalysisReportHomeActivity.class, reportIntent)
                .setup().get();
        waitFor(server, () -> report.findViewById(R.id.show_all_detail) != null);
        report.findViewById(R.id.show_all_detail).performClick();
        KpDetailActivity detail = Robolectric.buildActivity(KpDetailActivity.class, started(report)).setup().get();
        // The other key points' pages load too, each on its own: the button is the shown page's (question 1).
        waitFor(server, () -> wrongQuestionGo(detail) != null);
        wrongQuestionGo(detail).performClick();
        JamQuestionSolutionActivity jam = Robolectric.buildActivity(JamQuestionSolutionActivity.class, started(detail))
                .setup().get();
        waitFor(server, jam::isFinishing);
        ExerciseSolutionActivity solution = Robolectric.buildActivity(ExerciseSolutionActivity.class, started(jam))
                .setup().get();
        ViewPager pager = solution.findViewById(R.id.solution_view_pager);
        waitFor(server, () -> pager.getAdapter() != null);
        idle();
        assertEquals(List.of("第1题 错误", "正确答案：A", "你的答案：B"), shownPage(solution));

        // The title bar's right button lists the user's analysis courses; picking the other shows its lessons.
        find(activity.findViewById(R.id.title_bar), "切换").performClick();
        idle();
        JamAnalysisListFragment list = (JamAnalysisListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(JamAnalysisListFragment.class.getName());
        waitFor(server, () -> list.adapter.getItemCount() == 2);
        RecyclerView rows = list.getDialog().findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(1).performClick();
        waitFor(server, () -> {
            texts.clear();
            collect(activity.getWindow().getDecorView(), texts);
            return texts.contains("Lesson 1: overview") && texts.contains("The report is on its way.");
        });
        assertTrue(texts.toString(), texts.contains("Provincial mock exam 1: analysis course"));
        assertTrue(texts.toString(), !texts.contains("Lesson 1: verbal comprehension"));
    }

    @Test
    public void memberLesson_showsItsTeacherAndTasks() throws Exception {
        logIn(server, "13800000001", "secret123");
        Intent intent = routed("/mkds/jamAnalysis/vip/501");
        JamAnalysisForVipActivity activity = Robolectric.buildActivity(JamAnalysisForVipActivity.class, intent)
                .setup().get();
        List<String> texts = new ArrayList<>();
        waitFor(server, () -> {
            texts.clear();
            collect(activity.getWindow().getDecorView(), texts);
            return texts.contains("Wang Fang");
        });
        assertTrue(texts.toString(), texts.contains("Ten years of exam coaching."));
        assertTrue(texts.toString(), texts.contains("Lesson 1: verbal comprehension"));
        assertTrue(texts.toString(), texts.contains("Watch the analysis before Friday."));
    }

    /** The screen that {@code from} started, by itself or through the router. */
    private static Intent started(android.app.Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        return intent != null ? intent : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The wrong question button of the key point shown: the current level-2 page of the current level-1 page. */
    private static View wrongQuestionGo(KpDetailActivity detail) {
        Fragment level1 = currentPage(detail.getSupportFragmentManager(), detail.findViewById(R.id.report_content));
        Fragment level2 = level1 == null || level1.getView() == null ? null
                : currentPage(level1.getChildFragmentManager(), level1.getView().findViewById(R.id.pager));
        return level2 == null || level2.getView() == null ? null : level2.getView().findViewById(R.id.wrong_question_go);
    }

    /** The fragment of the pager's current item, found by the tag its FragmentPagerAdapter gives it (null before). */
    private static Fragment currentPage(FragmentManager fragments, ViewPager pager) {
        if (pager.getAdapter() == null) {
            return null;
        }
        long id = ((FragmentPagerAdapter) pager.getAdapter()).getItemId(pager.getCurrentItem());
        return fragments.findFragmentByTag("android:switcher:" + pager.getId() + ":" + id);
    }

    /** The result and answer lines of the solution page shown. */
    private static List<String> shownPage(ExerciseSolutionActivity activity) {
        List<String> lines = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isMenuVisible() && fragment.getView() != null) {
                collect(fragment.getView(), lines);
            }
        }
        lines.removeIf(line -> !line.startsWith("第") && !line.contains("答案"));
        return lines;
    }

    /** The screen the route opens, as the router started it. */
    private static Intent routed(String path) {
        assertTrue(path, Router.getInstance().open(RuntimeEnvironment.getApplication(), path));
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
