package com.vallenix.android.module.home.profile;

import static com.vallenix.android.module.home.HomeTabsTestSupport.openHome;
import static com.vallenix.android.module.home.HomeTabsTestSupport.selectTab;
import static com.vallenix.android.module.home.HomeTabsTestSupport.texts;
import static com.vallenix.android.module.home.HomeTabsTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.home.HomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.List;

import server.ApiServer;
import unnamed.ApiHost;

/** The "me" tab of home: the user, today's lectures, membership, assistant and the entries' news. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTabTest {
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
    public void meTab_showsTheUserAndWhatTheServerCounted() {
        HomeActivity home = openHome(server);
        selectTab(home, "profile");
        ProfileFragment me = (ProfileFragment) home.getSupportFragmentManager().findFragmentByTag("profile");
        RecyclerView list = me.recyclerView;
        // Li Wei has 12.50 in the wallet, 1 coupon and only paid orders (pay.json), a membership until
        // 2027-06-30 (vip.json) and 2 lectures today (home.json).
        waitFor(server, () -> texts(list).contains("余额¥12.50"));
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("Li Wei"));
        assertTrue(shown.toString(), shown.contains("今日课程 2 节"));
        assertTrue(shown.toString(), shown.contains("Member until 2027-06-30"));
        assertTrue(shown.toString(), shown.contains("Your assistant: Teacher Liu"));
        assertTrue(shown.toString(), shown.stream().noneMatch(t -> t.endsWith("笔待支付")));
        assertTrue(shown.toString(), shown.contains("1张可用"));
        assertTrue(shown.toString(), shown.contains("在线客服"));
    }
}
