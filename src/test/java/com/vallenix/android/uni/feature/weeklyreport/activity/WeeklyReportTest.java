package com.vallenix.android.uni.feature.weeklyreport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.module.account.LoginApi;
import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.PasswordEncryptor;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.UserSession;

/**
 * A week's report opened by week numbers loads the signed-in user's reports of that week and
 * the week before, and its pages show them compared (member summary, page titles from the server).
 */
@RunWith(RobolectricTestRunner.class)
public class WeeklyReportTest {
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
    public void weeklyReport_showsWeekAgainstLastWeek() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("phone", "13800000001");
        form.put("password", PasswordEncryptor.encrypt("secret123"));
        User user = LoginApi.create().passwordLogin(form).blockingFirst().getData();
        UserSession.getInstance().saveUser("13800000001", user);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeeklyReportActivity.class)
                .putExtra("tiCourse", "xingce")
                .putExtra("currentWeek", 20261207L)
                .putExtra("lastWeek", 20261130L);
        WeeklyReportActivity screen = Robolectric.buildActivity(WeeklyReportActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 30_000;
        while (screen.titles == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = screen.findViewById(R.id.view_pager);
        RecyclerView.Adapter adapter = pager.getAdapter();
        assertNotNull(adapter);
        assertEquals(5, adapter.getItemCount());

        RecyclerView list = (RecyclerView) pager.getChildAt(0);
        RecyclerView.ViewHolder member = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(member, 0);
        assertEquals("15", text(member, R.id.province_rank_text_view));
        assertEquals("5", text(member, R.id.province_rank_change_view));
        assertEquals("+6", text(member, R.id.answer_count_change_view));
        assertEquals("75", text(member, R.id.correct_rate_text_view));

        RecyclerView.ViewHolder count = adapter.createViewHolder(list, 2);
        adapter.bindViewHolder(count, 2);
        assertEquals("本周做题40道", text(count, R.id.comment_view));
        assertEquals("25", text(count, R.id.count_avg_text_view));
        // bound again, as the pager rebinds a page: the legend still holds the three keypoints, each dot its own colour
        adapter.bindViewHolder(count, 2);
        ViewGroup legend = count.itemView.findViewById(R.id.pie_chart_annotation_container);
        assertEquals(1, legend.getChildCount());
        ViewGroup row = (ViewGroup) legend.getChildAt(0);
        assertEquals("言语理解：20题", ((TextView) row.getChildAt(1)).getText().toString());
        assertEquals(Color.parseColor("#3C7CFC"), ((GradientDrawable) row.getChildAt(0).getBackground()).getColor().getDefaultColor());
        assertEquals(Color.parseColor("#FF6054"), ((GradientDrawable) row.getChildAt(2).getBackground()).getColor().getDefaultColor());

        // a report of the reports list opens by the route WeeklyReportsFragment builds, with the report itself
        assertTrue(Router.getInstance().open(screen, new RouteRequest.Builder().uri("/xingce/weekly/report")
                .addParam("weeklyReportItem", screen.weeklyReportItem).build()));
        WeeklyReportActivity opened = Robolectric.buildActivity(WeeklyReportActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        end = System.currentTimeMillis() + 30_000;
        while (opened.titles == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(20261207L, opened.weeklyReportItem.getWeek());
        assertEquals(5, ((ViewPager2) opened.findViewById(R.id.view_pager)).getAdapter().getItemCount());
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
