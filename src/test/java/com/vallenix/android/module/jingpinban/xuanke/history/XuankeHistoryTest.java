package com.vallenix.android.module.jingpinban.xuanke.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.xuanke.home.XuankeHomeActivity;
import com.vallenix.android.module.jingpinban.xuanke.theme.CancelThemeActivity;
import com.vallenix.android.servant.R;

import com.vallenix.android.essay.support.EssayTestSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.Map;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.Router;

/** The selection history of a prime lecture, as /jingpinban/lessonArrangement/history/{lectureId} opens it. */
@RunWith(RobolectricTestRunner.class)
public class XuankeHistoryTest {
    /** The lesson arrangement: /jingpinban/lessonArrangement/{taskId} lists the task's themes; submitting the chosen ones (through the selection sheet) closes the selection. */
    @Test
    public void arrangement_byItsRoute_submitsTheChosenThemes() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/jingpinban/lessonArrangement/7101"));
        XuankeHomeActivity home = Robolectric.buildActivity(XuankeHomeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> "Autumn themes".equals(home.binding.title.getText().toString()));
        assertEquals("提交(已选2)", home.binding.submit.getText().toString());
        assertEquals(View.VISIBLE, home.binding.submitBar.getVisibility());

        home.binding.submit.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup rows = (ViewGroup) sheet.getChildAt(0);
        assertEquals("Policy essays", ((TextView) rows.getChildAt(1)).getText().toString());
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        waitFor(() -> home.binding.submitBar.getVisibility() == View.GONE);
        assertFalse(home.binding.submit.isShown());
        assertTrue(server.received().stream().anyMatch(r -> "/primelecture/android/xuanke/submit".equals(r.get("path"))));
    }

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
    public void history_listsTheLecturesSelections_latestFirst() {
        // the router hands path variables over as strings
        Intent intent = EssayTestSupport.route("/jingpinban/lessonArrangement/history/501");
        XuankeHistoryActivity activity = Robolectric.buildActivity(XuankeHistoryActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.xuanke_history_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        assertEquals("Summer themes: interview practice", text(list, 0, R.id.jpb_xuanke_history_title));
        assertEquals("Spring themes: essay writing", text(list, 1, R.id.jpb_xuanke_history_title));
        assertEquals(activity.getString(R.string.jpb_xuanke_status_open), text(list, 0, R.id.jpb_xuanke_history_status));
        assertEquals(activity.getString(R.string.jpb_xuanke_status_expired), text(list, 1, R.id.jpb_xuanke_history_status));
        Map<String, Object> last = server.received().get(server.received().size() - 1);
        assertEquals("/primelecture/android/xuanke/history", last.get("path"));
        assertEquals("501", ((Map<?, ?>) last.get("query")).get("lectureId"));
    }

    /** /jingpinban/lessonArrangement/cancelTheme: a reserved interval is cancelled once; the screen closes either way. */
    @Test
    public void cancelTheme_cancelsAReservedIntervalOnce() {
        Intent intent = new Intent().putExtra("taskId", "7002").putExtra("intervalId", "55")
                .putExtra("themeReservationId", "9");
        CancelThemeActivity first = Robolectric.buildActivity(CancelThemeActivity.class, intent).setup().get();
        waitFor(first::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(first).getResultCode());
        assertEquals(9L, shadowOf(first).getResultIntent().getLongExtra("canceled_theme_id", 0));

        CancelThemeActivity again = Robolectric.buildActivity(CancelThemeActivity.class, intent).setup().get();
        waitFor(again::isFinishing);
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) {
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
        assertTrue("timed out; server got " + server.received(), condition.getAsBoolean());
    }
}
