package com.vallenix.android.servant.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

/**
 * The audio service, bound as the solution screens bind it, prepares an audio file that the
 * server stand-in serves, plays it once prepared and pauses it. The platform player is
 * Robolectric's, which is told the file's length.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayServiceTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void servedAudio_playsAndPauses() {
        String url = server.baseUrl() + "/android/welcome_audio/files/71.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(42_000, 0));
        MediaPlayService service = ((MediaPlayService.MediaPlayBinder) Robolectric.buildService(MediaPlayService.class)
                .create().get().onBind(new Intent())).getService();

        service.prepare(url);
        service.start();                 // asked before it is prepared: it starts once it is
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isPrepared(url));
        assertTrue(service.isPlaying());
        assertEquals(42_000, service.getDuration());

        service.pause();
        assertFalse(service.isPlaying());
    }

    @Test
    public void unreadableAudio_reportsAnErrorAndCanBeTriedAgain() {
        String url = server.baseUrl() + "/android/welcome_audio/files/72.mp3";
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("unreadable"));
        MediaPlayService service = ((MediaPlayService.MediaPlayBinder) Robolectric.buildService(MediaPlayService.class)
                .create().get().onBind(new Intent())).getService();
        List<String> told = new ArrayList<>();
        service.setMediaPlayerStateChangedListener((MediaPlayService.OnMediaPlayerStateChangedListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {MediaPlayService.OnMediaPlayerStateChangedListener.class},
                (proxy, method, args) -> { told.add(method.getName()); return null; }));

        service.prepare(url);
        assertEquals(List.of("onError"), told);
        assertFalse(service.isHandling(url));    // a later prepare of the url is not refused
    }
}
