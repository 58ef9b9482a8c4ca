package com.vallenix.android.ke.comment.lsit;

import unnamed.Router;
import unnamed.RouteRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.ke.comment.edit.EpisodeCommentEditActivity;
import com.vallenix.android.ke.data.EpisodeComment;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.servant.R;
import com.vallenix.truman.data.BaseEpisode;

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
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.EpisodeCommentAdapter;
import unnamed.LoginRequest;
import unnamed.UserStore;

/** An episode's comments (/{kePrefix}/episode/comment/list/{episodeId}). */
@RunWith(RobolectricTestRunner.class)
public class EpisodeCommentsTest {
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
    public void comments_newestFirst_underTheEpisode_withTheCountInTheTitle() {
        EpisodeCommentListActivity screen = open(7001, "Essay writing: episode 1");
        RecyclerView list = screen.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);

        assertTrue(texts(screen.findViewById(R.id.title_bar)).contains("评价（2人）"));
        assertEquals("Essay writing: episode 1", text(list, 0, R.id.ke_comment_header_title));
        assertEquals(Arrays.asList("Sun Hao", "Zhao Min"), Arrays.asList(text(list, 1, R.id.ke_comment_nick), text(list, 2, R.id.ke_comment_nick)));
        assertEquals("★★★★★", text(list, 2, R.id.ke_comment_score));
        // Li Wei has not commented on this episode: the input shows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.comment_input).getVisibility());
    }

    @Test
    public void anEpisodeTheUserCommentedOn_hasNoInput() {
        EpisodeCommentListActivity screen = open(7002, "Essay writing: episode 2");
        RecyclerView list = screen.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);

        assertEquals(View.GONE, screen.findViewById(R.id.comment_input).getVisibility());
    }

    @Test
    public void theEditor_postsTheScoreAndText_andTheListShowsThemFirst() {
        BaseEpisode episode = new BaseEpisode();
        episode.setId(7001);
        episode.setTitle("Essay writing: episode 1");
        EpisodeCommentEditActivity editor = Robolectric.buildActivity(EpisodeCommentEditActivity.class,
                route(new RouteRequest.Builder().path("/gwy/episode/comment/edit/7001").putExtra("baseEpisode", episode)
                        .putExtra("from", "offline").build())).setup().get();
        assertEquals("Essay writing: episode 1", ((TextView) editor.findViewById(R.id.comment_episode_title)).getText().toString());
        ((RatingBar) editor.findViewById(R.id.comment_score)).setRating(4);
        ((EditText) editor.findViewById(R.id.comment_text)).setText("Good examples.");
        editor.findViewById(R.id.comment_submit).performClick();
        waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        EpisodeCommentListActivity screen = open(7001, "Essay writing: episode 1");
        RecyclerView list = screen.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 4);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals("Li Wei", text(list, 1, R.id.ke_comment_nick));
        assertEquals("★★★★☆", text(list, 1, R.id.ke_comment_score));
    }

    @Test
    public void afterAFullFirstPage_theNextPageStartsAfterItsComments_notCountingTheHeader() {
        EpisodeCommentsViewModel model = new EpisodeCommentsViewModel("gwy", 7001, null);
        List<EpisodeComment> firstPage = new ArrayList<>();
        firstPage.add(EpisodeCommentAdapter.HEADER_ITEM);
        for (int i = 0; i < 20; i++) {
            firstPage.add(new EpisodeComment());
        }

        assertEquals(Integer.valueOf(20), model.getNextKey(0, firstPage));
    }

    private EpisodeCommentListActivity open(long episodeId, String title) {
        BaseEpisode episode = new BaseEpisode();
        episode.setId(episodeId);
        episode.setTitle(title);
        return Robolectric.buildActivity(EpisodeCommentListActivity.class, route(new RouteRequest.Builder()
                .path("/gwy/episode/comment/list/" + episodeId).putExtra("baseEpisode", episode)
                .putExtra("canComment", true).putExtra("isLectureEpisode", true).build())).setup().get();
    }

    /** Opens the request through the app's router, as a screen of the app does; the screen it starts. */
    private static Intent route(RouteRequest request) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(request.getPath(), Router.getInstance().open(host, request));
        return shadowOf(host).getNextStartedActivity();
    }

    /** The texts shown in a view and its children. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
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
