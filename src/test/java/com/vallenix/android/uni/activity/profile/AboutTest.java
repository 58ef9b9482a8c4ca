package com.vallenix.android.uni.activity.profile;

import static com.vallenix.android.module.home.HomeTabsTestSupport.openHome;
import static com.vallenix.android.module.home.HomeTabsTestSupport.selectTab;
import static com.vallenix.android.module.home.HomeTabsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.module.home.HomeActivity;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.feature.networktest.NetworkTestActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.AppInfo;
import unnamed.Router;
import unnamed.UserSession;

/**
 * The about screen, opened as the user opens it (the Me tab's settings button, then the settings' about
 * cell), shows the app's name and version; its in-class check's network cell runs the live-room network test and
 * shows the result the test stored.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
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
    public void aboutScreen_fromTheMeTabsSettings_showsTheVersion() {
        HomeActivity home = openHome(server);
        selectTab(home, "profile");
        home.getSupportFragmentManager().findFragmentByTag("profile").getView()
                .findViewById(R.id.settingsBtn).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        // every row says what it is
        assertEquals("直播提醒", name(settings, R.id.cell_live_alert, R.id.profile_name));
        assertEquals("意见反馈", name(settings, R.id.cell_feedback, R.id.profile_item_name));
        assertEquals("在线客服", name(settings, R.id.cell_service_phone, R.id.profile_item_name));
        assertEquals("关于我们", name(settings, R.id.cell_about, R.id.profile_item_name));
        settings.findViewById(R.id.cell_about).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        TextView version = about.findViewById(R.id.text_version);
        String expected = about.getString(R.string.app_name)
                + about.getString(R.string.about_version, AppInfo.getInstance().getVersionName());
        assertEquals(expected, version.getText().toString());
        assertTrue(AppInfo.getInstance().getVersionName().length() > 0);
        assertEquals(about.getString(R.string.about_privacy_link),
                ((TextView) about.findViewById(R.id.link_privacy)).getText().toString());
        assertEquals(about.getString(R.string.about_content_phone_number),
                ((TextView) about.findViewById(R.id.text_phone_number)).getText().toString());
        assertEquals("上课环境检测", name(about, R.id.cell_in_class_test, R.id.text_label));
        // the shown number is the one dialled
        about.findViewById(R.id.text_phone_number).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getData().toString());
        // the scanner's "upgrade" answer to a newer code opens the same screen by its route
        assertTrue(Router.getInstance().handle(about, "/about"));
        assertEquals(AboutActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        // the in-class check's network cell runs the live-room network test for its result; the cell shows what it stored
        about.findViewById(R.id.cell_in_class_test).performClick();
        ActivityController<InClassEnvironmentTestActivity> env = Robolectric.buildActivity(
                InClassEnvironmentTestActivity.class, shadowOf(about).getNextStartedActivity()).setup();
        env.get().findViewById(R.id.cell_in_class_network_test).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(env.get()).getNextStartedActivityForResult();
        assertEquals(NetworkTestActivity.class.getName(), forResult.intent.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        NetworkTestActivity test = Robolectric.buildActivity(NetworkTestActivity.class, forResult.intent).setup().get();
        test.findViewById(R.id.network_test_test_btn).performClick();
        // the line is sampled for 30 s once the engine has entered the test room
        waitFor(server, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            return test.findViewById(R.id.network_test_available_area).getVisibility() == View.VISIBLE;
        });
        // the engine's ticket carries the user's session
        assertTrue(server.received().stream().anyMatch(r -> String.valueOf(r.get("path")).startsWith("/studyroom/engine/rooms/")
                && UserSession.getInstance().getToken().equals(((Map<?, ?>) r.get("query")).get("sess"))));
        test.findViewById(R.id.network_test_available_ok).performClick();
        env.pause();
        shadowOf(env.get()).receiveResult(forResult.intent, Activity.RESULT_CANCELED, null);
        env.resume();
        assertEquals("正常", name(env.get(), R.id.cell_in_class_network_test, R.id.profile_item_desc));
    }

    private static String name(android.app.Activity page, int cell, int label) {
        return ((TextView) page.findViewById(cell).findViewById(label)).getText().toString();
    }
}
