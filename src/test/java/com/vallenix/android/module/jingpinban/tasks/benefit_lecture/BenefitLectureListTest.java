package com.vallenix.android.module.jingpinban.tasks.benefit_lecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.servant.R;

import com.vallenix.android.essay.support.EssayTestSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;

/** The bonus lectures of a prime lecture, as /jingpinban/benefitLectures?lectureId= opens them. */
@RunWith(RobolectricTestRunner.class)
public class BenefitLectureListTest {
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
    public void list_showsThisLecturesBonusLectures_withTeachers() {
        Intent intent = EssayTestSupport.route("/jingpinban/benefitLectures?lectureId=501&keCourse=gwy");
        BenefitLectureListActivity activity = Robolectric.buildActivity(BenefitLectureListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.xuanke_history_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        assertEquals("Free bonus: current affairs weekly · Chen Jie", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Free bonus: public knowledge basics · Wang Fang, Sun Hao",
                ((TextView) list.getChildAt(1)).getText().toString());
    }

    @Test
    public void failedLoad_closesTheScreen() {
        server.stop();
        try {
            Intent intent = new Intent().putExtra("lectureId", "501");
            BenefitLectureListActivity activity = Robolectric.buildActivity(BenefitLectureListActivity.class, intent).setup().get();
            waitFor(activity::isFinishing);
        } finally {
            try {
                server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
                System.setProperty(ApiHost.PROPERTY, server.baseUrl());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
