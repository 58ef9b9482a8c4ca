package com.vallenix.android.ke.my.detail.extra;

import static com.vallenix.android.essay.support.EssayTestSupport.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.ke.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.EpisodeSetVisitStore;
import unnamed.LoginRequest;
import unnamed.UserStore;

/** The extra episode sets of one of the user's lectures (/{kePrefix}/lecture/{id}/extra_episode_set/list). */
@RunWith(RobolectricTestRunner.class)
public class ExtraEpisodeSetTest {
    private static ApiServer server;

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
    public void extraEpisodeSets_listTheLecturesSets_newAndUpdatedOnesMarkedUntilOpened() {
        // Set 42 was opened after it was made, before its second episode came.
        EpisodeSetVisitStore.saveVisitTime(301, 42, 1767900000000L);
        ExtraEpisodeSetListActivity activity = Robolectric.buildActivity(ExtraEpisodeSetListActivity.class,
                route("/gwy/lecture/301/extra_episode_set/list")).setup().get();
        RecyclerView list = activity.binding.recyclerView;
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // Lecture 301's two sets, with their episode counts: the unopened one has the wide "new" badge,
        // the one updated since its visit the small dot.
        View first = list.getChildAt(0);
        assertEquals("Essay warm-up drills", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("3节", ((TextView) first.findViewById(R.id.episode_count)).getText().toString());
        assertEquals("2节", ((TextView) list.getChildAt(1).findViewById(R.id.episode_count)).getText().toString());
        View newBadge = first.findViewById(R.id.red_dot);
        View updateDot = list.getChildAt(1).findViewById(R.id.red_dot);
        assertEquals(View.VISIBLE, newBadge.getVisibility());
        assertEquals(View.VISIBLE, updateDot.getVisibility());
        assertTrue(newBadge.getLayoutParams().width > updateDot.getLayoutParams().width);

        // Opening a set records the visit and takes its badge away; the other keeps its own.
        first.performClick();
        assertTrue(EpisodeSetVisitStore.getVisitTime(301, 41) > 0);
        assertEquals(View.GONE, first.findViewById(R.id.red_dot).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.red_dot).getVisibility());

        // The set opened its episodes (/gwy/lecture/301/extra_episode/list, handed the set): its count, then the three.
        ExtraEpisodeListActivity episodes = Robolectric.buildActivity(ExtraEpisodeListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView rows = episodes.binding.recyclerView;
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals("共3节", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("Reading the prompt", ((TextView) rows.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Closing paragraphs", ((TextView) rows.getChildAt(3).findViewById(android.R.id.text1)).getText().toString());
        assertNotNull(server.received().stream().filter(r ->
                "/android/gwy/v3/my/lectures/301/extra_episode_sets".equals(r.get("path"))).findFirst().orElse(null));
    }

    @Test
    public void aLectureTheUserDoesNotHave_toastsAndCloses() {
        ExtraEpisodeSetListActivity activity = Robolectric.buildActivity(ExtraEpisodeSetListActivity.class,
                route("/gwy/lecture/999/extra_episode_set/list")).setup().get();
        waitFor(activity::isFinishing);
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out; server got " + server.received(), condition.getAsBoolean());
    }
}
