package com.vallenix.android.uni.feature.member.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.LoginRequest;
import unnamed.Router;
import unnamed.UserStore;

/**
 * A course's member lectures, a tab per group of lecture sets, for a member; a lecture set's episodes,
 * where one the user may not watch asks them to join. Both open by their routes
 * (/{kePrefix}/member/lecture/{courseId}, .../{lectureId}/episode/list), the second also from a set's card.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberLectureTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
    }

    private static void logInTheMember() throws Exception {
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
    public void member_seesTheGroupsAndTheirLectureSets_withoutTheJoinButton() throws Exception {
        logInTheMember();
        MemberLectureActivity activity = Robolectric.buildActivity(
                com.vallenix.android.module.vip.course.activity.MemberLectureActivity.class,
                opened("/gwy/member/lecture/1", com.vallenix.android.module.vip.course.activity.MemberLectureActivity.class))
                .setup().get();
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

        // a lecture set's card opens the set's episodes by its route
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent episodes = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.vallenix.android.module.vip.course.activity.MemberEpisodeListActivity.class.getName(),
                episodes.getComponent().getClassName());
        assertEquals("801", String.valueOf(episodes.getExtras().get("lectureId")));
    }

    @Test
    public void guest_seesALectureSetsEpisodes_aLockedOneAsksToJoin() {
        MemberEpisodeListActivity activity = Robolectric.buildActivity(
                com.vallenix.android.module.vip.course.activity.MemberEpisodeListActivity.class,
                opened("/gwy/member/lecture/801/episode/list?title=Reading%20charts%20fast",
                        com.vallenix.android.module.vip.course.activity.MemberEpisodeListActivity.class))
                .setup().get();
        ListView list = activity.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null && list.getCount() - list.getFooterViewsCount() == 3);

        assertEquals(3, list.getCount() - list.getFooterViewsCount());
        View locked = list.getAdapter().getView(1, null, list);
        assertEquals("Reading growth rates", ((TextView) locked.findViewById(R.id.member_episode_name)).getText().toString());
        assertEquals(activity.getString(R.string.episode_num, 3),
                ((TextView) activity.findViewById(R.id.episode_num_text)).getText().toString());

        list.performItemClick(locked, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Members watch this lecture free",
                ((TextView) dialog.findViewById(R.id.text)).getText().toString());
    }

    /** The intent the router sends for {@code path}, to {@code screen}. */
    private static Intent opened(String path, Class<?> screen) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, path));
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), open.getComponent().getClassName());
        return open;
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
