package com.vallenix.android.module.network_test.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.vallenix.android.servant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.Router;

/** The network diagnosis probes the app's hosts, then diagnoses each failed one in turn. */
@RunWith(RobolectricTestRunner.class)
public class NetworkDiagnoseTest {

    @Test
    public void diagnosis_logsEachHost_andEndsWithTheButtonBack() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.getInstance().open(app, "/util/network/test"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        NetworkDiagnoseActivity screen = Robolectric.buildActivity(NetworkDiagnoseActivity.class, intent).setup().get();
        TextView result = screen.findViewById(R.id.resultView);
        long end = System.currentTimeMillis() + 60_000;
        while (!result.getText().toString().contains("网络诊断结束") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        String log = result.getText().toString();
        assertTrue(log, log.contains("网络诊断结束"));
        // the hosts that no DNS answers fail the probe, and each gets its own diagnosis
        assertTrue(log, log.contains("Look up DNS for portal.example fail"));
        assertTrue(log, log.contains("诊断 : files.assets.example"));
        assertTrue(log, log.contains("诊断 : slideimg-b.assets.example"));
        assertTrue(log, log.contains("DNS解析结果:\t解析失败"));
        assertTrue(screen.findViewById(R.id.startButton).getVisibility() == View.VISIBLE);
    }
}
