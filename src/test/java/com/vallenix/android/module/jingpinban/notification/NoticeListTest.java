package com.vallenix.android.module.jingpinban.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.notification.detail.NotificationDetailActivity;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.module.jingpinban.notification.list.JPBNoticesActivity;
import com.vallenix.android.module.notification_center.list.NoticesActivity;
import com.vallenix.android.module.offlinejingpinban.home.JPBOfflineHomeActivity;
import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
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

/** A class's notice list (/notices?location=&locationId=) and a notice's detail. */
@RunWith(RobolectricTestRunner.class)
public class NoticeListTest {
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
    public void list_newestFirstByDay_thenDetailOfTheTappedNotice() {
        Intent intent = new Intent().putExtra("location", "3").putExtra("locationId", "501");
        JPBNoticesActivity activity = Robolectric.buildActivity(JPBNoticesActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 5);
        List<String> rows = rows(list);

        assertEquals("2026-01-06", rows.get(0));
        assertEquals("[未读] Homework 1 is due", rows.get(1));
        assertEquals("[未读] Class starts on Monday", rows.get(2));
        assertEquals("2026-01-05", rows.get(3));
        assertEquals("[未读] Welcome to the class", rows.get(4));

        list.getChildAt(2).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NotificationDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Class starts on Monday", rows(list).get(2));

        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, next).setup().get();
        RecyclerView content = detail.findViewById(R.id.list_view);
        waitFor(() -> content.getAdapter().getItemCount() == 2);
        layout(content);
        assertEquals("Class starts on Monday", ((TextView) content.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("study plan.pdf", ((TextView) content.getChildAt(1).findViewById(R.id.name)).getText().toString());
        assertEquals("/apps-server/android/notices/8001/detail",
                server.received().get(server.received().size() - 1).get("path"));
    }

    @Test
    public void offlineHomeNoticeButton_opensTheNoticeCentreWithTheClassNotices() throws Exception {
        new LoginRequest(RegUtils.getAccountType("13800000001"), "13800000001", RsaUtils.encrypt("secret123")) {
            @Override
            protected void onSuccess(Object user) {
                UserStore.getInstance().saveUser("13800000001", (User) user);
            }
        }.call(null);
        waitFor(() -> UserStore.getInstance().isLoggedIn());
        Intent home = new Intent().putExtra("tiCourse", "xingce").putExtra("lectureId", "601");
        JPBOfflineHomeActivity page = Robolectric.buildActivity(JPBOfflineHomeActivity.class, home).setup().get();
        RecyclerView tasks = page.findViewById(R.id.task_recycler_view);
        waitFor(() -> tasks.getAdapter() != null && tasks.getAdapter().getItemCount() >= 2);
        layout(tasks);
        // the class's two notices are unread: the header's dot shows
        waitFor(() -> tasks.findViewById(R.id.notification_notify).getVisibility() == View.VISIBLE);
        tasks.findViewById(R.id.notification).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NoticesActivity.class.getName(), next.getComponent().getClassName());

        NoticesActivity notices = Robolectric.buildActivity(NoticesActivity.class, next).setup().get();
        RecyclerView list = notices.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 4);
        layout(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null && title.getText().length() > 0) {
                titles.add(title.getText().toString());
            }
        }
        assertEquals(List.of("Class Offline class moves to room 204", "Homework Bring your exercise book"), titles);
        assertEquals("601", server.received().stream()
                .filter(r -> "/apps-server/android/notices".equals(r.get("path")))
                .map(r -> ((java.util.Map<?, ?>) r.get("query")).get("location_id")).reduce((a, b) -> b).get());
    }

    private static List<String> rows(RecyclerView list) {
        layout(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(R.id.jpb_notice_title);
            if (text == null) {
                text = row.findViewById(R.id.jpb_notice_date);
            }
            if (text != null) {
                rows.add(text.getText().toString());
            }
        }
        return rows;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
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
