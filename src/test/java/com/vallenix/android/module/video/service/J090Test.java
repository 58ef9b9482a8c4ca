package com.vallenix.android.module.video.service;

import static com.vallenix.android.essay.support.EssayTestSupport.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.ke.download.DownloadLectureListActivity;
import com.vallenix.android.servant.R;
import com.vallenix.taskqueue.request.Status;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.DownloadManager;
import unnamed.LoginRequest;
import unnamed.UserStore;

/** J090: the download service fetches an episode into the app's files; /download/lecture lists it. */
@RunWith(RobolectricTestRunner.class)
public class J090Test {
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
    public void aDownloadCommand_storesTheEpisode_andTheDownloadListShowsIt() throws Exception {
        Episode episode = new Episode();
        episode.setId(7002);
        episode.setTitle("Essay writing: episode 2");
        Intent command = new Intent().putExtra("command", "download").putExtra("episode_detail", (android.os.Parcelable) episode)
                .putExtra("course_set", "gwy");
        Robolectric.buildService(DownloadService.class, command).create().startCommand(0, 1);
        waitFor(() -> DownloadManager.getInstance().getStatus(7002, "gwy") == Status.COMPLETED);
        byte[] media = Files.readAllBytes(new File(DownloadManager.dir("gwy"), "7002.mp4").toPath());
        assertEquals("ftyp", new String(media, 4, 4, "US-ASCII"));

        DownloadLectureListActivity screen = Robolectric.buildActivity(DownloadLectureListActivity.class, route("/download/lecture")).setup().get();
        waitFor(() -> screen.findViewById(R.id.episode_list) != null
                && ((ListView) screen.findViewById(R.id.episode_list)).getAdapter() != null);
        ListView list = screen.findViewById(R.id.episode_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Essay writing: episode 2", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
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
