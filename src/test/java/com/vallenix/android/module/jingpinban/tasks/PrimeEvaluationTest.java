package com.vallenix.android.module.jingpinban.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.servant.R;

import com.vallenix.android.essay.support.EssayTestSupport;
import com.vallenix.android.module.jingpinban.evaluation.report.EvaluationReportActivity;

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
 * A premium class's entry evaluation (/jingpinban/evaluation/{evaluationId}, as a task opens
 * it): the teachers' suggestions and each subject's progress with its papers.
 */
@RunWith(RobolectricTestRunner.class)
public class PrimeEvaluationTest {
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
    public void showsTheEvaluationBySubject() {
        Intent intent = EssayTestSupport.route("/jingpinban/evaluation/8201");
        JPBPrimeEvaluationActivity activity =
                Robolectric.buildActivity(JPBPrimeEvaluationActivity.class, intent).setup().get();
        RecyclerView list = activity.recyclerView;
        waitFor(() -> list.getAdapter() != null);
        List<String> rows = rows(list);
        assertEquals("Entry evaluation: spring class|Finish the papers below; your teachers plan the class from them.|", rows.get(0));
        assertEquals("Essay|Outline before you write; keep each paragraph to one point.|Chen Jie", rows.get(1));
        assertEquals("Essay||1/2", rows.get(2));
        assertEquals("Essay paper A|5 questions|已完成", rows.get(3));
        assertEquals("Essay paper B|4 questions|去完成", rows.get(4));
        assertEquals("Aptitude||0/1", rows.get(5));
    }

    /** The evaluation's report: /jingpinban/evaluation/report/{evaluationId} shows the evaluation and each subject's suggestion with its teacher. */
    @Test
    public void report_byItsRoute_showsTheTeachersSuggestions() {
        EvaluationReportActivity report = Robolectric.buildActivity(EvaluationReportActivity.class,
                EssayTestSupport.route("/jingpinban/evaluation/report/8201")).setup().get();
        waitFor(() -> report.content.getChildCount() == 2);
        assertEquals("Entry evaluation: spring class", ((TextView) report.content.getChildAt(0)).getText().toString());
        assertEquals("Essay · Chen Jie：Outline before you write; keep each paragraph to one point.",
                ((TextView) report.content.getChildAt(1)).getText().toString());
    }

    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String title = ((TextView) row.findViewById(R.id.title)).getText().toString();
            String subtitle = ((TextView) row.findViewById(R.id.subtitle)).getText().toString();
            String status = ((TextView) row.findViewById(R.id.status)).getText().toString();
            rows.add(title + "|" + subtitle + "|" + status);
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
