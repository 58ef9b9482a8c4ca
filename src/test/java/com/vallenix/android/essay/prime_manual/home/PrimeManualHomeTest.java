package com.vallenix.android.essay.prime_manual.home;

import static com.vallenix.android.essay.support.EssayTestSupport.logIn;
import static com.vallenix.android.essay.support.EssayTestSupport.route;
import static com.vallenix.android.essay.support.EssayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.essay.prime_manual.preview.PrimeManualPreviewActivity;
import com.vallenix.android.essay.prime_manual.search.SearchQuestionActivity;
import com.vallenix.android.essay.prime_manual.select.PreviewActivity;
import com.vallenix.android.essay.prime_manual.select.QuestionListActivity;
import com.vallenix.android.essay.prime_manual.select.SelectQuestionActivity;
import com.vallenix.android.module.jingpinban.common.Task;

import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.JsonUtils;
import unnamed.TaskRouter;

/**
 * The prime manual review's home. Opened without a manual it takes the user's first one still
 * in service and shows its teacher and cards: the question to choose, the episode, the published
 * exercise. The question is chosen from a keypoint's list, in its preview; it then stands on the
 * review card.
 */
@RunWith(RobolectricTestRunner.class)
public class PrimeManualHomeTest {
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
    public void home_showsTheManualInService_andTheQuestionChosenInThePreview() throws Exception {
        logIn(server, "13800000001", "secret123");
        PrimeHomeActivity home = Robolectric.buildActivity(PrimeHomeActivity.class,
                route("/shenlun/prime_manual/home")).setup().get();
        ViewGroup cards = home.findViewById(R.id.card_list);
        waitFor(server, () -> cards.getChildCount() == 3);

        assertEquals("/primemanualreview/android/user_prime_manual_reviews/41/detail",
                server.received().get(server.received().size() - 1).get("path"));
        assertEquals("Teacher Lin · ten years of essay coaching", text(home.findViewById(R.id.teacher_name)));
        assertEquals("先选一道题吧", text(cards.getChildAt(0).findViewById(R.id.teacher_tip)));
        assertEquals("How to read the materials", text(cards.getChildAt(1).findViewById(R.id.title)));
        assertEquals("Summary drill", text(cards.getChildAt(2).findViewById(R.id.title)));
        assertEquals("限时：30分钟", text(cards.getChildAt(2).findViewById(R.id.subtitle)));
        assertEquals("待完成", text(cards.getChildAt(2).findViewById(R.id.status)));

        // The keypoints of single questions (the manual's review type); a leaf opens its questions.
        // The choose card's button ("/shenlun/prime_manual/41/select" with the review type).
        home.findViewById(R.id.select_btn).performClick();
        Intent toSelect = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectQuestionActivity.class.getName(), toSelect.getComponent().getClassName());
        SelectQuestionActivity keypoints = Robolectric.buildActivity(SelectQuestionActivity.class, toSelect).setup().get();
        RecyclerView points = keypoints.findViewById(R.id.key_point_list);
        waitFor(server, () -> laidOut(points) == 3);
        assertEquals("归纳概括", text((TextView) points.getChildAt(1)));
        points.getChildAt(1).performClick();
        QuestionListActivity list = Robolectric.buildActivity(QuestionListActivity.class,
                shadowOf(keypoints).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.list_view);
        waitFor(server, () -> laidOut(rows) == 1);
        assertEquals("归纳概括", text(list.findViewById(R.id.title)));
        assertEquals("Summarise the main problems of rural elderly care described in the materials.",
                text(rows.getChildAt(0).findViewById(R.id.title)));

        // The question opens its preview by route ("/shenlun/prime_manual/41/preview"): question 501's
        // material; selecting it chooses it for manual 41.
        rows.getChildAt(0).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(PrimeManualPreviewActivity.class.getName(), intent.getComponent().getClassName());
        PreviewActivity preview = Robolectric.buildActivity(PrimeManualPreviewActivity.class, intent).setup().get();
        View select = preview.findViewById(R.id.select);
        waitFor(server, () -> select.getVisibility() == View.VISIBLE);
        assertEquals(1, ((ViewGroup) preview.findViewById(R.id.material_view_pager)).getChildCount());
        select.performClick();
        waitFor(server, () -> server.received().stream().anyMatch(r -> r.get("path").toString().endsWith("/41/chose_question")));

        PrimeHomeActivity again = Robolectric.buildActivity(PrimeHomeActivity.class,
                route("/shenlun/prime_manual/home?id=41")).setup().get();
        ViewGroup cardsAgain = again.findViewById(R.id.card_list);
        waitFor(server, () -> cardsAgain.getChildCount() == 3);
        assertEquals("去完成", text(cardsAgain.getChildAt(0).findViewById(R.id.status)));
        assertEquals("Summarise the main problems of rural elderly care described in the materials.",
                text(cardsAgain.getChildAt(0).findViewById(R.id.question_desc)));

        // A prime lecture's manual-review task (type 8) opens the same home ("/prime_manual/home"
        // with the review's id); from the lecture the history picker stays hidden.
        Task task = JsonUtils.fromJson("{\"taskType\":8,\"taskInfo\":{\"userPrimeManualReviewId\":41}}", Task.class);
        Activity lecture = Robolectric.buildActivity(Activity.class).setup().get();
        TaskRouter.createHandler(task, 0, null).handle(lecture, task);
        PrimeHomeActivity fromTask = Robolectric.buildActivity(PrimeHomeActivity.class,
                shadowOf(lecture).getNextStartedActivity()).setup().get();
        ViewGroup taskCards = fromTask.findViewById(R.id.card_list);
        waitFor(server, () -> taskCards.getChildCount() == 3);
        assertEquals("Teacher Lin · ten years of essay coaching", text(fromTask.findViewById(R.id.teacher_name)));
        assertEquals(View.INVISIBLE, fromTask.findViewById(R.id.history).getVisibility());
    }

    @Test
    public void search_fromTheChoice_findsTheQuestionAndOpensItsPreview() throws Exception {
        logIn(server, "13800000001", "secret123");
        SelectQuestionActivity keypoints = Robolectric.buildActivity(SelectQuestionActivity.class,
                route("/shenlun/prime_manual/41/select?questionType=1")).setup().get();
        keypoints.findViewById(R.id.search_bar).performClick();
        Intent toSearch = shadowOf(keypoints).getNextStartedActivity();
        assertEquals(SearchQuestionActivity.class.getName(), toSearch.getComponent().getClassName());
        SearchQuestionActivity search = Robolectric.buildActivity(SearchQuestionActivity.class, toSearch).setup().get();

        android.widget.EditText edit = search.findViewById(R.id.search_bar_edit);
        edit.setText("elderly");
        edit.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        RecyclerView rows = search.findViewById(R.id.list_view);
        waitFor(server, () -> laidOut(rows) == 2);
        assertEquals("共搜到 1 条相关结果", text((TextView) rows.getChildAt(0)));
        assertEquals(true, server.received().stream().anyMatch(r -> r.get("path").toString().endsWith("/manualReview")
                && r.get("query").toString().contains("questionType=1")));

        rows.getChildAt(1).findViewById(R.id.question_title_view).performClick();
        Intent toPreview = shadowOf(search).getNextStartedActivity();
        assertEquals(PrimeManualPreviewActivity.class.getName(), toPreview.getComponent().getClassName());
        assertEquals("501", String.valueOf(toPreview.getExtras().get("contentId")));
    }

    private static int laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }
}
