package com.vallenix.android.uni.feature.member.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.ui.tablayout.TabLayout;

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
import unnamed.LoginRequest;
import unnamed.UserStore;

/**
 * J096: a course's member lectures, a tab per group of lecture sets, for a member. The route that names
 * this screen (/{kePrefix}/member/lecture/{courseId}) is in a table that doesn't load yet, so it opens by
 * its intent with the route's variables.
 */
@RunWith(RobolectricTestRunner.class)
public class J096Test {
    private ApiServer server;

    @Before
    public void startServerAndLogInTheMember() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
        // 13800000001 holds member type 2 until 2027-06-30 (stubs/server/vip.json), the type of course 1.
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
    public void member_seesTheGroupsAndTheirLectureSets_withoutTheJoinButton() {
        MemberLectureActivity activity = Robolectric.buildActivity(MemberLectureActivity.class,
                new Intent().putExtra("kePrefix", "gwy").putExtra("courseId", 1)).setup().get();
        RecyclerView list = activity.findViewById(R.id.member_lecture_list);
        TabLayout tabs = activity.findViewById(R.id.member_lecture_tabs);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        assertEquals(2, tabs.getTabCount());
        assertEquals("Foundations", tabs.getTabAt(1).getText().toString());
        assertEquals("Latest", text(list, 0, R.id.title));
        assertEquals("Sets updated this month", text(list, 0, R.id.member_lecture_label_desc));
        assertEquals("Reading charts fast", text(list, 1, R.id.title));
        assertEquals("6课程", text(list, 1, R.id.member_lecture_set_count));
        assertEquals("Numbers and series", text(list, 4, R.id.title));
        assertEquals("亲爱的会员，这是你专属的课程权益",
                ((TextView) activity.findViewById(R.id.member_lecture_vip_tip)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.member_lecture_vip_info).getVisibility());
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
    }
}
