package com.vallenix.android.uni.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.uni.R;
import com.vallenix.android.uni.ui.profile.AppListItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.Map;

import server.ApiServer;
import unnamed.ApiHost;

/**
 * The recommended apps of this build's course set. No screen of the running program opens this
 * (uni) version of the list, so it opens by its intent.
 */
@RunWith(RobolectricTestRunner.class)
public class AppListTest {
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
    public void listsTheCourseSetsApps_andOffersToDownloadOneNotInstalled() {
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        long end = System.currentTimeMillis() + 30_000;
        while (list.getCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertEquals("server got " + server.received(), 2, list.getCount());
        assertTrue(server.received().stream().anyMatch(r -> "/android/recommendations".equals(r.get("path"))));

        AppListItem row = (AppListItem) list.getAdapter().getView(0, null, list);
        assertEquals("Sample Accounting", ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals("Past papers for the accounting exams", ((TextView) row.getChildAt(1)).getText().toString());

        list.performItemClick(row, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        AppListActivity.DownloadAppDialog dialog = (AppListActivity.DownloadAppDialog) activity
                .getSupportFragmentManager().findFragmentByTag("DownloadAppDialog");
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.download_app_confirm, "Sample Accounting"),
                dialog.getArguments().getString("message"));
    }
}
