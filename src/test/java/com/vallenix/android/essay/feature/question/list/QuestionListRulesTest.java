package com.vallenix.android.essay.feature.question.list;

import static com.vallenix.android.essay.support.EssayTestSupport.idle;
import static com.vallenix.android.essay.support.EssayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.essay.feature.home.EssayCategory;
import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.MemberManager;

/** The essay question list's rules: the correction quota before an exercise, an exercise's result on its row. */
@RunWith(RobolectricTestRunner.class)
public class QuestionListRulesTest {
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
    public void noCorrectionsLeftAndNoMember_tappingAQuestionOffersToBuyFirst() {
        QuestionListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.list_view);

        list.getChildAt(0).performClick();
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof AlertDialog);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("你的单题批改次数为0次，购买后可提交答案并批改"));
    }

    @Test
    public void submittedExercise_marksItsQuestionDone_andReloadsItsPage() {
        QuestionListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.list_view);
        int before = server.received().size();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);

        fragment.onActivityResult(18, Activity.RESULT_OK, new Intent()
                .putExtra("exercise_id", 88L).putExtra("question_id", 501L).putExtra("exercise_submitted", true));
        // Shown at once, before the page's reload answers (the main looper is not run in between).
        relayout(list);

        TextView status = list.getChildAt(0).findViewById(R.id.finish_status);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("已完成", status.getText().toString());
        waitFor(server, () -> server.received().size() > before);
        Map<String, Object> reload = server.received().get(before);
        assertEquals("/android/shenlun/questions", reload.get("path"));
        assertEquals("0", ((Map<?, ?>) reload.get("query")).get("toPage"));
    }

    private static QuestionListActivity open() {
        MemberManager.getInstance().release();   // nothing kept from an earlier test's server
        Intent intent = new Intent().putExtra("essayCategory", new EssayCategory(1, "Summary"));
        QuestionListActivity activity = Robolectric.buildActivity(QuestionListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_view);
        waitFor(server, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        relayout(list);
        return activity;
    }

    private static void relayout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    private static List<String> texts(View root) {
        List<String> out = new java.util.ArrayList<>();
        if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        } else if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.addAll(texts(g.getChildAt(i)));
            }
        }
        return out;
    }
}
