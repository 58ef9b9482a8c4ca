package com.vallenix.android.module.video.refact.webrtc.explore.live;

import static com.vallenix.android.essay.support.EssayTestSupport.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import android.view.ViewGroup;
import android.widget.EditText;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.module.video.VideoRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.LoginRequest;
import unnamed.UserStore;

/**
 * The explore live room: a live episode of type 19 opens as the favourites open it (its play route, whose
 * VideoRouterUtil loads the episode from the server and picks the explore live route by its play
 * status): the episode and its ticket load, the engine enters the room on the server while the
 * class is on, and the screen shows the episode's title and the room's chat in its message panel; a
 * message typed is sent to the room, and one that another user sends arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class ExploreLiveRoomTest {
    private ApiServer server;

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

    /** The server's data with episode 7001 an explore episode (type 19), on now. */
    private static Path liveData() throws IOException {
        Path dir = Files.createTempDirectory("explore");
        try (Stream<Path> files = Files.list(Paths.get("stubs/server"))) {
            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".json"))::iterator) {
                Files.copy(f, dir.resolve(f.getFileName()));
            }
        }
        Path lectures = dir.resolve("lectures.json");
        long now = System.currentTimeMillis();
        String json = new String(Files.readAllBytes(lectures), StandardCharsets.UTF_8)
                .replace("\"title\": \"Essay writing: episode 1\",\n      \"startTime\": 1767261600000,\n      \"endTime\": 1767268800000",
                        "\"title\": \"Essay writing: episode 1\",\n      \"type\": 19,\n      \"startTime\": " + (now - 600_000)
                                + ",\n      \"endTime\": " + (now + 3_600_000));
        Files.write(lectures, json.getBytes(StandardCharsets.UTF_8));
        return dir.resolve("data.json");
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    @Test
    public void aType19LiveEpisodeOpensTheExploreRoom() throws IOException, InterruptedException {
        VideoRouter router = Robolectric.buildActivity(VideoRouter.class, route("/gwy/episode/7001/play?bizId=301")).setup().get();
        waitFor(() -> shadowOf(router).peekNextStartedActivity() != null);

        Intent opened = shadowOf(router).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class, opened).setup();
        LiveActivity screen = controller.get();
        waitFor(() -> screen.playerPresenter != null && screen.playerPresenter.startTime > 0);

        assertTrue(server.received().stream().anyMatch(r -> "/truman/rooms/7001".equals(r.get("path"))));
        assertEquals(19, screen.episode.getType());
        assertEquals("Essay writing: episode 1", screen.episode.getTitle());
        waitFor(() -> screen.binding.messageView.getMessageCount() == 2);

        screen.binding.messageView.delegate.onInputClick();
        ViewGroup input = (ViewGroup) screen.binding.inputContainer.getChildAt(0);
        ((EditText) input.getChildAt(0)).setText(" Good morning ");
        input.getChildAt(1).performClick();
        waitFor(() -> screen.binding.messageView.getMessageCount() == 3);
        assertTrue(server.received().stream().anyMatch(r -> "/truman/rooms/7001/messages".equals(r.get("path"))
                && String.valueOf(r.get("form")).contains("content=Good morning")));

        // another user in the room says something
        HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl() + "/truman/rooms/7001/messages").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.getOutputStream().write("user=1002&nickname=Zhao&content=Hello+all".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, post.getResponseCode());
        waitFor(() -> screen.binding.messageView.getMessageCount() == 4);

        // leaving the room releases its engine: no request for the room follows
        controller.pause().stop().destroy();
        assertTrue(screen.liveEngine.isRelease());
        Thread.sleep(300);
        long asked = server.received().stream().filter(r -> String.valueOf(r.get("path")).startsWith("/truman/rooms/7001")).count();
        Thread.sleep(2500);
        assertEquals(asked, server.received().stream().filter(r -> String.valueOf(r.get("path")).startsWith("/truman/rooms/7001")).count());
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
