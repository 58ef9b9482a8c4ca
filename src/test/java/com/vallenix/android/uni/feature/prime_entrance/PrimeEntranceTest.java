package com.vallenix.android.uni.feature.prime_entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.module.home.HomeTabsTestSupport;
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

/**
 * The premium-service entrance of a course (as the practice tab's tile opens it) shows one tab a lecture entrance, the services the
 * signed-in user takes and those on sale, as the server stand-in computes them.
 */
@RunWith(RobolectricTestRunner.class)
public class PrimeEntranceTest {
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
    public void entrance_showsTabsAndServices() throws Exception {
        // the practice tab's premium-service tile opens /xingce/prime/entrance
        Intent intent = HomeTabsTestSupport.tapTile(server, "高端服务");
        assertEquals(PrimeEntranceActivity.class.getName(), intent.getComponent().getClassName());
        PrimeEntranceActivity screen = Robolectric.buildActivity(PrimeEntranceActivity.class, intent).setup().get();
        ViewPager pager = screen.findViewById(R.id.view_pager);
        long end = System.currentTimeMillis() + 30_000;
        while ((pager.getAdapter() == null || screen.findViewById(R.id.my_prime_service_list) == null
                || ((RecyclerView) screen.findViewById(R.id.my_prime_service_list)).getAdapter() == null)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(pager.getAdapter());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Interview", pager.getAdapter().getPageTitle(1).toString());
        // the tabs sit just under the bar (their status-bar padding behind it)
        View tabs = screen.findViewById(R.id.tab_layout);
        assertEquals(screen.findViewById(R.id.title_bar).getBottom(), tabs.getTop() + tabs.getPaddingTop());

        RecyclerView mine = screen.findViewById(R.id.my_prime_service_list);
        RecyclerView onSale = screen.findViewById(R.id.prime_service_list);
        assertEquals(1, mine.getAdapter().getItemCount());
        assertEquals(2, onSale.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.my_prime_service_container).getVisibility());
        RecyclerView.ViewHolder holder = mine.getAdapter().createViewHolder(mine, 0);
        mine.getAdapter().bindViewHolder(holder, 0);
        assertEquals("Essay correction", ((TextView) holder.itemView).getText().toString());
    }
}
