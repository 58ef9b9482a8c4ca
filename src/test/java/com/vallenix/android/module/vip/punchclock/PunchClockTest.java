package com.vallenix.android.module.vip.punchclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.module.vip.punchclock.punchhistory.PunchTaskHistoryActivity;
import com.vallenix.android.module.vip.punchclock.rank.awardrecords.RankAwardRecordsActivity;
import com.vallenix.android.servant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.LoginRequest;
import unnamed.UserStore;

/** A member's punch-clock tasks of earlier periods and the awards won, one of them received. */
@RunWith(RobolectricTestRunner.class)
public class PunchClockTest {
    private ApiServer server;

    @Before
    public void startServerAndLogInTheMember() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
        // 13800000001 holds a membership (stubs/server/home.json) and took part in activity 31.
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
    public void taskHistory_listsEarlierTasksWithTheirPunchCounts() {
        PunchTaskHistoryActivity screen = Robolectric.buildActivity(PunchTaskHistoryActivity.class,
                new Intent().putExtra("activityId", "31")).setup().get();
        RecyclerView list = screen.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layout(list);
        View newest = list.getChildAt(0);
        assertEquals("第2天：数量关系专项", this.<TextView>view(newest, R.id.title).getText().toString());
        assertEquals("1 人打卡", this.<TextView>view(newest, R.id.num).getText().toString());
        assertEquals("2 人打卡", this.<TextView>view(list.getChildAt(1), R.id.num).getText().toString());
    }

    @Test
    public void awardRecords_receiveTheAwardThatCanBeReceived() {
        RankAwardRecordsActivity screen = Robolectric.buildActivity(RankAwardRecordsActivity.class,
                new Intent().putExtra("activityId", "31").putExtra("title", "获奖记录")).setup().get();
        RecyclerView list = screen.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        layout(list);
        TextView claimable = list.getChildAt(0).findViewById(R.id.award_status);
        assertEquals("领取", claimable.getText().toString());
        assertEquals("已领取", this.<TextView>view(list.getChildAt(1), R.id.award_status).getText().toString());
        claimable.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("申论批改券1张", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("已领取", claimable.getText().toString());
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
    }

    private <T extends View> T view(View parent, int id) {
        return parent.findViewById(id);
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
