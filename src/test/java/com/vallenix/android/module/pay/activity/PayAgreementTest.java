package com.vallenix.android.module.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.Router;

/**
 * The small-class purchase agreement, as /{kePrefix}/lecture/{lectureId}/smallclass/agreement
 * opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class PayAgreementTest {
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
    public void agreement_loadsTheServersPage_andReturnsTheTick() {
        PayAgreementActivity screen = open("gwy", 52);
        WebView web = screen.findViewById(R.id.pay_agreement_webview);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("https://agreement.example/smallclass/52.html", shadowOf(web).getLastLoadedUrl());

        CheckBox tick = screen.findViewById(R.id.pay_agreement_checkbox);
        assertEquals("I have read and agree to the purchase agreement", tick.getText().toString());
        tick.setChecked(true);
        screen.findViewById(R.id.pay_agreement_submit).performClick();
        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("agreement", false));
    }

    @Test
    public void agreement_closesWhenTheServerHasNone() {
        PayAgreementActivity screen = open("gwy", 53);
        waitFor(screen::isFinishing);
    }

    private static PayAgreementActivity open(String kePrefix, long lectureId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, String.format("/%s/lecture/%d/smallclass/agreement", kePrefix, lectureId)));
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(PayAgreementActivity.class, intent).setup().get();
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
