package com.vallenix.android.gwy.mkds.report;

import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.vallenix.android.servant.R;
import com.vallenix.android.uni.feature.mkds.activity.MkdsReportActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

import server.ApiServer;
import unnamed.ApiHost;

/**
 * J059: the other version's report of an ended mock exam (declared; nothing opens it, so by intent)
 * recommends the lecture that teaches the keypoints of the user's exercise.
 */
@RunWith(RobolectricTestRunner.class)
public class J059OlderReportTest {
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
    public void report_recommendsLectureOfKeypoints() throws Exception {
        logIn(server, "13800000002", "pass4567");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MkdsReportActivity.class)
                .putExtra("tiCourse", "xingce").putExtra("jamId", 803);
        MkdsReportActivity activity = Robolectric.buildActivity(MkdsReportActivity.class, intent).setup().get();
        waitFor(server, () -> activity.findViewById(R.id.recommend_exercise_banner) != null
                && ((TextView) activity.findViewById(R.id.recommend_exercise_banner)).length() > 0);
        // Three of its four questions are on the numbers keypoints that lecture 305 teaches.
        assertEquals("Numerical reasoning", ((TextView) activity.findViewById(R.id.recommend_exercise_banner)).getText().toString());
    }
}
