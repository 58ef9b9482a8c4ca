package com.vallenix.android.ke.detail;

import static com.vallenix.android.essay.support.EssayTestSupport.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.ke.detail.comments.LectureCommentsActivity;
import com.vallenix.android.servant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.LoginRequest;
import unnamed.UserStore;

/** A lecture's detail (/{kePrefix}/lecture/detail/{lectureId}): title, price, its episodes and teachers; its comments. */
@RunWith(RobolectricTestRunner.class)
public class LectureDetailTest {
    private ApiServer server;

    @Before
    public void startServerAndLogIn() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
        new LoginRequest(RegUtils.getAccountType("13800000001"), "13800000001",
                RsaUtils.encrypt("secret123")) {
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
    public void aLectureTheUserBought_showsItsPrice_episodesAndTeachers() {
        LectureDetailActivity screen = Robolectric.buildActivity(LectureDetailActivity.class,
                route("/gwy/lecture/detail/302")).setup().get();
        waitFor(() -> screen.findViewById(R.id.contentEpisode) != null);

        assertEquals("Interview practice", text(screen, R.id.lecture_title));
        assertEquals("¥99.00", text(screen, R.id.lecture_price));
        // the user is enrolled in it: the button enters the lecture
        assertEquals("进入课程", text(screen, R.id.lecture_buy));

        screen.findViewById(R.id.tabEpisode).performClick();
        ListView episodes = screen.findViewById(R.id.contentEpisode);
        assertEquals(View.VISIBLE, episodes.getVisibility());
        assertEquals(1, episodes.getAdapter().getCount());
        View row = episodes.getAdapter().getView(0, null, episodes);
        assertEquals("Chen Jie - Interview practice: episode 1", ((TextView) row.findViewById(R.id.episode_title)).getText().toString());

        screen.findViewById(R.id.tabTeacher).performClick();
        assertEquals(2, ((ListView) screen.findViewById(R.id.contentTeacher)).getAdapter().getCount());
    }

    @Test
    public void theLecturesComments_newestFirst_theUsersOwnMarked() {
        LectureCommentsActivity screen = Robolectric.buildActivity(
                LectureCommentsActivity.class, route("/gwy/lecture/comment/301")).setup().get();
        ListView list = screen.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() == 3);

        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.comment_name)).getText().toString());
        }
        // Li Wei is the user: the own comment shows as such
        assertEquals(Arrays.asList("我的评价", "Sun Hao", "Zhao Min"), names);
        assertEquals("Clear and well paced.", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.comment_content)).getText().toString());
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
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
