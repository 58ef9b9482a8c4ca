package com.vallenix.android.ke.favorite;

import static com.vallenix.android.essay.support.EssayTestSupport.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.servant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.LoginRequest;
import unnamed.UserStore;

/** The favourite episodes (/episode/favorite/list), a tab a course; editing unfavours the ticked ones. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteEpisodesTest {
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
    public void favourites_latestFirst_andUnfavouringTheTickedOne() {
        FavoriteEpisodeListActivity screen = Robolectric.buildActivity(FavoriteEpisodeListActivity.class, route("/episode/favorite/list")).setup().get();
        waitFor(() -> list(screen) != null && list(screen).getAdapter() != null && list(screen).getAdapter().getItemCount() >= 5);
        RecyclerView list = list(screen);
        layout(list);

        // the civil-service tab: its three favourites, the latest favoured first, under the count
        assertEquals("课程数量（3节）", text(list, 0, R.id.episode_count));
        assertEquals("批量下载", text(list, 0, R.id.batch_download));
        assertEquals(Arrays.asList("Interview practice: episode 1", "Essay writing: episode 2", "Essay writing: episode 1"), titles(list));
        assertEquals("观看回放", text(list, 1, R.id.status));

        screen.titleBar.getRightTextView().performClick();
        list.getChildAt(2).findViewById(R.id.select_icon).performClick();
        screen.findViewById(R.id.bottom_bar_right_btn).performClick();
        waitFor(() -> titles(layout(list(screen))).size() == 2);

        assertEquals(Arrays.asList("Interview practice: episode 1", "Essay writing: episode 1"), titles(list(screen)));
        assertTrue(server.received().stream().anyMatch(r -> "/android/gwy/user/favorites/episodes/batch_delete".equals(r.get("path"))
                && "7002".equals(((Map<?, ?>) r.get("query")).get("episode_ids"))));
    }

    @Test
    public void afterUnfavouring_theBottomBarCountsNoneSelected() {
        FavoriteEpisodeListActivity screen = Robolectric.buildActivity(FavoriteEpisodeListActivity.class, route("/episode/favorite/list")).setup().get();
        waitFor(() -> list(screen) != null && list(screen).getAdapter() != null && list(screen).getAdapter().getItemCount() >= 5);
        RecyclerView list = list(screen);
        layout(list);
        TextView unfavourite = screen.findViewById(R.id.bottom_bar_right_btn);

        screen.titleBar.getRightTextView().performClick();
        list.getChildAt(2).findViewById(R.id.select_icon).performClick();
        assertEquals("取消收藏 (1)", unfavourite.getText().toString());
        unfavourite.performClick();
        waitFor(() -> titles(layout(list(screen))).size() == 2);

        // the list came back with nothing ticked
        assertEquals("取消收藏", unfavourite.getText().toString());
    }

    private static RecyclerView list(FavoriteEpisodeListActivity screen) {
        return screen.findViewById(R.id.list_view);
    }

    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.episode_title);
            if (title != null && list.getChildAt(i).findViewById(R.id.episode_count) == null && title.getText().length() > 0) {
                out.add(title.getText().toString());
            }
        }
        return out;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private void waitFor(BooleanSupplier condition) {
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
