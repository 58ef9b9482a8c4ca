package com.vallenix.android.ti.exercise.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import org.robolectric.RuntimeEnvironment;

import com.vallenix.android.gwy.question.exercise.question.QuestionActivity;
import com.vallenix.android.servant.R;
import com.vallenix.android.ti.PracticeSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.QuestionApi;
import unnamed.Router;

/** My exercise history, practice and paper pages, from the server's record of the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseHistoryTest {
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
    public void history_listsMyExercisesOfEachCategory() throws Exception {
        PracticeSupport.signIn("13800000001", "secret123");
        // Li Wei hands in his exercise 603 (its one question answered right): it shows as his latest practice.
        QuestionApi.get().submitExercise("xingce", 603,
                "[{\"questionId\":104,\"questionIndex\":0,\"time\":10,\"answer\":{\"type\":201,\"choice\":\"2\"}}]", 1).blockingFirst();

        // The practice tab's "history" menu opens this route.
        assertTrue(Router.getInstance().open(RuntimeEnvironment.getApplication(), "/xingce/exercise/history"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExerciseHistoryActivity.class.getName(), intent.getComponent().getClassName());
        ExerciseHistoryActivity history = Robolectric.buildActivity(ExerciseHistoryActivity.class, intent).setup().get();

        // Practice page (category 2): newest first; the unfinished one says so.
        List<String> practice = rows(history, 0);
        assertEquals(3, practice.size());
        assertTrue(practice.get(0), practice.get(0).startsWith("Classroom: speed and distance|"));
        assertTrue(practice.get(0), practice.get(0).contains("共1道") && practice.get(0).contains("做对1道"));
        assertTrue(practice.get(1), practice.get(1).startsWith("Quantitative reasoning: keypoint practice|难度:3.1 |"));
        assertTrue(practice.get(1), practice.get(1).endsWith("|未完成"));
        assertTrue(practice.get(2), practice.get(2).startsWith("Verbal and numbers: daily 6|难度:2.5 |"));
        assertTrue(practice.get(2), practice.get(2).contains("共6道") && practice.get(2).contains("做对3道"));

        // The unfinished row opens its exercise, which the question screen loads (its three questions).
        RecyclerView practiceList = history.adapter.getItem(0).getView().findViewById(R.id.list_view);
        practiceList.getChildAt(1).performClick();
        Intent resume = shadowOf(history).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), resume.getComponent().getClassName());
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class, resume).setup().get();
        ViewPager pager = question.findViewById(R.id.view_pager);
        PracticeSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);

        // Papers page (category 1): only Li Wei's papers (the one of a paper's sheet he began); Zhao Min's never show.
        history.tabBar.getTabLayout().getTabAt(1).select();
        List<String> papers = rows(history, 1);
        assertEquals(2, papers.size());
        assertTrue(papers.get(0), papers.get(0).startsWith("Daily practice: mixed 6|") && papers.get(0).endsWith("|未完成"));
        assertTrue(papers.get(1), papers.get(1).startsWith("2023 Provincial Exam Paper|"));
        assertTrue(papers.get(1).contains("做对2道"));

        boolean askedPapers = false;
        for (Map<String, Object> r : server.received()) {
            if ("/android/xingce/category-exercises".equals(r.get("path"))
                    && "1".equals(((Map<?, ?>) r.get("query")).get("categoryId"))) {
                askedPapers = Long.valueOf(1001).equals(r.get("userId"));
            }
        }
        assertTrue(askedPapers);
    }

    /** The rows (title|difficulty|date|status) the page at this position shows once loaded. */
    private static List<String> rows(ExerciseHistoryActivity history, int page) {
        PracticeSupport.idle();
        View root = history.adapter.getItem(page).getView();
        RecyclerView list = root.findViewById(R.id.list_view);
        PracticeSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.title);
            if (title == null) {
                continue;
            }
            rows.add(title.getText() + "|" + ((TextView) row.findViewById(R.id.difficulty)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.exercise_date)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.finish_status)).getText());
        }
        return rows;
    }

}
