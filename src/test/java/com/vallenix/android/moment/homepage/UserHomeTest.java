package com.vallenix.android.moment.homepage;

import static com.vallenix.android.module.home.HomeTabsTestSupport.openHome;
import static com.vallenix.android.module.home.HomeTabsTestSupport.selectTab;
import static com.vallenix.android.module.home.HomeTabsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
import unnamed.PagingAdapter;

/**
 * The discovery tab's avatar opens the user's community home page: name and counts from the server, and the
 * tabs' pages of the user's posts, follows and fans.
 */
@RunWith(RobolectricTestRunner.class)
public class UserHomeTest {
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
        assertEquals("粉丝 1", page.tabLayout.getTabAt(2).getText().toString());

        // the tabs' pages: the user's post, and Zhao Min (1002), who follows Li Wei
        RecyclerView posts = list(page, 0);
        waitFor(server, () -> posts.getAdapter() != null && ((PagingAdapter<?, ?>) posts.getAdapter()).getDataCount() == 1);
        // the post's row shows no words that its holder never sets: no pinned mark, no feedback
        posts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        posts.layout(0, 0, 1080, 4000);
        View row = posts.getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.top_container).getVisibility());
        assertEquals("", ((TextView) row.findViewById(R.id.feedback)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.actions)).getText().toString());
        page.tabLayout.getTabAt(2).select();
        assertEquals(2, page.viewPager.getCurrentItem());
        RecyclerView fans = list(page, 2);
        waitFor(server, () -> fans.getAdapter() != null && ((PagingAdapter<?, ?>) fans.getAdapter()).getDataCount() == 1);
        fans.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        fans.layout(0, 0, 1080, 4000);
        assertEquals("Zhao Min", ((TextView) fans.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertTrue(server.received().stream().anyMatch(r -> "/android/user/relation/list".equals(r.get("path"))
                && "fans".equals(((java.util.Map<?, ?>) r.get("query")).get("type"))));

        // follow Zhao Min, then unfollow: the row reads 关注 again and no failure is told
        com.vallenix.android.moment.data.UserRelation relation =
                ((com.vallenix.android.moment.homepage.follow.data.FollowItem) ((PagingAdapter<?, ?>) fans.getAdapter()).getItem(0)).getUserRelation();
        fans.getChildAt(0).findViewById(R.id.follow_button).performClick();
        waitFor(server, relation::isFollow);
        fans.getChildAt(0).findViewById(R.id.follow_button).performClick();
        waitFor(server, () -> !relation.isFollow());
        assertTrue(server.received().stream().anyMatch(r -> "false".equals(((java.util.Map<?, ?>) r.get("form")).get("follow"))));
        assertEquals("关注", ((TextView) fans.getChildAt(0).findViewById(R.id.follow_text)).getText().toString());
        assertEquals(null, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    private static RecyclerView list(UserHomeActivity page, int position) {
        Fragment fragment = (Fragment) page.viewPager.getAdapter().instantiateItem(page.viewPager, position);
        page.viewPager.getAdapter().finishUpdate(page.viewPager);
        waitFor(server, () -> fragment.getView() != null);
        return fragment.getView().findViewById(R.id.list_view);
    }
}
