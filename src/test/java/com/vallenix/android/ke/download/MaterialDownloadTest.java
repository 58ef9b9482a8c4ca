package com.vallenix.android.ke.download;

import static com.vallenix.android.essay.support.EssayTestSupport.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.servant.R;
import com.vallenix.truman.data.BaseEpisode;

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
import unnamed.DownloadMaterialHelper;
import unnamed.LoginRequest;
import unnamed.UserStore;

/** An episode's handout downloads into the app's files, shows under /download/material and opens. */
@RunWith(RobolectricTestRunner.class)
public class MaterialDownloadTest {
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
    public void aDownloadedHandout_isListedUnderItsCourse_andOpensAsPdf() throws Exception {
        BaseEpisode episode = new BaseEpisode();
        episode.setId(7001);
        episode.setMaterialId("essay-writing-1");
        DownloadMaterialHelper handout = new DownloadMaterialHelper("gwy", episode);
        handout.download();
        waitFor(handout::isDownloaded);
        File file = new File(DownloadMaterialHelper.dir("gwy"), "essay-writing-1.pdf");
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF-"));

        DownloadMaterialListActivity screen = Robolectric.buildActivity(DownloadMaterialListActivity.class, route("/download/material")).setup().get();
        waitFor(() -> screen.findViewById(R.id.material_list) != null
                && ((ListView) screen.findViewById(R.id.material_list)).getAdapter() != null);
        ListView list = screen.findViewById(R.id.material_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("essay-writing-1", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());

        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals(file.getPath(), open.getData().getPath());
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
