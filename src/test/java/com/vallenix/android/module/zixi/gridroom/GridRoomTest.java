package com.vallenix.android.module.zixi.gridroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.module.account.LoginApi;
import com.vallenix.android.module.video.engine.Live;
import com.vallenix.android.module.video.engine.ShadowLive;
import com.vallenix.android.module.video.engine.ShadowOfflinePlay;
import com.vallenix.android.module.zixi.gridroom.playback.GridLayoutPlaybackFragment;
import com.vallenix.android.module.zixi.gridroom.room.GridLayoutRoomFragment;
import com.vallenix.android.module.zixi.gridroom.room.ViewExamQuestionsDialog;
import com.vallenix.android.servant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.JsonUtils;
import unnamed.LiveRoomController;
import unnamed.PasswordEncryptor;
import unnamed.Router;
import unnamed.PlaybackViewModel;
import unnamed.UserSession;

/**
 * The grid study room, opened with the intent of its route /zixi/room/{zixiId}/{lessonId} (the
 * zixi route table does not load yet): it joins the lesson's room on the engine with the episode's
 * ticket, shows the teacher's cell with the episode's slides and one seat per room user (online
 * when on the room's microphone queue), the class time, the lesson's questions, and the room's chat
 * messages counted until the chat opens to show them.
 */
@RunWith(RobolectricTestRunner.class)
public class GridRoomTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
        Map<String, String> form = new HashMap<>();
        form.put("phone", "13800000001");
        form.put("password", PasswordEncryptor.encrypt("secret123"));
        User user = LoginApi.create().passwordLogin(form).blockingFirst().getData();
        UserSession.getInstance().saveUser("13800000001", user);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    @Test
    public void gridRoom_joinsTheRoom_showsTeacherSeatsQuestionsAndMessages() {
        RoomWrapperActivity room = Robolectric.buildActivity(RoomWrapperActivity.class,
                route("/zixi/room/3201/320201?kePrefix=zixi&episodeId=320201&bizId=3201&bizType=0")).setup().get();
        ShadowLive engine = Shadow.extract(((LiveRoomController) room.viewModel).getEngine());
        waitFor(() -> engine.getRoomId() == 320201L);
        assertTrue(server.received().stream().anyMatch(r -> "GET".equals(r.get("method"))
                && "/android/zixi/episodes/320201/ticket".equals(r.get("path"))));

        GridLayoutRoomFragment grid = (GridLayoutRoomFragment) room.getSupportFragmentManager()
                .findFragmentByTag(GridLayoutRoomFragment.class.getName());
        waitFor(() -> grid != null && grid.adapter.getItemCount() == 4
                && ShadowDialog.getLatestDialog() instanceof ViewExamQuestionsDialog);
        assertTrue(shows(grid.titleBar, "Grid study"));
        // the class started: its time runs in the title
        waitFor(() -> grid.titleBar.getRightTextView().getText().toString().matches("[\\d:]+"));

        List<String> cells = cells(grid.recyclerView);
        assertEquals(List.of("Essay outline slides  1", "Li Wei|online", "Painter|offline", "Runner|offline"), cells);

        ViewExamQuestionsDialog questions = (ViewExamQuestionsDialog) ShadowDialog.getLatestDialog();
        assertTrue(questions.isShowing());
        RecyclerView numbers = questions.findViewById(R.id.number_list);
        assertEquals(2, numbers.getAdapter().getItemCount());

        // the room's chat messages are counted until the chat is opened, which shows them
        waitFor(() -> "2".contentEquals(grid.imUnreadNum.getText()));
        grid.chat.performClick();
        TextView chat = grid.getView().findViewById(R.id.chat_view);
        assertEquals("Painter: Good morning\nRunner: Starting on the outline", chat.getText().toString());
        assertEquals(View.GONE, grid.imUnreadNum.getVisibility());

        // the questions, once closed, stay closed when the room tells its state again
        questions.dismiss();
        Live live = ((LiveRoomController) room.viewModel).getEngine();
        live.getCallback().onRoomInfo(JsonUtils.toJson(live.getRoomInfo()).getBytes(StandardCharsets.UTF_8));
        long handled = System.currentTimeMillis() + 1_000;
        waitFor(() -> System.currentTimeMillis() > handled);
        assertTrue(!questions.isShowing());
    }

    /**
     * The playback path (/zixi/room/{zixiId}/{lessonId}/playback) opens the lesson's replay: the
     * recording's slides, who was on the microphone, the lesson's questions and chat; it plays with
     * its progress shown until the play button pauses it.
     */
    @Test
    public void playback() {
        RoomWrapperActivity room = Robolectric.buildActivity(RoomWrapperActivity.class,
                route("/zixi/room/3201/320201/playback?kePrefix=zixi&episodeId=320201&bizId=3201&bizType=0"))
                .setup().get();
        ShadowOfflinePlay engine = Shadow.extract(((PlaybackViewModel) room.viewModel).roomEngine().replayEngine);
        GridLayoutPlaybackFragment grid = (GridLayoutPlaybackFragment) room.getSupportFragmentManager()
                .findFragmentByTag(GridLayoutPlaybackFragment.class.getName());
        waitFor(() -> engine.isPlaying() && grid.adapter.getItemCount() == 4
                && ShadowDialog.getLatestDialog() instanceof ViewExamQuestionsDialog);
        assertEquals(320201L, engine.getRoomId());
        assertTrue(shows(grid.titleBar, "Grid study"));
        assertEquals(List.of("320201  2", "Li Wei|offline", "Painter|online", "Runner|offline"),
                cells(grid.recyclerView));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TextView progress = grid.getView().findViewById(R.id.bottom_bar_progress_text);
        waitFor(() -> "00:05 / 02:00".contentEquals(progress.getText()));
        grid.getView().findViewById(R.id.bottom_bar_play).performClick();
        assertTrue(!engine.isPlaying());

        waitFor(() -> "2".contentEquals(grid.imUnreadNum.getText()));
        grid.chat.performClick();
        TextView chat = grid.getView().findViewById(R.id.chat_view);
        assertEquals("Painter: Good morning\nRunner: Starting on the outline", chat.getText().toString());
    }

    /** The teacher's cell's slides, then each seat's name and whether it shows the user online. */
    private static List<String> cells(RecyclerView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 6000);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (i == 0) {
                cells.add(((TextView) cell.findViewById(R.id.ppt_view)).getText().toString());
            } else {
                cells.add(((TextView) cell.findViewById(R.id.name)).getText() + "|"
                        + (cell.findViewById(R.id.hint).getVisibility() == View.GONE ? "online" : "offline"));
            }
        }
        return cells;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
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

    private static Intent route(String path) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, path));
        return shadowOf(host).getNextStartedActivity();
    }
}
