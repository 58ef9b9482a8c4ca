package com.vallenix.android.training_camp.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.servant.R;
import com.vallenix.android.webview.FbWebView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;

/**
 * The camp's capacity page (/{tiCourse}/camp/capacity/{productId}): the page's "share" call
 * opens the share sheet; sharing claims the hell camp's share reward.
 */
@RunWith(RobolectricTestRunner.class)
public class CampCapacityTest {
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
    public void capacityPage_shareClaimsTheReward() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        String url = "https://www.edu.example/camp/capacity?product_id=7";
        Intent intent = new Intent().putExtra("tiCourse", "xingce").putExtra("productId", "7").putExtra("url", url);
        CampCapacityWebActivity page = Robolectric.buildActivity(CampCapacityWebActivity.class, intent).setup().get();
        FbWebView webView = page.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        ShareWebInterface share = (ShareWebInterface) shadowOf(webView).getJavascriptInterface("Share");
        share.share("{\"title\":\"My camp capacity\",\"shareUrl\":\"https://www.edu.example/s/7\","
                + "\"context\":{\"type\":\"share_hell_capacity_with_reward\",\"prefix\":\"xingce\",\"productId\":7}}");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof CampShareDialog);
        ViewGroup channels = sheet.findViewById(R.id.share_dialog_channels);
        for (int i = 0; i < channels.getChildCount(); i++) {
            if ("QQ".equals(((TextView) channels.getChildAt(i)).getText().toString())) {
                channels.getChildAt(i).performClick();
            }
        }
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("/android/xingce/extreme/hell/reward/7/shareStatus", server.received().stream()
                .filter(r -> "POST".equals(r.get("method"))).map(r -> r.get("path")).reduce((a, b) -> b).get());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; server got " + server.received(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
