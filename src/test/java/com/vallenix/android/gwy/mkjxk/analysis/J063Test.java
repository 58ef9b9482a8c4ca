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

import androidx.recyclerview.widget.RecyclerView;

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
 * J063: the user's mock-exam analysis course shows its lessons as they stand: the first with its
 * video and exercise tasks, the report and the exam score worked out from the user's answers, the
 * second (exam not sat) as not attended; a member course's lesson shows its teacher above it. Both open by
 * their routes.
 */
@RunWith(RobolectricTestRunner.class)
public class J063Test {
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
        assertTrue(texts.toString(), texts.contains("National mock exam 3: analysis course"));
        assertTrue(texts.toString(), texts.contains("Lesson 1: verbal comprehension"));
        assertTrue(texts.toString(), texts.contains("Watch the analysis before Friday."));
        assertTrue(texts.toString(), texts.contains("Aptitude · 共4题"));
        assertTrue(texts.toString(), texts.contains("Your report is ready."));
        assertTrue(texts.toString(), texts.contains("模考成绩：5/8分"));
        // The lesson's report opens under the course of its exercise, which its key points' solutions route by.
        activity.findViewById(R.id.report_container).performClick();
        assertEquals("xingce", ((com.vallenix.android.gwy.mkjxk.data.JamReportExtra) Shadows.shadowOf(activity)
                .getNextStartedActivity().getSerializableExtra("jamReportExtra")).tiCourse);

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
