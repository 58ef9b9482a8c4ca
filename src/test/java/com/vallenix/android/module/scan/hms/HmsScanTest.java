package com.vallenix.android.module.scan.hms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import me.dm7.barcodescanner.core.BarcodeScannerView;

import unnamed.Router;

/**
 * The scanner opens on the Huawei scan view (its stand-in finds no code), with the help entry
 * when asked for; the screen stays open, waiting for a code. The scan route itself, once the camera
 * is allowed, opens the ZXing scanner.
 */
@RunWith(RobolectricTestRunner.class)
public class HmsScanTest {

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
    @Test
    @Config(shadows = CountingCamera.class)
    public void zxingScanner_opensTheCameraOnce_whenTheCameraIsAlreadyAllowed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CountingCamera.opens.set(0);
        ZXingScanActivity screen = Robolectric.buildActivity(ZXingScanActivity.class).setup().get();
        // the camera opens on the scanner's own thread: wait until that thread has run what it was given
        java.lang.reflect.Field field = BarcodeScannerView.class.getDeclaredField("mCameraHandlerThread");
        field.setAccessible(true);
        BarcodeScannerView view = screen.findViewById(com.vallenix.android.uni.R.id.scanner_view);
        CountDownLatch done = new CountDownLatch(1);
        new Handler(((HandlerThread) field.get(view)).getLooper()).post(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, CountingCamera.opens.get());
    }

    /** Counts the cameras opened. */
    @Implements(Camera.class)
    public static class CountingCamera extends ShadowCamera {
        static final AtomicInteger opens = new AtomicInteger();

        @Implementation
        protected static Camera open() {
            opens.incrementAndGet();
            return ShadowCamera.open();
        }

        @Implementation
        protected static Camera open(int cameraId) {
            opens.incrementAndGet();
            return ShadowCamera.open(cameraId);
        }
    }
}
