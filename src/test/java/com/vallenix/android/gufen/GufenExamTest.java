package com.vallenix.android.gufen;

import static com.vallenix.android.gwy.MockexamTestSupport.idle;
import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.gufen.enroll.GufenEnrollActivity;
import com.vallenix.android.gufen.history.GufenHistoryActivity;
import com.vallenix.android.gufen.question.GufenExerciseActivity;
import com.vallenix.android.gufen.report.GufenReportActivity;
import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;
import unnamed.ApiHost;

/** From the forecast home the user answers the running forecast exam, hands it in and gets its report and history entry. */
@RunWith(RobolectricTestRunner.class)
public class GufenExamTest {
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
    public void forecast_answer_report_history() throws Exception {
        logIn(server, "13800000001", "secret123");
        Intent home = new Intent(RuntimeEnvironment.getApplication(), GufenEnrollActivity.class).putExtra("tiCourse", "xingce");
        GufenEnrollActivity enroll = Robolectric.buildActivity(GufenEnrollActivity.class, home).setup().get();
        LinearLayout rows = enroll.findViewById(R.id.content_view);
        waitFor(server, () -> rows.getChildCount() == 2);
        assertEquals("Provincial exam score forecast", ((TextView) rows.getChildAt(1).findViewById(R.id.title)).getText().toString());
        Button start = rows.getChildAt(1).findViewById(R.id.mkds_action_enroll);
        assertEquals("开始估分", start.getText().toString());
        start.performClick();

        GufenExerciseActivity exercise = next(enroll, GufenExerciseActivity.class);
        ViewPager pager = exercise.findViewById(R.id.view_pager);
        waitFor(server, () -> pager.getAdapter() != null);
        pick(pager, 0, 0);        // question 101: right
        pick(pager, 1, 1, 3);     // question 103: both right options
        exercise.findViewById(R.id.question_bar_submit).performClick();
        waitFor(server, exercise::isFinishing);

        GufenReportActivity report = next(exercise, GufenReportActivity.class);
        ViewGroup content = report.findViewById(R.id.content_view);
        waitFor(server, () -> content.getChildCount() > 0);
        assertEquals("Provincial exam score forecast", ((TextView) content.getChildAt(0).findViewById(R.id.title_text_view)).getText().toString());
        assertEquals("答对 2 / 2 题", firstLine(content));

        GufenHistoryActivity history = Robolectric.buildActivity(GufenHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GufenHistoryActivity.class).putExtra("tiCourse", "xingce"))
                .setup().get();
        LinearLayout items = history.findViewById(R.id.content_view);
        waitFor(server, () -> items.getChildCount() == 1);
        items.getChildAt(0).performClick();
        assertEquals(GufenReportActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
    }

    /** The screen the activity opened, started from the intent it sent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void pick(ViewPager pager, int page, int... choices) {
        pager.setCurrentItem(page, false);
        idle();
        List<CheckBox> options = new ArrayList<>();
        waitFor(server, () -> {
            options.clear();
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() - pager.getScrollX() == 0) {
                    collect(pager.getChildAt(i), options);
                }
            }
            return options.size() == 4;
        });
        for (int c : choices) {
            options.get(c).performClick();
            idle();
        }
    }

    private static void collect(View view, List<CheckBox> found) {
        if (view instanceof CheckBox) {
            found.add((CheckBox) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The first line of text the report adds after its blocks. */
    private static String firstLine(ViewGroup content) {
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof TextView) {
                return ((TextView) content.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }
}
