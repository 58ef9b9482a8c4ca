package com.vallenix.android.uni.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.vallenix.android.servant.R;
import com.vallenix.android.uni.fragment.dialog.UpdateDialog;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.UpdateChecker;

/**
 * The about screen asks the server for the newest version; the version cell then offers it
 * in the update dialog, and "update" opens its download.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {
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
    public void newVersion_isOffered_andUpdateOpensItsDownload() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        waitFor(() -> UpdateChecker.getInstance().hasNewVersion());
        String newest = UpdateChecker.Info.current().getVersionInfo().getCurrentVersion();

        about.versionCell.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UpdateDialog dialog = (UpdateDialog) about.getSupportFragmentManager()
                .findFragmentByTag(UpdateDialog.class.getSimpleName());
        assertTrue(dialog.getDialog().isShowing());
        TextView version = dialog.getDialog().findViewById(R.id.version_label);
        assertEquals(newest, version.getText().toString());
        dialog.getDialog().findViewById(R.id.do_update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        Uri uri = download.getData();
        assertTrue(uri.toString(), uri.getPath().endsWith(newest + ".apk"));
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
        assertTrue("timed out; server got " + server.received(), condition.getAsBoolean());
    }
}
