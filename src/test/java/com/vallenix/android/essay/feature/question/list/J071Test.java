package com.vallenix.android.essay.feature.question.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.essay.feature.home.EssayCategory;
import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;

/** J071: the essay questions of one category (/essay/question/list, the category as its request param). */
@RunWith(RobolectricTestRunner.class)
public class J071Test {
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
    public void questionList_showsTheCategorysQuestionsTheServerSent() {
        Intent intent = new Intent().putExtra("essayCategory", new EssayCategory(1, "Summary"));
        QuestionListActivity activity = Robolectric.buildActivity(QuestionListActivity.class, intent).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        assertEquals("Summary", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // The first question has a video: its title is the icon (on a placeholder), a space, the text.
        assertEquals("  Summarise the main problems of rural elderly care described in the materials.", text(list, 0, R.id.title));
        assertEquals("2024 national exam, paper A", text(list, 0, R.id.subtitle));
        assertEquals("1280人完成", text(list, 0, R.id.finish_count));
        assertEquals("Summarise the measures the county took to revive its old town.", text(list, 1, R.id.title));
        assertEquals("640人完成", text(list, 1, R.id.finish_count));
        // Not signed in: no exercise of the user's, no state.
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.finish_status).getVisibility());
        Map<String, Object> last = server.received().get(server.received().size() - 1);
        assertEquals("/android/shenlun/questions", last.get("path"));
        assertEquals("1", ((Map<?, ?>) last.get("query")).get("questionType"));
        assertEquals("0", ((Map<?, ?>) last.get("query")).get("toPage"));
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        idle();
        assertTrue("timed out; server got " + server.received(), condition.getAsBoolean());
    }
}
