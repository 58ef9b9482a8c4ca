package com.vallenix.android.ke.activity;

import unnamed.LectureNavigator;
import android.app.Activity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.business.ke.data.Teacher;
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
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.BaseListAdapter;
import unnamed.JsonMapper;

/** A teacher's home, the introduction above the teacher's episodes of the course, newest first. */
@RunWith(RobolectricTestRunner.class)
public class TeacherHomeTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    @Test
    public void teacherHome_showsTheIntroduction_andTheCoursesEpisodesWithTheirRatings() {
        Teacher teacher = JsonMapper.fromJson("{\"id\":11,\"name\":\"Wang Fang\",\"brief\":\"Essay coach\","
                + "\"desc\":\" Ten years of essay classes \",\"score\":4.5}", Teacher.class);
        // as the lecture screens open a teacher's page (/ke/teacher/home/{teacherId})
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(LectureNavigator.openTeacherLectures(host, "gwy", teacher));
        TeacherEpisodeListActivity screen = Robolectric.buildActivity(TeacherEpisodeListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.episode_list);
        waitFor(() -> adapter(list) != null && adapter(list).getDataCount() > 0);

        List<String> titles = new ArrayList<>();
        List<String> scores = new ArrayList<>();
        String intro = null;
        BaseListAdapter<?> adapter = adapter(list);
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row.findViewById(R.id.teacher_desc) != null) {
                intro = ((TextView) row.findViewById(R.id.teacher_desc)).getText().toString();
            }
            if (row.findViewById(R.id.episode_title) != null) {
                titles.add(((TextView) row.findViewById(R.id.episode_title)).getText().toString());
                scores.add(((TextView) row.findViewById(R.id.episode_score_text)).getText().toString());
            }
        }
        assertEquals("Ten years of essay classes", intro);
        // Only the civil-service (gwy) episodes: the first rated 5 and 3, the second 4.
        assertEquals(Arrays.asList("Essay writing: episode 2", "Essay writing: episode 1"), titles);
        assertEquals(Arrays.asList("Rating: 4.0", "Rating: 4.0"), scores);
        assertTrue(server.received().stream().anyMatch(r -> "/android/gwy/v3/teachers/11/episodes".equals(r.get("path"))
                && "0".equals(((Map<?, ?>) r.get("query")).get("start"))));
    }

    /** Opened by the teacher's id alone (as a prime lecture's teacher list does), the page fetches the teacher. */
    @Test
    public void teacherHome_byTheIdAlone_fetchesTheTeacher() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.vallenix.android.module.jingpinban.utils.RouterUtils.openTeacherPage(host, 11);
        TeacherEpisodeListActivity screen = Robolectric.buildActivity(TeacherEpisodeListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.episode_list);
        List<String> intro = new ArrayList<>();
        waitFor(() -> {
            intro.clear();
            for (int i = 0; adapter(list) != null && i < adapter(list).getCount(); i++) {
                View row = adapter(list).getView(i, null, list);
                if (row.findViewById(R.id.teacher_desc) != null) {
                    intro.add(((TextView) row.findViewById(R.id.teacher_desc)).getText().toString());
                }
            }
            return !intro.isEmpty();
        });
        assertEquals(List.of("Wang Fang teaches this lecture."), intro);
    }

    private static BaseListAdapter<?> adapter(ListView list) {
        ListAdapter a = list.getAdapter();
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }
        return (BaseListAdapter<?>) a;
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
