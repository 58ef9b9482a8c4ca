package com.vallenix.android.gwy.question.browse;

import static com.vallenix.android.gwy.MockexamTestSupport.idle;
import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.gwy.question.book.BookSolutionActivity;
import com.vallenix.android.gwy.question.common.BaseSolutionFragment;
import com.vallenix.android.gwy.question.practice.ReturnFragment;
import com.vallenix.android.module.home.HomeTabsTestSupport;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.list.HistoryDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.QuestionApi;

/**
 * Browsing the solutions of the questions handed over (the notes' questions): a page a
 * question with its right answer, the index bar on the list's title and position, and a closing page.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteSolutionBrowseTest {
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
    public void noteSolutions_pageThroughQuestions() throws Exception {
        // The practice tab's "more" menu opens the keypoint tree of the user's notes.
        Intent notes = HomeTabsTestSupport.tapMoreMenuItem(server, "Notes");
        assertEquals(HistoryDetailActivity.class.getName(), notes.getComponent().getClassName());
        assertEquals("NOTES", notes.getStringExtra("filter"));
        logIn(server, "13800000001", "secret123");
        // Right answers are served once the user handed in an exercise holding the questions.
        QuestionApi.get().submitExercise("xingce", 601L, "[]", 1).blockingFirst();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteSolutionActivity.class)
                .putExtra("tiCourse", "xingce").putExtra("keypointId", 7L)
                .putExtra("title", "我的笔记").putExtra("questionIds", "103,104");
        NoteSolutionActivity activity = Robolectric.buildActivity(NoteSolutionActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        waitFor(server, () -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        waitFor(server, () -> !page(activity).isEmpty());
        assertEquals(List.of("第1题 未作答", "正确答案：B,D", "你的答案："), page(activity));
        assertEquals(List.of("我的笔记", "1/2"), texts(activity.findViewById(R.id.question_index)));
        assertEquals(false, activity.findViewById(R.id.question_bar_submit).isShown()); // read-only: no hand-in

        pager.setCurrentItem(1, false);
        idle();
        assertEquals(List.of("第2题 未作答", "正确答案：C", "你的答案："), page(activity));
        assertEquals(List.of("我的笔记", "2/2"), texts(activity.findViewById(R.id.question_index)));

        pager.setCurrentItem(2, false);
        idle();
        boolean closing = false;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            closing |= fragment instanceof ReturnFragment && fragment.isMenuVisible();
        }
        assertEquals(true, closing);
    }

    /** A book page whose solutions hold no question: the page opens with nothing to page through. */
    @Test
    public void bookPageWithoutQuestions_opensEmpty() throws Exception {
        logIn(server, "13800000001", "secret123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookSolutionActivity.class)
                .putExtra("tiCourse", "xingce").putExtra("title", "Book").putExtra("questionIds", "");
        BookSolutionActivity activity = Robolectric.buildActivity(BookSolutionActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        waitFor(server, () -> pager.getAdapter() != null);
        assertEquals(0, pager.getAdapter().getCount());
        // the screen's set-up ran through: no error was dropped on the way (AppSetup logs those)
        assertEquals(List.of(), ShadowLog.getLogsForTag("AppSetup"));
    }

    /** The shown page's lines, without the question's text and options. */
    private static List<String> page(NoteSolutionActivity activity) {
        idle();
        List<String> lines = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseSolutionFragment && fragment.isMenuVisible() && fragment.getView() != null) {
                for (String line : texts(fragment.getView())) {
                    if (line.startsWith("第") || line.contains("答案")) {
                        lines.add(line);
                    }
                }
            }
        }
        return lines;
    }

    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
