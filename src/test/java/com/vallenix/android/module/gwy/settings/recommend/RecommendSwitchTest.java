package com.vallenix.android.module.gwy.settings.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;


import com.vallenix.android.app.ui.SwitchView;
import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.Router;

/** The personalised-recommendation switches, as /settings/recommend/switch opens them. */
@RunWith(RobolectricTestRunner.class)
public class RecommendSwitchTest {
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
    public void switches_showTheServersConfig_turningOneOnStoresIt() {
        RecommendSwitchActivity screen = open();
        ViewGroup rows = screen.findViewById(R.id.switch_container);
        assertEquals("个性化社区内容", ((TextView) rows.getChildAt(3).findViewById(R.id.switch_label)).getText().toString());
        assertEquals(List.of(true, true, true, false), states(rows));

        rows.getChildAt(3).findViewById(R.id.switch_view).performClick();
        waitFor(() -> last().get("method").equals("POST"));
        assertEquals("/push/android/devices/user_personal_config", last().get("path"));

        ViewGroup reopened = open().findViewById(R.id.switch_container);
        assertEquals(List.of(true, true, true, true), states(reopened));
    }

    private static RecommendSwitchActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.getInstance().open(app, "/settings/recommend/switch"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        RecommendSwitchActivity screen = Robolectric.buildActivity(RecommendSwitchActivity.class, intent).setup().get();
        ViewGroup rows = screen.findViewById(R.id.switch_container);
        waitFor(() -> rows.getChildCount() == 4 && ((SwitchView) rows.getChildAt(0).findViewById(R.id.switch_view)).isChecked());
        return screen;
    }

    private static List<Boolean> states(ViewGroup rows) {
        List<Boolean> states = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            states.add(((SwitchView) rows.getChildAt(i).findViewById(R.id.switch_view)).isChecked());
        }
        return states;
    }

    private static Map<String, Object> last() {
        List<Map<String, Object>> received = server.received();
        return received.get(received.size() - 1);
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
