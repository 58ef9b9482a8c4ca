package com.vallenix.android.moment.article.activity;

import static com.vallenix.android.module.home.HomeTabsTestSupport.openHome;
import static com.vallenix.android.module.home.HomeTabsTestSupport.rows;
import static com.vallenix.android.module.home.HomeTabsTestSupport.selectTab;
import static com.vallenix.android.module.home.HomeTabsTestSupport.texts;
import static com.vallenix.android.module.home.HomeTabsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.home.HomeActivity;
import com.vallenix.android.module.home.discovery.DiscoveryFragment;
import com.vallenix.android.moment.list.RecommendFragment;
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

/** An article of the discovery feed opens on its page: its title, and its content page from the server in the article's fragment. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {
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
    public void feedArticle_opensItsPage() {
        HomeActivity home = openHome(server);
        selectTab(home, "discovery");
        DiscoveryFragment discovery = (DiscoveryFragment) home.getSupportFragmentManager().findFragmentByTag("discovery");
        waitFor(server, () -> texts(feed(discovery)).contains("面试礼仪要点"));
        for (View row : rows(feed(discovery))) {
            if (texts((ViewGroup) row).contains("面试礼仪要点")) {
                row.performClick();
            }
        }
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), intent.getComponent().getClassName());

        ArticleDetailActivity page = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        waitFor(server, () -> page.findViewById(R.id.article_web) != null
                && shadowOf((WebView) page.findViewById(R.id.article_web)).getLastLoadedUrl() != null);
        WebView web = page.findViewById(R.id.article_web);
        assertEquals("面试礼仪要点", ((TextView) page.findViewById(R.id.article_title)).getText().toString());
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl()
                .endsWith("/android/article/content?id=802"));
    }

    private static RecyclerView feed(DiscoveryFragment discovery) {
        for (Fragment f : discovery.getChildFragmentManager().getFragments()) {
            if (f instanceof RecommendFragment && f.getView() != null && f.requireArguments().getInt("tabId") == 0) {
                return f.getView().findViewById(R.id.list_view);
            }
        }
        return null;
    }
}
