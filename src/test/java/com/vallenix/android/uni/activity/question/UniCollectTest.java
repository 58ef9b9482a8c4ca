package com.vallenix.android.uni.activity.question;

import static com.vallenix.android.gwy.MockexamTestSupport.idle;
import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.list.HistoryDetailActivity;
import com.vallenix.android.uni.api.ListCategoriesApi;
import com.vallenix.android.uni.api.question.CreateExerciseApi;
import com.vallenix.android.uni.logic.CourseLogic;
import com.vallenix.android.uni.logic.CourseManager;
import com.vallenix.android.uni.util.ActivityUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.ArrayList;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.QuestionApi;

/** 更多 → 收藏本题 on the uni question page shows and keeps the favourites on the server. */
@RunWith(RobolectricTestRunner.class)
public class UniCollectTest {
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

    /** 102 is a favourite on the server: its row reads 取消收藏; 收藏本题 on 101 puts it (Sentence completion) in 我的收藏. */
    @Test
    public void collect_showsAndReachesTheServer() throws Exception {
        logIn(server, "13800000001", "secret123");
        CourseManager.getInstance().loadIfNoCache();
        waitFor(server, () -> "xingce".equals(CourseLogic.getInstance().id2prefix(501)));
        Activity front = Robolectric.buildActivity(com.vallenix.android.common.activity.FbActivity.class).setup().get();
        ActivityUtils.toQuestion(front, 501, CreateExerciseApi.CreateExerciseForm.genTemplateForm());
        QuestionActivity page = Robolectric.buildActivity(QuestionActivity.class, shadowOf(front).getNextStartedActivity()).setup().get();
        waitFor(server, () -> com.vallenix.android.module.home.HomeTabsTestSupport.texts(page.findViewById(R.id.bar_question_view_pager))
                .contains("A. unanimously"));
        ViewPager pager = page.findViewById(R.id.bar_question_view_pager);
        pager.setCurrentItem(1); // 101, 102
        TextView row = more(page).findViewById(R.id.text_collect);
        waitFor(server, () -> "取消收藏".equals(row.getText().toString()));
        ShadowDialog.getLatestDialog().dismiss();

        pager.setCurrentItem(0);
        Dialog menu = more(page);
        assertEquals("收藏本题", ((TextView) menu.findViewById(R.id.text_collect)).getText().toString());
        menu.findViewById(R.id.wrapper_collect).performClick();
        waitFor(server, () -> server.received().stream().anyMatch(r -> "POST".equals(r.get("method"))
                && "/android/xingce/collects/101".equals(r.get("path"))));

        // 我的收藏 lists 101's keypoint beside those of 102 and 104
        com.vallenix.android.home.ti.menu.MenuRouter.openKeypointTree(RuntimeEnvironment.getApplication(), "xingce", ListCategoriesApi.Filter.COLLECT);
        HistoryDetailActivity favorites = Robolectric.buildActivity(HistoryDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView list = favorites.findViewById(R.id.tree_view);
        waitFor(server, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ArrayList<View> rows = new ArrayList<>();
        list.findViewsWithText(rows, "Sentence completion", View.FIND_VIEWS_WITH_TEXT);
        QuestionApi.get().removeFavorite("xingce", 101).blockingFirst();
        assertEquals(1, rows.size());
    }

    /** 更多 on the question shown, its menu once showing. */
    private static Dialog more(QuestionActivity page) {
        idle();
        page.findViewById(R.id.bar_question_view_more).performClick();
        waitFor(server, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
