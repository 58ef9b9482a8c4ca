package com.vallenix.android.module.video.refact.webrtc.live;

import static com.vallenix.android.essay.support.EssayTestSupport.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.ChatPanelCallbacks;
import unnamed.ChatPanelController;
import unnamed.LoginRequest;
import unnamed.UserStore;

/**
 * A live lecture opens with the intent of its route (/{kePrefix}/lecture/{bizId}/episode/{id}/live):
 * the episode and its ticket load, the engine enters the room on the server while the class is on,
 * and the screen shows the episode, the teacher and the room's chat with the bars.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    private ApiServer server;
    /** The rooms a test opened and leaves open: closed after it, so their engines ask the next test's server nothing. */
    private final java.util.List<ActivityController<LiveActivity>> rooms = new java.util.ArrayList<>();

    @Before
    public void startServerAndLogIn() throws Exception {
        server = ApiServer.start(0, liveData());
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
        new LoginRequest(RegUtils.getAccountType("13800000001"), "13800000001", RsaUtils.encrypt("secret123")) {
            @Override
            protected void onSuccess(Object user) {
                UserStore.getInstance().saveUser("13800000001", (User) user);
            }
        }.call(null);
        waitFor(() -> UserStore.getInstance().isLoggedIn());
    }

    /** The server's data with episode 7001 on now (started ten minutes ago, an hour to go), one that can be favourited. */
    private static Path liveData() throws IOException {
        Path dir = Files.createTempDirectory("live");
        try (Stream<Path> files = Files.list(Paths.get("stubs/server"))) {
            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".json"))::iterator) {
                Files.copy(f, dir.resolve(f.getFileName()));
            }
        }
        Path lectures = dir.resolve("lectures.json");
        long now = System.currentTimeMillis();
        String json = new String(Files.readAllBytes(lectures), StandardCharsets.UTF_8)
                .replace("\"startTime\": 1767261600000,\n      \"endTime\": 1767268800000",
                        "\"startTime\": " + (now - 600_000) + ",\n      \"endTime\": " + (now + 3_600_000));
        Files.write(lectures, json.getBytes(StandardCharsets.UTF_8));
        return dir.resolve("data.json");
    }

    @After
    public void stopServer() {
        rooms.forEach(room -> room.pause().stop().destroy());
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    @Test
    public void theLiveRoomShowsTheEpisodeTheTeacherAndItsChat() throws InterruptedException {
        Intent intent = route("/gwy/lecture/301/episode/7001/live?bizType=0");
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        LiveActivity screen = controller.get();
        waitFor(() -> screen.playerPresenter != null && screen.playerPresenter.startTime > 0);

        assertTrue(server.received().stream().anyMatch(r -> "/truman/rooms/7001".equals(r.get("path"))));
        assertEquals("Essay writing: episode 1", screen.topBar.binding.title.getText().toString());
        assertEquals(View.GONE, screen.playerView.statusView.getVisibility());
        assertTrue(screen.barPresenter.isBarsShowing());

        ChatPanelCallbacks.ChatInputPresenter chat = (ChatPanelCallbacks.ChatInputPresenter)
                screen.messageComponent.landscapeChatPresenter;
        waitFor(() -> chat.list.getChildCount() == 2);
        assertEquals("[老师]Teacher：Welcome to the first episode", ((MessageItemView) chat.list.getChildAt(0)).getFullContent());

        // the user writes to the class: an empty text sends nothing and leaves the input open
        chat.inputButton.performClick();
        ViewGroup input = (ViewGroup) screen.binding.inputContainer.getChildAt(0);
        input.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, screen.binding.inputContainer.getVisibility());
        ((EditText) input.getChildAt(0)).setText(" Good morning ");
        input.getChildAt(1).performClick();
        waitFor(() -> chat.list.getChildCount() == 3);
        assertEquals("Li Wei：Good morning", ((MessageItemView) chat.list.getChildAt(2)).getFullContent());
        assertEquals(1, server.received().stream().filter(r -> "/truman/rooms/7001/messages".equals(r.get("path"))).count());

        // 全屏: the video takes the screen, also once the bars show again; 退出全屏 brings the side panel back
        View fullScreen = screen.bottomBarComponent.binding.bottomBarFullScreenSwitch;
        fullScreen.performClick();
        screen.barPresenter.toggleBars();
        screen.barPresenter.toggleBars();
        waitFor(() -> screen.binding.videoContainer.getWidth() == screen.binding.getRoot().getWidth());
        assertEquals(View.GONE, screen.binding.sidePanel.getVisibility());
        fullScreen.performClick();
        assertEquals(View.VISIBLE, screen.binding.sidePanel.getVisibility());
        fullScreen.performClick();

        // 竖屏 (from 全屏): under the player the chat's list and its control show, and the user writes from there
        screen.bottomBarComponent.binding.bottomBarOrientationSwitch.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        ChatPanelCallbacks.ChatInputPresenter portrait = (ChatPanelCallbacks.ChatInputPresenter)
                screen.messageComponent.portraitChatPresenter;
        waitFor(() -> portrait.list.getHeight() > 0 && portrait.inputButton.getWidth() > 0 && portrait.inputButton.getHeight() > 0);
        portrait.inputButton.performClick();
        assertEquals("说点什么…", ((EditText) input.getChildAt(0)).getHint().toString());
        ((EditText) input.getChildAt(0)).setText("Hello from portrait");
        input.getChildAt(1).performClick();
        waitFor(() -> portrait.list.getChildCount() == 4);
        assertEquals("Li Wei：Hello from portrait", ((MessageItemView) portrait.list.getChildAt(3)).getFullContent());

        // leaving the room releases its engine: no request for the room follows
        controller.pause().stop().destroy();
        assertTrue(screen.engine.isRelease());
        Thread.sleep(300);
        long asked = roomRequests();
        Thread.sleep(2500);
        assertEquals(asked, roomRequests());
    }

    @Test
    public void favouriteInTheLiveRoomIsKept() {
        // 7001 is among the user's favourites: the star shows on; 收藏 takes it out, and a room opened again shows it off
        View favourite = favouriteOfARoom(true);
        favourite.performClick();
        waitFor(() -> !favourite.isSelected());
        View again = favouriteOfARoom(false);
        again.performClick();
        waitFor(again::isSelected);
        favouriteOfARoom(true);
    }

    @Test
    public void theChatPanelsCartBubbleStaysWhenTheOnlineCountChanges() {
        ActivityController<LiveActivity> room = Robolectric.buildActivity(LiveActivity.class, route("/gwy/lecture/301/episode/7001/live?bizType=0")).setup();
        rooms.add(room);
        room.get().bottomBarComponent.binding.bottomBarOrientationSwitch.performClick();
        RuntimeEnvironment.setQualifiers("+port");
        room.configurationChange();
        ChatPanelController chat = room.get().messageComponent;
        chat.setShoppingCartClickListener(o -> { });
        chat.showShoppingCartBubble();
        chat.onOnlineCountChanged(12);
        assertEquals("购物车", chat.portraitBinding.onlineCount.getText().toString());
        assertEquals(View.VISIBLE, chat.portraitBinding.onlineCount.getVisibility());
    }

    /** The 收藏 of episode 7001's live room opened now, once it shows whether the episode is a favourite. */
    private View favouriteOfARoom(boolean on) {
        ActivityController<LiveActivity> room = Robolectric.buildActivity(LiveActivity.class, route("/gwy/lecture/301/episode/7001/live?bizType=0")).setup();
        rooms.add(room);
        LiveActivity screen = room.get();
        waitFor(() -> screen.topBar != null && screen.episodeViewModel.favoriteState.getValue() != null);
        assertEquals(View.VISIBLE, screen.topBar.binding.favorite.getVisibility());
        assertEquals(on, screen.topBar.binding.favorite.isSelected());
        return screen.topBar.binding.favorite;
    }

    private long roomRequests() {
        return server.received().stream().filter(r -> String.valueOf(r.get("path")).startsWith("/truman/rooms/7001")).count();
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
