package com.vallenix.android.gwy.mkjxk.resit;

import static com.vallenix.android.gwy.MockexamTestSupport.idle;
import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.gwy.mkjxk.data.JamAnalysisLessonDetail.UserJamResit.JamResitPaper;
import com.vallenix.android.gwy.mkjxk.resit.question.QuestionActivity;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.Router;

/** Picking a resit paper and confirming makes the resit exercise of that paper on the server. */
@RunWith(RobolectricTestRunner.class)
public class JamResitTest {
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
    public void pickPaper_confirm_createsItsExercise() throws Exception {
        logIn(server, "13800000001", "secret123");
        ArrayList<JamResitPaper> papers = new ArrayList<>();
        papers.add(paper(31, "Beijing paper"));
        papers.add(paper(32, "Shanghai paper"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JamResitSelectAreaActivity.class)
                .putExtra("resitPapers", papers);
        JamResitSelectAreaActivity activity = Robolectric.buildActivity(JamResitSelectAreaActivity.class, intent)
                .setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        assertEquals(2, grid.getChildCount());

        // Nothing picked: starting does nothing.
        activity.findViewById(R.id.start_exercise).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() == null);

        View shanghai = grid.getChildAt(1);
        assertEquals("Shanghai paper", ((TextView) shanghai.findViewById(R.id.title)).getText().toString());
        shanghai.performClick();
        activity.findViewById(R.id.start_exercise).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        clickText(confirm.getWindow().getDecorView(), activity.getString(R.string.confirm));

        waitFor(server, activity::isFinishing);
        List<Map<String, Object>> created = new ArrayList<>();
        for (Map<String, Object> r : server.received()) {
            if (String.valueOf(r.get("path")).endsWith("/jam_analysis/resit/create_exercise")) {
                created.add(r);
            }
        }
        assertEquals(1, created.size());
        assertEquals("32", ((Map<?, ?>) created.get(0).get("query")).get("jam_resit_paper_id"));

        // The resit's question screen, by its route, counts down the paper's 120 minutes from the status it asks for.
        Object exerciseId = Shadows.shadowOf(activity).getNextStartedActivity().getExtras().get("exerciseId");
        assertTrue(Router.getInstance().open(activity, "/xingce/mkjx/32/resit/" + exerciseId + "/question"));
        QuestionActivity resit = Robolectric.buildActivity(QuestionActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(server, () -> timer(resit.findViewById(R.id.question_bar)) != null);
        String left = timer(resit.findViewById(R.id.question_bar));
        assertTrue(left, left.startsWith("1:59:") || left.equals("2:00:00"));
    }

    /** The bar's clock ("h:mm:ss"), null until it shows. */
    private static String timer(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().toString().matches("\\d+:\\d\\d:\\d\\d")) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String found = timer(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static JamResitPaper paper(int id, String title) {
        JamResitPaper paper = new JamResitPaper();
        paper.id = id;
        paper.title = title;
        return paper;
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
            idle();
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
