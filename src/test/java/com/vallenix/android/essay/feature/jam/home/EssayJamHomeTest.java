package com.vallenix.android.essay.feature.jam.home;

import static com.vallenix.android.essay.support.EssayTestSupport.logIn;
import static com.vallenix.android.essay.support.EssayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.question.view.report.ReportScorePanel;
import com.vallenix.android.essay.feature.jam.activity.EssayJamReportActivity;
import com.vallenix.android.essay.feature.jam.activity.ShenlunMkdsActivity;
import com.vallenix.android.servant.R;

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

/**
 * The essay mock exams (/essay/jam/list): the recommended one first, each with its state now;
 * an ended one's report, marked among its takers.
 */
@RunWith(RobolectricTestRunner.class)
public class EssayJamHomeTest {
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
    public void jamList_showsTheServersJamsWithTheirState_enterOnlyWhileRunning() throws Exception {
        logIn(server, "13800000001", "secret123");
        ShenlunMkdsHomeActivity activity = Robolectric.buildActivity(ShenlunMkdsHomeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Shown once the running times came back (the second answer of the model).
        waitFor(server, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4
                && server.received().stream().anyMatch(r -> "/android/shenlun/jams/running".equals(r.get("path"))));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);

        assertEquals("Recommended for your exam province", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("National essay mock exam, round 3", text(list, 1, R.id.jam_detail_title));
        assertEquals("考试进行中", text(list, 1, R.id.time_title));
        assertTrue(list.getChildAt(1).findViewById(R.id.jam_enter_exam).isEnabled());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.jam_note_bg).getVisibility());
        // Tomorrow's exam: Li Wei has not enrolled; no entering yet.
        assertEquals("Provincial essay mock exam", text(list, 2, R.id.jam_detail_title));
        assertEquals("报名中", text(list, 2, R.id.time_title));
        assertFalse(list.getChildAt(2).findViewById(R.id.jam_enter_exam).isEnabled());
        assertEquals("考试已结束", text(list, 3, R.id.time_title));
        // the white word sits on a fill, blue while the exam runs, another colour when it can't be entered
        assertTrue(fill(list, 1) != 0 && fill(list, 2) != 0 && fill(list, 1) != fill(list, 2));

        // The bar's right word ("模考记录") opens the mock exams that are over.
        TextView history = ((com.vallenix.android.app.ui.titlebar.TitleBar) activity.findViewById(R.id.title_bar)).getRightTextView();
        assertEquals(View.VISIBLE, history.getVisibility());
        history.performClick();
        Intent historyIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.vallenix.android.essay.feature.jam.list.JamsHistoryActivity.class.getName(),
                historyIntent.getComponent().getClassName());
        // the history screen's bar carries its title
        java.util.ArrayList<View> titled = new java.util.ArrayList<>();
        Robolectric.buildActivity(com.vallenix.android.essay.feature.jam.list.JamsHistoryActivity.class, historyIntent).setup().get()
                .findViewById(R.id.title_bar).findViewsWithText(titled, "模考记录", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, titled.size());

        // Entering the running exam opens its exam screen on the jam's paper (not the general exercise screen).
        list.getChildAt(1).findViewById(R.id.jam_enter_exam).performClick();
        ShenlunMkdsActivity exam = Robolectric.buildActivity(ShenlunMkdsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(server, () -> exam.getCurrentAnswer() != null);
        assertEquals("National essay mock exam, round 3", exam.getCurrentAnswer().getExercise().getSheet().getName());
        assertNull(shadowOf(exam).getNextStartedActivity());
    }

    @Test
    public void jamReport_marksTheUsersAnswersAmongTheTakers() throws Exception {
        logIn(server, "13800000001", "secret123");
        EssayJamReportActivity report = Robolectric.buildActivity(EssayJamReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EssayJamReportActivity.class).putExtra("exerciseId", 303L))
                .setup().get();
        View status = report.findViewById(R.id.exam_status_container);
        waitFor(server, () -> status.getVisibility() == View.VISIBLE);

        assertEquals("44.5", ((ReportScorePanel) report.findViewById(R.id.report_score_panel)).getScoreView().getText().toString());
        assertEquals("Essay mock exam, round 2", text(report, R.id.title_view));
        assertEquals("共3人参加模考", text(report, R.id.user_count_view));
        assertEquals("共2道，未答0道，用时1小时1分钟，规定时间2小时30分钟", text(report, R.id.exam_status_detail_view));
        ViewGroup details = report.findViewById(R.id.report_detail_panel);
        assertEquals("26.3", ((TextView) ((ViewGroup) details.getChildAt(1)).getChildAt(0)).getText().toString());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int fill(RecyclerView list, int row) {
        android.graphics.drawable.Drawable bg = list.getChildAt(row).findViewById(R.id.jam_enter_exam).getBackground();
        return bg == null ? 0 : ((android.graphics.drawable.GradientDrawable) bg.getCurrent()).getColor().getDefaultColor();
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
