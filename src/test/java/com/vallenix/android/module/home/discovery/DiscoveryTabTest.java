package com.vallenix.android.module.home.discovery;

import static com.vallenix.android.module.home.HomeTabsTestSupport.openHome;
import static com.vallenix.android.module.home.HomeTabsTestSupport.rows;
import static com.vallenix.android.module.home.HomeTabsTestSupport.selectTab;
import static com.vallenix.android.module.home.HomeTabsTestSupport.texts;
import static com.vallenix.android.module.home.HomeTabsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.home.HomeActivity;
import com.vallenix.android.moment.list.RecommendFragment;
import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.List;

import server.ApiServer;
import unnamed.ApiHost;

/** The discovery tab of home: the server's tabs, and the first tab's feed of posts and articles. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTabTest {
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
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void discoveryTab_showsTheServersTabsAndFeed() {
        HomeActivity home = openHome(server);
        selectTab(home, "discovery");
        DiscoveryFragment discovery = (DiscoveryFragment) home.getSupportFragmentManager().findFragmentByTag("discovery");
        waitFor(server, () -> discovery.tabLayout.getTabCount() == 3);
        assertEquals("推荐", discovery.tabLayout.getTabAt(0).getText().toString());
        assertEquals("关注", discovery.tabLayout.getTabAt(2).getText().toString());

        // The first tab mixes community.json's posts and articles, newest first.
        waitFor(server, () -> texts(feed(discovery, 0)).contains("申论大作文每天练一篇，一个月后提升明显。"));
        List<String> shown = texts(feed(discovery, 0));
        assertTrue(shown.toString(), shown.contains("Zhao Min"));
        assertTrue(shown.toString(), shown.contains("面试礼仪要点"));
        assertTrue(shown.toString(), shown.indexOf("面试礼仪要点") < shown.indexOf("行测资料分析速算技巧整理，收藏备用。"));
        // scrolled to its end, the feed's last row ends above the New post button
        RecyclerView list = feed(discovery, 0);
        View root = list.getRootView();
        for (int i = 0; i < 2; i++) {
            list.requestLayout();
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getWidth(), root.getHeight());
            list.scrollBy(0, 100000);
        }
        int[] last = new int[2];
        int[] post = new int[2];
        list.getChildAt(list.getChildCount() - 1).getLocationInWindow(last);
        home.findViewById(R.id.create_post).getLocationInWindow(post);
        assertTrue(last[1] + list.getChildAt(list.getChildCount() - 1).getHeight() <= post[1]);

        // The "动态" tab (id 2) has the posts alone.
        discovery.tabLayout.getTabAt(1).select();
        waitFor(server, () -> texts(feed(discovery, 2)).contains("行测资料分析速算技巧整理，收藏备用。"));
        assertFalse(texts(feed(discovery, 2)).contains("面试礼仪要点"));
        // a post's row shows its pictures (community.json's post 2 has two)
        View withPictures = rows(feed(discovery, 2)).stream()
                .filter(r -> texts((ViewGroup) r).contains("行测资料分析速算技巧整理，收藏备用。")).findFirst().get();
        assertEquals(2, ((ViewGroup) withPictures.findViewById(R.id.images)).getChildCount());
    }

    @Test
    public void discoveryTabTappedAgain_asksForItsPageAgain() {
        HomeActivity home = openHome(server);
        selectTab(home, "discovery");
        DiscoveryFragment discovery = (DiscoveryFragment) home.getSupportFragmentManager().findFragmentByTag("discovery");
        waitFor(server, () -> texts(feed(discovery, 0)).contains("面试礼仪要点"));
        long before = feedRequests();
        selectTab(home, "discovery");
        waitFor(server, () -> feedRequests() > before);
    }

    private static long feedRequests() {
        return server.received().stream().filter(r -> "/android/recommend/info".equals(r.get("path"))).count();
    }

    /** The list of a tab's page, once the pager made it. */
    private static RecyclerView feed(DiscoveryFragment discovery, int tabId) {
        for (Fragment f : discovery.getChildFragmentManager().getFragments()) {
            if (f instanceof RecommendFragment && f.getView() != null && f.requireArguments().getInt("tabId") == tabId) {
                return f.getView().findViewById(R.id.list_view);
            }
        }
        return null;
    }
}
