package com.vallenix.android.module.scan.hms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.huawei.hms.hmsscankit.RemoteView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Router;

/**
 * J043: the scanner opens on the Huawei scan view (its stand-in finds no code), with the help entry
 * when asked for; the screen stays open, waiting for a code.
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
    }
}
