package com.vallenix.android.moment.homepage;

import static com.vallenix.android.module.home.HomeTabsTestSupport.openHome;
import static com.vallenix.android.module.home.HomeTabsTestSupport.selectTab;
import static com.vallenix.android.module.home.HomeTabsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.vallenix.android.module.home.HomeActivity;
import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import server.ApiServer;
import unnamed.ApiHost;

/** J157: the discovery tab's avatar opens the user's community home page: name and counts from the server. */
@RunWith(RobolectricTestRunner.class)
public class J157Test {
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
    public void avatar_opensTheUsersHomePage() {
        HomeActivity home = openHome(server);
        selectTab(home, "discovery");
        home.getSupportFragmentManager().findFragmentByTag("discovery").requireView()
                .findViewById(R.id.avatar_bg).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), intent.getComponent().getClassName());

        UserHomeActivity page = Robolectric.buildActivity(UserHomeActivity.class, intent).setup().get();
        waitFor(server, () -> page.mainPageInfo != null);
        // Li Wei (1001) wrote one of community.json's posts.
        assertEquals("Li Wei", ((TextView) page.findViewById(R.id.user_home_name)).getText().toString());
        assertEquals(3, page.tabLayout.getTabCount());
        assertEquals("帖子 1", page.tabLayout.getTabAt(0).getText().toString());
        assertEquals("粉丝 0", page.tabLayout.getTabAt(2).getText().toString());
    }
}
