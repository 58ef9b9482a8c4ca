package com.vallenix.android.uni.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.CachePath;

/** The settings screen's cache cell: it sizes, then cleans, the replay data of episodes not downloaded. */
@RunWith(RobolectricTestRunner.class)
public class SettingsCacheTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    @Test
    public void cleanCache_deletesTheEpisodesReplayData_andShowsNothingLeft() throws Exception {
        // what the library's own provider does at the app's start (its manifest is not merged here);
        // the size task reads the download folder through it off the main thread
        Utils.init(RuntimeEnvironment.getApplication());
        File episode = new File(CachePath.getDirectory(), "gwy/1201");
        assertTrue(episode.mkdirs());
        Files.write(new File(episode, "keynote_1.pdf").toPath(), new byte[2048]);
        File hidden = new File(CachePath.getDirectory(), ".meta/5");
        assertTrue(hidden.mkdirs());

        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView desc = screen.findViewById(R.id.cell_clean_cache).findViewById(R.id.profile_item_desc);
        waitFor(() -> "2.0KB".equals(desc.getText().toString()));

        screen.findViewById(R.id.cell_clean_cache).performClick();
        waitFor(() -> "0.00M".equals(desc.getText().toString()));
        assertFalse(episode.exists());
        assertTrue(hidden.exists());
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
}
