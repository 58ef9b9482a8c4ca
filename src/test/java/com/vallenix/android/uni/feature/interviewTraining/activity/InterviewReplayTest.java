package com.vallenix.android.uni.feature.interviewTraining.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.business.common.model.KeCourseSet;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.ke.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.JsonUtils;
import unnamed.KeCourseSetStore;

/**
 * The replayed interview-training lectures, each opening its replayed episodes (a first page of ten)
 * under its PC code. Nothing built opens the interview-training home, so the lists open by the intents
 * that the feature's ActivityUtils gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class InterviewReplayTest {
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

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void listsTheLecturesReplays_underItsPcCode() {
        KeCourseSetStore.getInstance().setKeCourseSet(JsonUtils.fromJson("{\"prefix\":\"gwy\"}", KeCourseSet.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplayEpisodeListActivity.class)
                .putExtra("lectureId", 701)
                .putExtra("title", "Structured interview");
        ReplayEpisodeListActivity activity = Robolectric.buildActivity(ReplayEpisodeListActivity.class, intent)
                .setup().get();
        ListView list = activity.findViewById(R.id.episode_list);
        TextView code = activity.findViewById(R.id.episode_extra_info);
        waitFor(() -> rows(list) >= 3 && code.getVisibility() == View.VISIBLE);

        assertEquals("server got " + server.received(), 3, rows(list));
        assertEquals("Replay 1: structured questions", ((Episode) list.getItemAtPosition(0)).getTitle());
        assertEquals("Replay 3: self introduction", ((Episode) list.getItemAtPosition(2)).getTitle());
        assertEquals(activity.getString(R.string.episode_list_pc_code, "PC-7012"), code.getText().toString());
        assertTrue(server.received().stream().anyMatch(r ->
                "/android/gwy/interview_training/lectures/701/replay_episodes".equals(r.get("path"))
                        && "0".equals(((Map<?, ?>) r.get("query")).get("start"))
                        && "10".equals(((Map<?, ?>) r.get("query")).get("len"))));
    }

    @Test
    public void listsTheReplayedLectures_andOpensOnesEpisodes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplayLectureListActivity.class);
        ReplayLectureListActivity activity = Robolectric.buildActivity(ReplayLectureListActivity.class, intent)
                .setup().get();
        ListView list = activity.findViewById(com.vallenix.android.servant.R.id.list_view);
        // the rows are the lectures once they are loaded (before, the list holds only its loading rows)
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1 && list.getAdapter().getView(0, null, list)
                .findViewById(com.vallenix.android.servant.R.id.interview_replay_lecture_name) != null);

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Structured interview",
                ((TextView) row.findViewById(com.vallenix.android.servant.R.id.interview_replay_lecture_name)).getText().toString());
        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReplayEpisodeListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(701L, next.getLongExtra("lectureId", 0));
    }
}
