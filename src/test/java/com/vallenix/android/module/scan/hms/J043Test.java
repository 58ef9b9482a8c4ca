package com.vallenix.android.module.scan.hms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.huawei.hms.hmsscankit.RemoteView;
import com.vallenix.android.module.scan.ScanRouter;
import com.vallenix.android.uni.scan.ScanHelpActivity;
import com.vallenix.android.uni.scan.ZXingScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Router;

/**
 * J043: the scanner opens on the Huawei scan view (its stand-in finds no code), with the help entry
 * when asked for; the screen stays open, waiting for a code. The scan route itself, once the camera
 * is allowed, opens the ZXing scanner.
 */
@RunWith(RobolectricTestRunner.class)
public class J043Test {

    @Test
    public void scanner_showsTheScanViewAndHelp_andWaitsForACode() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.getInstance().open(app, "/hms/scan?showScanHelpEntry=true"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HMSScanActivity.class.getName(), intent.getComponent().getClassName());
        HMSScanActivity screen = Robolectric.buildActivity(HMSScanActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, screen.previewLayout.getChildCount());
        assertTrue(screen.previewLayout.getChildAt(0) instanceof RemoteView);
        assertEquals(View.VISIBLE, screen.titleBar.getRightImgageView().getVisibility());
        assertFalse(screen.isFinishing());
        // the help icon opens the help page, without its button back into the scanner
        screen.titleBar.getRightImgageView().performClick();
        Intent help = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScanHelpActivity.class.getName(), help.getComponent().getClassName());
        ScanHelpActivity page = Robolectric.buildActivity(ScanHelpActivity.class, help).setup().get();
        assertFalse(page.isFinishing());
        assertEquals(View.GONE, page.findViewById(com.vallenix.android.servant.R.id.enter).getVisibility());
    }

    @Test
    public void scanRoute_opensTheZxingScanner_onceTheCameraIsAllowed() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(Router.getInstance().open(app, "/scan_router?showScanHelpEntry=true"));
        ScanRouter router = Robolectric.buildActivity(ScanRouter.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        Intent intent = shadowOf(router).getNextStartedActivity();
        assertEquals(ZXingScanActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("showScanHelpEntry", false));
        ZXingScanActivity screen = Robolectric.buildActivity(ZXingScanActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
    }
}
