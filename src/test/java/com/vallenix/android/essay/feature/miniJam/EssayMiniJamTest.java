package com.vallenix.android.essay.feature.miniJam;

import static com.vallenix.android.essay.support.EssayTestSupport.idle;
import static com.vallenix.android.essay.support.EssayTestSupport.logIn;
import static com.vallenix.android.essay.support.EssayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.business.question.view.report.ReportScorePanel;
import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.Map;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.Router;

/**
 * The essay mini mock exam's answering screen (opened by the mini mock exam's router): its clock counts down what is left of the paper's
 * time from when the exercise was made, handing in submits the exercise, and its report (the mini
 * mock exam's) shows the mark.
 */
@RunWith(RobolectricTestRunner.class)
public class EssayMiniJamTest {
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
    public void countsDownThePapersTimeAndHandsIn() throws Exception {
        logIn(server, "13800000001", "secret123");
        // its landing page ("/shenlun/miniJam/latest"): the user is answering 9330, so it guides them in with the front page's title
        assertTrue(Router.getInstance().open(RuntimeEnvironment.getApplication(), "/shenlun/miniJam/latest"));
        EssayMiniJamInfoActivity info = Robolectric.buildActivity(EssayMiniJamInfoActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        waitFor(server, () -> ShadowDialog.getLatestDialog() != null
                && search(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Essay mini mock exam") != null);
        // its confirm word takes the user into the exercise
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我知道了").performClick();
        Intent started = Shadows.shadowOf(info).getNextStartedActivity();
        assertEquals("9330", String.valueOf(started.getExtras().get("exerciseId")));
        // as "/legacy/essay/minijam/exercise?exerciseId=9330" opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EssayMiniJamExerciseActivity.class)
                .putExtra("exerciseId", 9330L);
        EssayMiniJamExerciseActivity jam = Robolectric.buildActivity(EssayMiniJamExerciseActivity.class, intent).setup().get();
        waitFor(server, () -> clock(jam.findViewById(R.id.exercise_bar)) != null);
        // the paper's two questions allow 900 + 3600 s; a few seconds have gone
        String clock = clock(jam.findViewById(R.id.exercise_bar));
        assertTrue(clock, clock.startsWith("1:14:") || clock.equals("1:15:00"));

        jam.findViewById(R.id.question_bar_submit).performClick();
        idle();
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(confirm, "你还有题目未做完，确定交卷吗？");
        find(confirm, "确定").performClick();
        waitFor(server, jam::isFinishing);
        int submits = 0;
        for (Map<String, Object> r : server.received()) {
            submits += "/android/shenlun/async/exercises/9330/submit".equals(r.get("path")) ? 1 : 0;
        }
        assertEquals(1, submits);

        // its report, asked with the full status; nothing was answered
        Intent report = new Intent(RuntimeEnvironment.getApplication(), EssayMiniJamReportActivity.class)
                .putExtra("exerciseId", 9330L);
        EssayMiniJamReportActivity reportPage = Robolectric.buildActivity(EssayMiniJamReportActivity.class, report).setup().get();
        View status = reportPage.findViewById(R.id.exam_status_container);
        waitFor(server, () -> status.getVisibility() == View.VISIBLE);
        ReportScorePanel score = reportPage.findViewById(R.id.report_score_panel);
        assertEquals("0", score.getScoreView().getText().toString());
        assertEquals(View.VISIBLE, reportPage.findViewById(R.id.explaination_view).getVisibility());
        Map<String, Object> asked = null;
        for (Map<String, Object> r : server.received()) {
            asked = "/android/shenlun/exercises/9330/report/v2".equals(r.get("path")) ? r : asked;
        }
        assertEquals("1", ((Map<?, ?>) asked.get("query")).get("fullStatus"));
    }

    @Test
    public void withNoMiniMockExamSaysSo() throws Exception {
        // user 1002 never sat one: status 111
        logIn(server, "13800000002", "pass4567");
        EssayMiniJamInfoActivity page = Robolectric.buildActivity(EssayMiniJamInfoActivity.class).setup().get();
        View scroll = page.findViewById(R.id.scroll_view);
        waitFor(server, () -> scroll.getVisibility() == View.VISIBLE);
        assertEquals("暂无小模考", ((TextView) page.findViewById(R.id.jam_none_tip)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.time_tip).getVisibility());
        assertEquals("Essay mini mock exam", ((TextView) page.findViewById(R.id.mini_jam_desc_title_view)).getText().toString());
    }

    /** The bar's clock ("h:mm:ss"), null until it shows. */
    private static String clock(View view) {
        if (view instanceof TextView && ((TextView) view).getText().toString().matches("\\d+:\\d\\d:\\d\\d")) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = clock(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView find(View root, String text) {
        TextView found = search(root, text);
        if (found == null) {
            throw new AssertionError("no " + text);
        }
        return found;
    }

    private static TextView search(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = search(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
