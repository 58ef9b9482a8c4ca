package com.vallenix.android.module.video.refact.webrtc.offline;

import static com.vallenix.android.essay.support.EssayTestSupport.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.module.video.view.MessageItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.ChatCallbacks;
import unnamed.LoginRequest;
import unnamed.UserStore;

/**
 * A replay opens with the intent that VideoRouterUtil's route
 * (/{kePrefix}/lecture/{bizId}/episode/{id}/video) sends: the episode, its meta and ticket load, the
 * engine opens the episode's room on the server, the bars show the episode, the chat its messages
 * and the controls play it; a seek moves the position and the clock goes on from there; the media's
 * end ends the class.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineReplayTest {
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

    /** The replays a test opened: closed after it, so their engines ask the next test's server nothing. */
    private final List<ActivityController<OfflineActivity>> replays = new ArrayList<>();

    @After
    public void stopServer() {
        replays.forEach(replay -> replay.pause().stop().destroy());
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    @Test
    public void theReplayShowsTheEpisodeTheRoomsChatAndPlays() {
        Intent intent = route("/gwy/lecture/301/episode/7001/video?bizType=0&downloadEnable=true");
        org.robolectric.android.controller.ActivityController<OfflineActivity> controller =
                Robolectric.buildActivity(OfflineActivity.class, intent).setup();
        OfflineActivity screen = controller.get();
        waitFor(() -> screen.offlinePlayerPresenter != null && screen.offlinePlayerPresenter.isPlaying());

        assertTrue(server.received().stream().anyMatch(r -> "/truman/rooms/7001".equals(r.get("path"))));
        assertEquals("Essay writing: episode 1", screen.topBarController.titleView.getText().toString());
        assertEquals(7200, screen.offlinePlayerPresenter.durationSeconds);
        assertTrue(screen.playerControls.isShowing());

        // the chat panel lists the room's messages
        ChatCallbacks.MessageListPresenter chat = (ChatCallbacks.MessageListPresenter)
                screen.chatPanelController.landscapeChatPresenter;
        waitFor(() -> chat.list.getChildCount() == 2);
        assertEquals("[老师]Teacher：Welcome to the first episode", ((MessageItemView) chat.list.getChildAt(0)).getFullContent());
        assertEquals("Student：Hello", ((MessageItemView) chat.list.getChildAt(1)).getFullContent());
        // upright, the chat stands under the player
        org.robolectric.RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        waitFor(() -> screen.chatPanelController.portraitChatPresenter != null && ((ChatCallbacks.MessageListPresenter)
                screen.chatPanelController.portraitChatPresenter).list.getHeight() > 0 && screen.binding.sideBarContainer.getWidth() > 0);

        screen.offlinePlayerPresenter.seekTo(1800);
        assertEquals(1800, screen.bottomBarController.getCurrentProgress());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> screen.offlinePlayerPresenter.playProgressSeconds > 1800);
        screen.offlinePlayerPresenter.togglePlay();
        assertTrue(!screen.offlinePlayerPresenter.isPlaying());
        assertEquals(View.VISIBLE, screen.offlinePlayerView.pausedView.getVisibility());

        screen.offlinePlayerPresenter.togglePlay();
        screen.offlinePlayerPresenter.seekTo(7199);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> screen.offlinePlayerPresenter.ended);
    }

    /** A seek while the replay plays goes on counting the time watched, which the watch record saves. */
    @Test
    public void aSeekWhilePlayingKeepsCountingTheTimeWatched() {
        ActivityController<OfflineActivity> replay = Robolectric.buildActivity(OfflineActivity.class,
                route("/gwy/lecture/301/episode/7001/video?bizType=0")).setup();
        replays.add(replay);
        OfflineActivity screen = replay.get();
        waitFor(() -> screen.offlinePlayerPresenter != null && screen.offlinePlayerPresenter.isPlaying());
        screen.offlinePlayerPresenter.seekTo(600);
        int watched = screen.offlinePlayerPresenter.progressHelper.getWatchedSeconds();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(screen.offlinePlayerPresenter.progressHelper.getWatchedSeconds() >= watched + 2);
    }

    /** Dragging the seek bar while the replay plays seeks, on release, to where the user let go. */
    @Test
    public void aDragOfTheSeekBarSeeksToWhereItIsLetGo() {
        ActivityController<OfflineActivity> replay = Robolectric.buildActivity(OfflineActivity.class,
                route("/gwy/lecture/301/episode/7001/video?bizType=0")).setup();
        replays.add(replay);
        OfflineActivity screen = replay.get();
        waitFor(() -> screen.offlinePlayerPresenter != null && screen.offlinePlayerPresenter.isPlaying());
        android.widget.SeekBar bar = screen.bottomBarController.seekBar;
        android.widget.SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(5000);
        int playing = screen.offlinePlayerPresenter.playProgressSeconds;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> screen.offlinePlayerPresenter.playProgressSeconds > playing);
        drag.onStopTrackingTouch(bar);
        assertEquals(5000, screen.bottomBarController.getCurrentProgress());
    }

    /** 7001 is among the user's favourites: the replay's bar shows 已收藏; 收藏 takes it out, and a replay opened again shows it off and puts it back. */
    @Test
    public void favouriteInTheReplayIsKept() {
        TextView favourite = favouriteOfAReplay(true);
        favourite.performClick();
        waitFor(() -> "收藏".contentEquals(favourite.getText()));
        TextView again = favouriteOfAReplay(false);
        again.performClick();
        waitFor(() -> "已收藏".contentEquals(again.getText()));
        favouriteOfAReplay(true);
    }

    /** The 收藏 of episode 7001's replay opened now, once it shows whether the episode is a favourite. */
    private TextView favouriteOfAReplay(boolean on) {
        ActivityController<OfflineActivity> replay = Robolectric.buildActivity(OfflineActivity.class,
                route("/gwy/lecture/301/episode/7001/video?bizType=0")).setup();
        replays.add(replay);
        OfflineActivity screen = replay.get();
        waitFor(() -> screen.topBarController != null && screen.episodeViewModel.favoriteState.getValue() != null);
        assertEquals(on ? "已收藏" : "收藏", screen.topBarController.favoriteView.getText().toString());
        return screen.topBarController.favoriteView;
    }

    private void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out; server got " + server.received(), condition.getAsBoolean());
    }
}
