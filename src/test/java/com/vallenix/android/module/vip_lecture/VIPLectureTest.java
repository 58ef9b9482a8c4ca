package com.vallenix.android.module.vip_lecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.module.home.HomeTabsTestSupport;
import com.vallenix.android.module.vip_lecture.home.VIPLectureHomeActivity;
import com.vallenix.android.module.vip_lecture.home.exercise_evaluation.VIPLectureEvaluationDescActivity;
import com.vallenix.android.module.vip_lecture.home.exercise_evaluation.VIPLectureEvaluationExerciseRequest;
import com.vallenix.android.module.vip_lecture.home.progress.VIPLectureProgressActivity;
import com.vallenix.android.servant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.JsonUtils;
import unnamed.LoginRequest;
import unnamed.UserStore;

/** A member's VIP lecture plan: its home (from the practice tab's tile), its progress sheet, and starting the entry evaluation. */
@RunWith(RobolectricTestRunner.class)
public class VIPLectureTest {
    private ApiServer server;

    @Before
    public void startServerAndLogInTheMember() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
        // 13800000001 holds VIP lecture 51 (stubs/server/vip.json).
        new LoginRequest(RegUtils.getAccountType("13800000001"), "13800000001", RsaUtils.encrypt("secret123")) {
            @Override
            protected void onSuccess(Object user) {
                UserStore.getInstance().saveUser("13800000001", (User) user);
            }
        }.call(null);
        waitFor(() -> UserStore.getInstance().isLoggedIn());
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    @Test
    public void progress_listsTheEvaluationPhasesSubjectsAndDailyPlans() {
        VIPLectureProgressActivity screen = Robolectric.buildActivity(VIPLectureProgressActivity.class,
                new Intent().putExtra("tiCourse", "xingce").putExtra("lectureId", "51")).setup().get();
        RecyclerView list = screen.findViewById(R.id.progress_recycler_view);
        waitFor(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("入学测评", title(list, 0));
        assertEquals("未完成", state(list, 0));
        assertEquals("基础阶段", title(list, 1));
        assertEquals("言语理解", title(list, 2));
        assertEquals("第1天 片段阅读", title(list, 3));
        assertEquals("已完成", state(list, 3));
        assertEquals("", state(list, 4));
        assertEquals("数量关系", title(list, 5));
    }

    @Test
    public void evaluationDesc_confirmMakesTheEvaluationExercise() {
        VIPLectureEvaluationExerciseRequest request = JsonUtils.fromJson(
                "{\"userLectureId\":51,\"evaluationId\":61}", VIPLectureEvaluationExerciseRequest.class);
        VIPLectureEvaluationDescActivity screen = Robolectric.buildActivity(VIPLectureEvaluationDescActivity.class,
                new Intent().putExtra("title", "入学测评").putExtra("desc", "共20题，约30分钟")
                        .putExtra("exerciseRequest", request)).setup().get();
        assertEquals("入学测评", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        screen.findViewById(R.id.confirm).performClick();
        waitFor(screen::isFinishing);
        assertTrue(server.received().stream().map(r -> (String) r.get("path")).anyMatch(
                "/android/v3/viplecture/user/vip_lecture_exercises/create_evaluation_exercise"::equals));
    }

    /**
     * The member lecture's home as the practice tab's tile opens it (/xingce/vip_lecture/home): the
     * user's latest VIP lecture, its evaluation and day plans; its progress button opens the progress
     * sheet, whose day plan reopens the home at that plan.
     */
    @Test
    public void home_fromTheTile_listsTheDayPlans_andTheProgressSheetOpensItAtAPlan() {
        Intent next = HomeTabsTestSupport.tapTile(server, "VIP精品课");
        assertEquals(VIPLectureHomeActivity.class.getName(), next.getComponent().getClassName());
        VIPLectureHomeActivity home = Robolectric.buildActivity(VIPLectureHomeActivity.class, next).setup().get();
        waitFor(() -> home.dayPlans.getAdapter() != null);
        assertEquals(4, home.dayPlans.getAdapter().getCount());
        assertEquals("入学测评", home.dayPlans.getAdapter().getItem(0));
        assertEquals("言语理解 · 第1天 片段阅读 已完成", home.dayPlans.getAdapter().getItem(1));
        assertEquals(0, home.dayPlans.getCheckedItemPosition());

        home.findViewById(R.id.vip_lecture_progress).performClick();
        VIPLectureProgressActivity sheet = Robolectric.buildActivity(VIPLectureProgressActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = sheet.findViewById(R.id.progress_recycler_view);
        waitFor(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        assertEquals("第1天 数字推理", title(list, 6));
        list.getChildAt(6).performClick();
        VIPLectureHomeActivity atPlan = Robolectric.buildActivity(VIPLectureHomeActivity.class,
                shadowOf(sheet).getNextStartedActivity()).setup().get();
        waitFor(() -> atPlan.dayPlans.getAdapter() != null);
        assertEquals(3, atPlan.dayPlans.getCheckedItemPosition());
        assertEquals("数量关系 · 第1天 数字推理", atPlan.dayPlans.getAdapter().getItem(3));
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.progress_title)).getText().toString();
    }

    private static String state(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.progress_state)).getText().toString();
    }

    private void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out; server got " + server.received(), condition.getAsBoolean());
    }
}
