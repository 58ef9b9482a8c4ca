package com.vallenix.android.module.jingpinban.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.module.jingpinban.challenge.ChallengeActivity;
import com.vallenix.android.module.jingpinban.rewardedtask.RewardedTaskActivity;
import com.vallenix.android.module.jingpinban.rewardedtask.StepProgressView;
import com.vallenix.android.servant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.LoginRequest;
import unnamed.UserStore;

/**
 * A premium class's study ranking (/jingpinban/ranklist, from the home's study-time entry)
 * with the user's own row, and a challenge task (/jingpinban/challenge/{userChallengeId}) with its
 * ranking, and the class's points activity (/jingpinban/awardedtasks) whose earned points are received.
 */
@RunWith(RobolectricTestRunner.class)
public class RankListTest {
    private ApiServer server;

    @Before
    public void startServerAndLogIn() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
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
    public void rankList_ranksByStudyTime_andShowsTheUsersOwnRow() {
        Intent intent = new Intent().putExtra("userLectureId", 601L).putExtra("lectureId", 501L);
        RankListActivity activity = Robolectric.buildActivity(RankListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(List.of("1 Wang Fang 100% 2小时1分钟", "2 Li Wei 87% 1小时30分钟", "3 Zhang Min 50% 50分钟"), rows(list));
        View self = activity.findViewById(R.id.self_rank_container);
        assertEquals(View.VISIBLE, self.getVisibility());
        assertEquals("2 Li Wei", text(self, R.id.daily_report_item_order) + " " + text(self, R.id.daily_report_item_user_name));
    }

    @Test
    public void challenge_showsItsRuleAndRanking() {
        Intent intent = new Intent().putExtra("userChallengeId", 9301L);
        ChallengeActivity activity = Robolectric.buildActivity(ChallengeActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        View root = activity.getWindow().getDecorView();
        assertEquals("Weekly aptitude challenge", text(root, R.id.title));
        assertEquals("开始挑战（已有2人完成）", text(root, R.id.challenge_go));
        assertEquals(List.of("1 Zhao Lei 100% 10分钟", "2 Zhang Min 100% 14分钟", "3 Wang Fang 60% 15分钟"), rows(list));
        // the user took no part: no own row
        assertEquals(View.GONE, activity.findViewById(R.id.self_rank_container).getVisibility());
    }

    @Test
    public void rewardedTasks_showTheStepReached_andReceiveThePointsEarned() {
        Intent intent = new Intent().putExtra("pointsActivityId", 9501L).putExtra("bizType", 1).putExtra("bizId", "501");
        RewardedTaskActivity activity = Robolectric.buildActivity(RewardedTaskActivity.class, intent).setup().get();
        TextView receive = activity.findViewById(R.id.receive);
        waitFor(() -> receive.getVisibility() == View.VISIBLE);
        View root = activity.getWindow().getDecorView();
        assertEquals("我的积分：30", text(root, R.id.points));
        assertEquals("领取40积分", receive.getText().toString());
        StepProgressView steps = activity.findViewById(R.id.step_progress);
        assertEquals(0, steps.selectedIndex);

        receive.performClick();
        waitFor(() -> receive.getVisibility() == View.GONE);
        assertEquals("我的积分：70", text(root, R.id.points));
        assertEquals(1, steps.selectedIndex);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void rewardedTasks_stepsDrawAgain_afterThePointsAreReceived() {
        Intent intent = new Intent().putExtra("pointsActivityId", 9501L).putExtra("bizType", 1).putExtra("bizId", "501");
        RewardedTaskActivity activity = Robolectric.buildActivity(RewardedTaskActivity.class, intent).setup().get();
        TextView receive = activity.findViewById(R.id.receive);
        waitFor(() -> receive.getVisibility() == View.VISIBLE);
        receive.performClick();
        waitFor(() -> receive.getVisibility() == View.GONE);
        // the steps shown anew are drawn without a new layout pass
        StepProgressView steps = activity.findViewById(R.id.step_progress);
        steps.draw(new Canvas(Bitmap.createBitmap(1080, 200, Bitmap.Config.ARGB_8888)));
        assertEquals(1, steps.selectedIndex);
    }

    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.daily_report_item_order) + " " + text(row, R.id.daily_report_item_user_name) + " "
                    + text(row, R.id.daily_report_item_finish_ratio) + " " + text(row, R.id.daily_report_item_time));
        }
        return rows;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void waitFor(BooleanSupplier condition) {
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
        assertTrue("timed out", condition.getAsBoolean());
    }
}
