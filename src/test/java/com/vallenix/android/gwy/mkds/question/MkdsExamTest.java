package com.vallenix.android.gwy.mkds.question;

import static com.vallenix.android.gwy.MockexamTestSupport.idle;
import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.essay.feature.jam.data.JamEnrollPosition;
import com.vallenix.android.gwy.mkds.data.JamEnrollMeta;
import com.vallenix.android.gwy.mkds.enroll.EnrollActivity;
import com.vallenix.android.gwy.mkds.history.HistoryActivity;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.feature.mkds.activity.MkdsPositionSelectActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.EnrollLauncher;
import unnamed.Router;
import unnamed.QuestionApi;

/** A running mock exam, entered from the enrolment list, is answered its paper and hands it in; the exam then counts as handed in. */
@RunWith(RobolectricTestRunner.class)
public class MkdsExamTest {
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
    public void sitExam_handIn_examHandedIn() throws Exception {
        logIn(server, "13800000001", "secret123");
        // The enrolment list's row of the running weekly exam enters it ("/xingce/mkds/802/question").
        assertTrue(Router.getInstance().open(RuntimeEnvironment.getApplication(), "/xingce/mkds/enroll/list"));
        Intent listIntent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EnrollActivity list = Robolectric.buildActivity(EnrollActivity.class, listIntent).setup().get();
        LinearLayout rows = list.findViewById(R.id.content_view);
        waitFor(server, () -> rows.getChildCount() == 3);
        Button enter = rows.getChildAt(2).findViewById(R.id.mkds_action_enroll);
        assertEquals("进入考试", enter.getText().toString());
        enter.performClick();
        Intent intent = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), intent.getComponent().getClassName());
        QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        waitFor(server, () -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());

        pick(pager, 0, 1);   // question 102: right
        pick(pager, 1, 0);   // question 104: wrong
        activity.findViewById(R.id.question_bar_submit).performClick();
        waitFor(server, activity::isFinishing);

        JamEnrollMeta weekly = null;
        for (JamEnrollMeta meta : QuestionApi.get().listJamEnrolls("xingce").blockingFirst().getData().getMetas()) {
            if (meta.getJamId() == 802) {
                weekly = meta;
            }
        }
        assertEquals(22, weekly.getStatus());
        long exerciseId = QuestionApi.get().getJamExercise("xingce", 802).blockingFirst().getData().getId();
        ExerciseReport report = QuestionApi.get().getReport("xingce", exerciseId).blockingFirst().getData();
        assertEquals(1, report.getCorrectCount());
        assertEquals(2, report.getQuestionCount());

        // The exam now stands first in the user's mock-exam history, above the two sat in March.
        assertTrue(Router.getInstance().open(RuntimeEnvironment.getApplication(), "/xingce/mkds/history"));
        Intent historyIntent;
        do {
            historyIntent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!HistoryActivity.class.getName().equals(historyIntent.getComponent().getClassName()));
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, historyIntent).setup().get();
        ViewGroup items = history.findViewById(R.id.content_view);
        waitFor(server, () -> items.getChildCount() == 3);
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            dates.add(((TextView) items.getChildAt(i)).getText().toString());
        }
        assertEquals(List.of("模考报告 2025-12-06", "模考报告 2025-03-08", "模考报告 2025-03-01"), dates);
    }

    /**
     * An exam entered for a position opens the position choice ("/xingce/mkds/position/select", as
     * EnrollLauncher opens it): choosing level by level down to a last-level entry enrols the user
     * and keeps the position, which the screen hands back and opens with next time.
     */
    @Test
    public void choosePosition_enrolsAndKeepsIt() throws Exception {
        logIn(server, "13800000001", "secret123");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EnrollLauncher.launch(host, 801, "National mock exam: aptitude", 10, 3, 1);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        MkdsPositionSelectActivity select = Robolectric.buildActivity(MkdsPositionSelectActivity.class, intent).setup().get();
        waitFor(server, () -> select.spinners.size() == 1 && !select.spinners.get(0).getData().isEmpty());
        select.spinners.get(0).select(0);                 // Province A
        waitFor(server, () -> select.spinners.size() == 2);
        select.spinners.get(1).select(0);                 // Tax Bureau, with positions under it
        waitFor(server, () -> select.spinners.size() == 3);
        select.spinners.get(2).select(1);                 // Auditor, a last level
        select.findViewById(R.id.btn_finish).performClick();
        waitFor(server, select::isFinishing);
        Intent result = Shadows.shadowOf(select).getResultIntent();
        assertEquals(801, result.getIntExtra("jam_id", 0));
        JamEnrollPosition chosen = result.getParcelableExtra("position_meta");
        assertEquals("Auditor", chosen.getMetas().get(2).getPositionName());

        // Opened again, the screen starts from the kept position, all three levels chosen.
        MkdsPositionSelectActivity again = Robolectric.buildActivity(MkdsPositionSelectActivity.class, intent).setup().get();
        waitFor(server, () -> again.spinners.size() == 3);
        assertEquals(3112, again.spinners.get(2).getSelectedPosition().getPositionId());
    }

    /** An exam entered by its position code opens the code field ready: the loading dialog goes and no failure is told. */
    @Test
    public void enterByCode_opensTheCodeField() throws Exception {
        logIn(server, "13800000001", "secret123");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EnrollLauncher.launch(host, 802, "Weekly mock exam: numbers", 10, 2, 1);
        MkdsPositionSelectActivity select = Robolectric.buildActivity(MkdsPositionSelectActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(server, () -> select.getSupportFragmentManager().findFragmentByTag("LoadingDataDialog") == null);
        assertEquals(View.VISIBLE, select.editText.getVisibility());
        assertNotEquals(select.getString(R.string.interview_training_get_calendar_fail), ShadowToast.getTextOfLatestToast());
    }

    private static void pick(ViewPager pager, int page, int option) {
        pager.setCurrentItem(page, false);
        idle();
        List<CheckBox> options = new ArrayList<>();
        waitFor(server, () -> {
            options.clear();
            collect(pager, page, options);
            return options.size() == 4;
        });
        options.get(option).performClick();
        idle();
    }

    private static void collect(ViewPager pager, int page, List<CheckBox> found) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() - pager.getScrollX() == 0) {
                collect(child, found);
            }
        }
    }

    private static void collect(View view, List<CheckBox> found) {
        if (view instanceof CheckBox) {
            found.add((CheckBox) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
