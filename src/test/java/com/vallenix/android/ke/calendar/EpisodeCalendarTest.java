package com.vallenix.android.ke.calendar;

import static com.vallenix.android.essay.support.EssayTestSupport.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.ke.history.HistoryEpisodeListActivity;
import com.vallenix.android.ke.history.HistoryEpisodeView;
import com.vallenix.android.module.home.HomeActivity;
import com.vallenix.android.module.home.HomeTabsTestSupport;
import com.vallenix.android.servant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.LoginRequest;
import unnamed.UserStore;

/** The calendar of the user's episodes (/episode/calendar): the month's days with episodes, a day's episodes; the watch history. */
@RunWith(RobolectricTestRunner.class)
public class EpisodeCalendarTest {
    private ApiServer server;

    @Before
    public void startServerAndLogIn() throws Exception {
        // the handout helper finds the app's files through the utility library's app, which an earlier test may have set
        Utils.init(RuntimeEnvironment.getApplication());
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
        new LoginRequest(RegUtils.getAccountType("13800000001"), "13800000001", RsaUtils.encrypt("secret123")) {
            @Override
            protected void onSuccess(Object user) {
                UserStore.getInstance().saveUser("13800000001", (User) user);
            }
        }.call(null);
        waitFor(() -> UserStore.getInstance().isLoggedIn());
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    @Test
    public void january2026_marksTheDaysOfTheUsersEpisodes_andADayListsItsEpisodes() {
        // the Me tab's "今日课程" line opens the calendar
        HomeActivity home = HomeTabsTestSupport.openHome(server);
        HomeTabsTestSupport.selectTab(home, "profile");
        ViewGroup me = home.getSupportFragmentManager().findFragmentByTag("profile").getView().findViewById(R.id.list);
        HomeTabsTestSupport.waitFor(server, () -> HomeTabsTestSupport.texts(me).contains("今日课程 2 节"));
        me.findViewById(R.id.profile_me_card_lectures).performClick();
        CalendarCompactActivity screen = Robolectric.buildActivity(CalendarCompactActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TextView month = screen.findViewById(R.id.calendar_month);
        for (int i = 0; i < 240 && !"2026年1月".equals(month.getText().toString()); i++) {
            screen.findViewById(R.id.calendar_prev).performClick();
        }
        ViewGroup days = screen.findViewById(R.id.calendar_days);
        waitFor(() -> day(days, "8").getCurrentTextColor() == 0xff3c7cfc);

        // the episodes of the user's lectures (301, 302, 304) start on the 1st, 2nd, 3rd and 8th
        for (String d : new String[] {"1", "2", "3", "8"}) {
            assertEquals(d, 0xff3c7cfc, day(days, d).getCurrentTextColor());
        }
        assertEquals(0xff3c464f, day(days, "9").getCurrentTextColor());

        day(days, "8").performClick();
        ViewGroup episodes = screen.findViewById(R.id.calendar_episodes);
        waitFor(() -> episodes.getChildCount() == 1);
        assertEquals("Interview practice: episode 1", ((TextView) episodes.getChildAt(0).findViewById(R.id.episode_title)).getText().toString());
        assertEquals("Chen Jie", ((TextView) episodes.getChildAt(0).findViewById(R.id.episode_teacher_name)).getText().toString());
    }

    @Test
    public void history_listsTheWatchedEpisodes_latestFirst_withCourseContentAndProgress() {
        HistoryEpisodeListActivity screen = Robolectric.buildActivity(HistoryEpisodeListActivity.class,
                route("/my/history/episode/list")).setup().get();
        ViewGroup episodes = screen.findViewById(R.id.history_episodes);
        waitFor(() -> episodes.getChildCount() == 2);

        HistoryEpisodeView latest = (HistoryEpisodeView) episodes.getChildAt(0);
        assertEquals("Essay writing: episode 2", latest.binding.episodeTitle.getText().toString());
        assertEquals("Wang Fang", latest.binding.teacherName.getText().toString());
        assertEquals("Essay writing basics", latest.binding.contentTitle.getText().toString());
        assertEquals("Civil service", latest.binding.courseName.getText().toString());
        assertEquals("观看至42%", latest.binding.watchStatus.getText().toString());
        HistoryEpisodeView earlier = (HistoryEpisodeView) episodes.getChildAt(1);
        assertEquals("Essay writing: episode 1", earlier.binding.episodeTitle.getText().toString());
        assertEquals("已看完", earlier.binding.watchStatus.getText().toString());
        // episode 7001 has a handout, 7002 none
        assertEquals(screen.getString(R.string.episode_material_none_tip), latest.binding.materialText.getText().toString());
        assertEquals(screen.getString(R.string.ke_episode_material_download), earlier.binding.materialText.getText().toString());
    }

    private static TextView day(ViewGroup days, String text) {
        for (int i = 0; i < days.getChildCount(); i++) {
            TextView cell = (TextView) days.getChildAt(i);
            if (text.equals(cell.getText().toString())) {
                return cell;
            }
        }
        throw new AssertionError("no day " + text);
    }

    private void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out; server got " + server.received(), condition.getAsBoolean());
    }
}
