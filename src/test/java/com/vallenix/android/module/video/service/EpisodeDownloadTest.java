package com.vallenix.android.module.video.service;

import static com.vallenix.android.essay.support.EssayTestSupport.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.ke.download.DownloadLectureListActivity;
import com.vallenix.android.ke.download.DownloadNoteListActivity;
import com.vallenix.android.ke.favorite.FavoriteEpisodeListActivity;
import com.vallenix.android.ke.ui.adapter.EpisodeDownloadItemView;
import com.vallenix.android.module.video.play.page.mp4.Mp4Activity;
import com.vallenix.android.module.video.play.page.mp4.Mp4TopBar;
import com.vallenix.android.servant.R;
import com.vallenix.taskqueue.request.Status;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.DownloadManager;
import unnamed.LoginRequest;
import unnamed.UserStore;

/**
 * The favourites' batch download panel queues the ticked episode with the download service,
 * which fetches the file the player plays into the app's files; /download/lecture lists it. The
 * player's download button shows the download's end.
 */
@RunWith(RobolectricTestRunner.class)
public class EpisodeDownloadTest {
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
    public void theFavouritesPanel_queuesTheTickedEpisode_andTheDownloadListShowsIt() throws Exception {
        FavoriteEpisodeListActivity favourites = Robolectric.buildActivity(FavoriteEpisodeListActivity.class,
                route("/episode/favorite/list")).setup().get();
        waitFor(() -> favourites.findViewById(R.id.batch_download) != null);
        favourites.findViewById(R.id.batch_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = favourites.findViewById(R.id.download_select_list);
        // the header row, then the course's favourites: Interview practice: episode 1 first
        EpisodeDownloadItemView first = (EpisodeDownloadItemView) rows.getAdapter().getView(1, null, rows);
        assertEquals("Interview practice: episode 1", first.getItem().getEpisode().getTitle());
        first.performClick();
        Button download = favourites.findViewById(R.id.download_select_btn);
        assertTrue(download.isEnabled());
        download.performClick();
        if (ShadowAlertDialog.getLatestAlertDialog() != null) {
            // not on Wi-Fi: the user agrees to download anyway
            ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Robolectric.buildService(DownloadService.class, downloadCommand()).create().startCommand(0, 1);
        waitFor(() -> DownloadManager.getInstance().getStatus(7003, "gwy") == Status.COMPLETED);

        DownloadLectureListActivity screen = Robolectric.buildActivity(DownloadLectureListActivity.class, route("/download/lecture")).setup().get();
        waitFor(() -> screen.findViewById(R.id.episode_list) != null
                && ((ListView) screen.findViewById(R.id.episode_list)).getAdapter() != null);
        ListView list = screen.findViewById(R.id.episode_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Interview practice: episode 1", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        // the other course's page has nothing downloaded and says so
        java.util.ArrayList<View> emptyPages = new java.util.ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(emptyPages, "还没有下载的课程", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, emptyPages.size());

        // nothing downloads notes: the notes page says its list is empty
        DownloadNoteListActivity notes = Robolectric.buildActivity(DownloadNoteListActivity.class, route("/download/note")).setup().get();
        TextView empty = notes.findViewById(R.id.note_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("还没有下载的笔记", empty.getText().toString());
    }

    @Test
    public void thePlayersDownload_endsAsDownloaded_withThePlayedFile() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Mp4Activity player = Robolectric.buildActivity(Mp4Activity.class,
                route("/mp4/player/gwy/episode/7002?downloadEnable=true")).setup().get();
        waitFor(() -> player.downloadPresenter != null);
        Mp4TopBar topBar = (Mp4TopBar) player.binding.topBarContainer.getChildAt(0);
        topBar.downloadView.performClick();
        assertEquals("下载中", topBar.downloadView.getText().toString());
        Robolectric.buildService(DownloadService.class, downloadCommand()).create().startCommand(0, 1);

        waitFor(() -> "已下载".contentEquals(topBar.downloadView.getText()));
        byte[] media = Files.readAllBytes(new File(DownloadManager.dir("gwy"), "7002.mp4").toPath());
        assertTrue(server.received().stream().anyMatch(r -> "/android/gwy/episodes/7002/mediafile/1".equals(r.get("path"))));
        assertTrue(new String(media, "ISO-8859-1").contains("moov"));
    }

    /** The download command the app sent to the download service (other commands sent at start are passed over). */
    private static Intent downloadCommand() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if ("download".equals(started.getStringExtra("command"))) {
                return started;
            }
        }
        throw new AssertionError("no download command was sent");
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
