package com.vallenix.android.essay.feature.jam.home;

import static com.vallenix.android.essay.support.EssayTestSupport.logIn;
import static com.vallenix.android.essay.support.EssayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

/** J070: the essay mock exams (/essay/jam/list): the recommended one first, each with its state now. */
@RunWith(RobolectricTestRunner.class)
public class J070Test {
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
    public void jamList_showsTheServersJamsWithTheirState_enterOnlyWhileRunning() throws Exception {
        logIn(server, "13800000001", "secret123");
        ShenlunMkdsHomeActivity activity = Robolectric.buildActivity(ShenlunMkdsHomeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Shown once the running times came back (the second answer of the model).
        waitFor(server, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4
                && server.received().stream().anyMatch(r -> "/android/shenlun/jams/running".equals(r.get("path"))));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);

        assertEquals("Recommended for your exam province", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("National essay mock exam, round 3", text(list, 1, R.id.jam_detail_title));
        assertEquals("考试进行中", text(list, 1, R.id.time_title));
        assertTrue(list.getChildAt(1).findViewById(R.id.jam_enter_exam).isEnabled());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.jam_note_bg).getVisibility());
        // Tomorrow's exam: Li Wei has not enrolled; no entering yet.
        assertEquals("Provincial essay mock exam", text(list, 2, R.id.jam_detail_title));
        assertEquals("报名中", text(list, 2, R.id.time_title));
        assertFalse(list.getChildAt(2).findViewById(R.id.jam_enter_exam).isEnabled());
        assertEquals("考试已结束", text(list, 3, R.id.time_title));
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
