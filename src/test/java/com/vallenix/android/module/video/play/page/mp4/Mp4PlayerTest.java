package com.vallenix.android.module.video.play.page.mp4;

import static com.vallenix.android.essay.support.EssayTestSupport.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.module.video.refact.common.EpisodeViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.LoginRequest;
import unnamed.ProgressUtil;
import unnamed.UserStore;

/**
 * An MP4 episode (/mp4/player/{keCourse}/episode/{episodeId}) plays through ExoPlayer from the
 * file the server serves: the bars show the episode and its length, the episode list its lecture's
 * episodes, seeking moves the position, a pause shows the paused sign, and leaving keeps where the
 * user stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class Mp4PlayerTest {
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
        RxJavaPlugins.setIoSchedulerHandler(null);
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    @Test
    public void theEpisodePlaysFromTheServedFile_seekPauseAndItsPlaceIsKept() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = route("/mp4/player/gwy/episode/7001");
        Mp4Activity screen = Robolectric.buildActivity(Mp4Activity.class, intent).setup().get();
        waitFor(() -> screen.bottomBar != null && screen.bottomBar.getTotalSeconds() == 7200);

        Mp4TopBar topBar = (Mp4TopBar) screen.binding.topBarContainer.getChildAt(0);
        assertEquals("Essay writing: episode 1", topBar.titleView.getText().toString());
        assertEquals("Essay writing: episode 1", screen.binding.episodeView.titleView.getText().toString());
        assertEquals("标清", screen.bottomBar.mediaView.getText().toString());
        assertTrue(server.received().stream().anyMatch(r -> "/android/gwy/episodes/7001/mediafile/1".equals(r.get("path"))));
        waitFor(() -> "暂停".contentEquals(screen.bottomBar.playView.getText()));

        // the episode list holds the lecture's episodes, the playing one first
        waitFor(() -> screen.bottomBar.selectCourseView.getVisibility() == View.VISIBLE);
        screen.bottomBar.selectCourseView.performClick();
        assertEquals(View.VISIBLE, screen.binding.episodeListContainer.getVisibility());
        ViewGroup rows = (ViewGroup) ((ViewGroup) screen.binding.episodeListContainer.getChildAt(0)).getChildAt(0);
        assertEquals(2, rows.getChildCount());
        assertEquals("Essay writing: episode 2", ((TextView) rows.getChildAt(1)).getText().toString());

        screen.bottomBar.seekBar.setProgress(1800);
        screen.seekToPosition(1800);
        waitFor(() -> "30:00 / 2:00:00".contentEquals(screen.bottomBar.timeView.getText()));
        waitFor(() -> "暂停".contentEquals(screen.bottomBar.playView.getText()));

        screen.bottomBar.playView.performClick();
        waitFor(() -> screen.playerControlsView.isPausedSignShown());
        assertEquals("播放", screen.bottomBar.playView.getText().toString());

        screen.finish();
        assertEquals(1800, ProgressUtil.getLastPosition(screen.episode));
    }

    /** A swipe across the video from the episode's start seeks from there: half the width is 90 seconds. */
    @Test
    public void aSwipeFromTheStartSeeksFromWhereItBegan() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Mp4Activity screen = Robolectric.buildActivity(Mp4Activity.class, route("/mp4/player/gwy/episode/7001")).setup().get();
        waitFor(() -> screen.bottomBar != null && "暂停".contentEquals(screen.bottomBar.playView.getText()));
        screen.bottomBar.playView.performClick();
        screen.seekToPosition(0);
        View video = screen.binding.videoContainer;
        waitFor(() -> screen.bottomBar.getCurrentSeconds() == 0 && video.getWidth() > 0);

        float width = video.getWidth();
        float y = video.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        video.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, y, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, width / 4, y, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, width / 2, y, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_UP, width / 2, y, 0));
        assertEquals(90, screen.bottomBar.getCurrentSeconds());
    }

    /** 7001 is among the user's favourites: the player opens with 已收藏; 收藏 takes it out, and a player opened again shows it off and puts it back. */
    @Test
    public void favouriteInThePlayerIsKept() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TextView favourite = favouriteOfAPlayer(true);
        favourite.performClick();
        waitFor(() -> "收藏".contentEquals(favourite.getText()));
        TextView again = favouriteOfAPlayer(false);
        again.performClick();
        waitFor(() -> "已收藏".contentEquals(again.getText()));
        favouriteOfAPlayer(true);
    }

    /** A player closed while its episode loads: the answer that comes afterwards makes no player. */
    @Test
    public void aPlayerClosedWhileLoadingMakesNoPlayer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = route("/mp4/player/gwy/episode/7001");
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        ActivityController<Mp4Activity> screen = Robolectric.buildActivity(Mp4Activity.class, intent).setup();
        screen.get().onBackPressed();
        screen.pause().stop().destroy();

        io.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().presenter);
    }

    /** The 收藏 of episode 7001's player opened now, once it shows whether the episode is a favourite. */
    private TextView favouriteOfAPlayer(boolean on) {
        Mp4Activity screen = Robolectric.buildActivity(Mp4Activity.class, route("/mp4/player/gwy/episode/7001")).setup().get();
        waitFor(() -> screen.favoritePresenter != null && new ViewModelProvider(screen, new EpisodeViewModel.Factory("gwy", 0, 0,
                screen.episode)).get(EpisodeViewModel.class).favoriteState.getValue() != null);
        TextView favourite = ((Mp4TopBar) screen.binding.topBarContainer.getChildAt(0)).favoriteView;
        assertEquals(on ? "已收藏" : "收藏", favourite.getText().toString());
        return favourite;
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
