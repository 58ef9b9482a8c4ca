package com.vallenix.android.module.jingpinban.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.reservation.detail.ReservationSubjectActivity;
import com.vallenix.android.module.jingpinban.reservation.result.ReservationResultActivity;
import com.vallenix.android.module.jingpinban.reservation.subjects.AllSubjectActivity;
import com.vallenix.android.servant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;

/**
 * A reservation of premium-class subjects (/jingpinban/reservation/detail/{userReservationId}):
 * its themes, all the themes offered, and confirming it, after which its result says so.
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectReservationTest {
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
    public void reservation_showsItsThemes_andIsConfirmed() {
        Intent intent = new Intent().putExtra("userReservationId", 9401L);
        ReservationSubjectActivity detail = Robolectric.buildActivity(ReservationSubjectActivity.class, intent).setup().get();
        RecyclerView themes = detail.findViewById(R.id.recycler_view);
        waitFor(() -> themes.getAdapter() != null);
        assertEquals(List.of("Policy essays: structure / Essay", "Structured interview answers / Interview"), rows(themes));

        AllSubjectActivity all = Robolectric.buildActivity(AllSubjectActivity.class, intent).setup().get();
        RecyclerView allThemes = all.findViewById(R.id.recycler_view);
        waitFor(() -> allThemes.getAdapter() != null);
        assertEquals(4, rows(allThemes).size());

        ReservationResultActivity before = Robolectric.buildActivity(ReservationResultActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) before.findViewById(R.id.description)).length() > 0);
        assertEquals("预约未完成", ((TextView) before.findViewById(R.id.description)).getText().toString());

        View submit = detail.findViewById(R.id.submit);
        assertEquals(View.VISIBLE, submit.getVisibility());
        submit.performClick();
        waitFor(detail::isFinishing);
        assertTrue(server.received().stream().anyMatch(r ->
                "/primelecture/android/user_reservations/9401/confirm".equals(r.get("path"))));

        ReservationResultActivity result = Robolectric.buildActivity(ReservationResultActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) result.findViewById(R.id.description)).length() > 0);
        assertEquals("预约成功", ((TextView) result.findViewById(R.id.description)).getText().toString());

        // a confirmed reservation goes straight to its result
        Activity again = Robolectric.buildActivity(ReservationSubjectActivity.class, intent).setup().get();
        waitFor(again::isFinishing);
    }

    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.content)).getText() + " / "
                    + ((TextView) row.findViewById(R.id.type)).getText());
        }
        return rows;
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
