package com.vallenix.android.essay.feature.smartcheck.ui;

import static com.vallenix.android.essay.support.EssayTestSupport.idle;
import static com.vallenix.android.essay.support.EssayTestSupport.logIn;
import static com.vallenix.android.essay.support.EssayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.essay.feature.exercise.activity.EssayExerciseActivity;
import com.vallenix.android.essay.feature.historyexam.data.Label;
import com.vallenix.android.essay.feature.smartcheck.paperlist.PapersFragment;
import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.Map;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.TimeFormatter;

/**
 * The smart-check papers of a label, with who finished them and the user's own state; the
 * history lists the user's checked and unfinished papers, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class EssaySmartCheckTest {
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
    public void history_showsTheUsersReports_scoredOrUnfinished() throws Exception {
        logIn(server, "13800000001", "secret123");
        FbActivity page = Robolectric.buildActivity(FbActivity.class).setup().get();
        EssaySmartCheckHistoryFragment history = new EssaySmartCheckHistoryFragment();
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, history).commitNow();
        ListView list = history.requireView().findViewById(R.id.list_view);
        waitFor(server, () -> rows(list) == 3);

        // Newest first: the unfinished paper, then the two checked ones with their scores.
        assertEquals("2024 national exam, paper B", text(list, 0, R.id.paper_title));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.unfinished_view).getVisibility());
        assertEquals("创建时间：" + TimeFormatter.formatDate(1765152000000L), text(list, 0, R.id.check_time));
        assertEquals("72.5", text(list, 1, R.id.score_view));
        assertEquals("批改时间：" + TimeFormatter.formatDate(1764633600000L), text(list, 1, R.id.check_time));
        assertEquals("85", text(list, 2, R.id.score_view));
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.unfinished_view).getVisibility());

        Map<String, Object> sent = server.received().get(server.received().size() - 1);
        assertEquals("/android/shenlun/exercises/histories", sent.get("path"));

        // The unfinished row reopens its exercise at "/essay/exercise".
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent started = shadowOf(page).getNextStartedActivity();
        EssayExerciseActivity exercise = Robolectric.buildActivity(EssayExerciseActivity.class, started).setup().get();
        waitFor(server, () -> exercise.viewModel.getState().getValue() != null);
        assertEquals(8802L, exercise.exerciseId);
    }

    @Test
    public void papers_showWhoFinishedThem_andTheUsersStateAfterAnExercise() throws Exception {
        logIn(server, "13800000001", "secret123");
        FbActivity page = Robolectric.buildActivity(FbActivity.class).setup().get();
        PapersFragment papers = new PapersFragment();
        Bundle args = new Bundle();
        args.putParcelable(Label.class.getName(), new Label(71, "2024"));
        papers.setArguments(args);
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, papers).commitNow();
        RecyclerView list = (RecyclerView) papers.requireView();
        waitFor(server, () -> laidOut(list) >= 3);

        assertEquals("2024 national exam (prefecture level)", text(list, 0, R.id.title));
        assertEquals("2人完成", text(list, 0, R.id.finish_count));
        assertEquals("已完成", text(list, 0, R.id.finish_status));
        assertEquals("未完成", text(list, 1, R.id.finish_status));
        assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.finish_status).getVisibility());

        // The exercise screen hands back a submitted exercise on the third paper.
        papers.onActivityResult(18, Activity.RESULT_OK, new Intent()
                .putExtra("exerciseId", 9105L).putExtra("paperId", 603L).putExtra("exercise_submitted", true));
        laidOut(list);
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.finish_status).getVisibility());
        assertEquals("已完成", text(list, 2, R.id.finish_status));

        // A tap on the first paper (handed in before, so a new exercise; "先练习" past the correction count)
        // opens "/essay/exercise": the screen makes the paper's exercise and shows its questions.
        EssayExerciseActivity exercise = openExercise(page, list, 0);
        assertEquals(2, exercise.viewModel.getState().getValue().questions.size());
        Map<String, Object> made = server.received().stream().filter(r -> "POST".equals(r.get("method"))
                && "/android/shenlun/exercises".equals(r.get("path"))).findFirst().get();
        assertEquals("601", ((Map<?, ?>) made.get("form")).get("paperId"));
        // The second paper's unfinished exercise is loaded, not made again.
        assertEquals(9103L, openExercise(page, list, 1).exerciseId);
    }

    /** Taps a paper ("先练习" if the count is asked for) and starts the screen it opens, once it has its exercise. */
    private static EssayExerciseActivity openExercise(FbActivity page, RecyclerView list, int row) {
        list.getChildAt(row).performClick();
        idle();
        Dialog quota = ShadowDialog.getLatestDialog();
        if (quota != null && quota.isShowing() && practise(quota.getWindow().getDecorView()) != null) {
            practise(quota.getWindow().getDecorView()).performClick();
            idle();
        }
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(EssayExerciseActivity.class.getName(), started.getComponent().getClassName());
        EssayExerciseActivity exercise = Robolectric.buildActivity(EssayExerciseActivity.class, started).setup().get();
        waitFor(server, () -> exercise.viewModel.getState().getValue() != null);
        return exercise;
    }

    /** The dialog's "先练习" button, null if it has none. */
    private static View practise(View root) {
        if (root instanceof TextView && "先练习".contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = practise(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static int laidOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((RecyclerView) list).getChildCount();
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static int rows(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof EssaySmartCheckHistoryItemView) {
                n++;
            }
        }
        return n;
    }

    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
