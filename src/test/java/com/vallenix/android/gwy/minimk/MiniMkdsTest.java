package com.vallenix.android.gwy.minimk;

import static com.vallenix.android.gwy.MockexamTestSupport.idle;
import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.gwy.minimk.report.MiniMkdsReportActivity;
import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.Router;

/** The running mini mock exam is started from its info page's button, answered and handed in; its page then offers the report, which counts the answers
 * under the user's standing among the exam's candidates. */
@RunWith(RobolectricTestRunner.class)
public class MiniMkdsTest {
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
    public void miniMock_start_handIn_report() throws Exception {
        logIn(server, "13800000001", "secret123");
        // The mini mock exam opens by its route ("/xingce/miniJam/latest", the minimk route table).
        assertTrue(Router.getInstance().open(RuntimeEnvironment.getApplication(), "/xingce/miniJam/latest"));
        Intent infoIntent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<MiniMkdsInfoActivity> infoPage = Robolectric.buildActivity(MiniMkdsInfoActivity.class, infoIntent).setup();
        MiniMkdsInfoActivity info = infoPage.get();
        Button action = info.findViewById(R.id.action);
        waitFor(server, () -> "开始闯关".equals(action.getText().toString()) && action.isEnabled());
        assertTrue(((TextView) info.findViewById(R.id.desc)).getText().toString().startsWith("Mini mock exam 12"));

        // the start button opens "/xingce/minimk/create" through the minimk route table
        action.performClick();
        Intent create = Shadows.shadowOf(info).getNextStartedActivity();
        assertEquals(MiniMkQuestionActivity.class.getName(), create.getComponent().getClassName());
        MiniMkQuestionActivity exam = Robolectric.buildActivity(MiniMkQuestionActivity.class, create).setup().get();
        ViewPager pager = exam.findViewById(R.id.view_pager);
        waitFor(server, () -> pager.getAdapter() != null);
        turnTo(pager, 0, CheckBox.class, 4).get(2).performClick();       // question 104: right
        List<EditText> blanks = turnTo(pager, 1, EditText.class, 2);       // question 105: one blank right
        blanks.get(0).setText("Paris");
        blanks.get(1).setText("the Rhine");
        idle();
        exam.findViewById(R.id.question_bar_submit).performClick();
        waitFor(server, exam::isFinishing);

        infoPage.pause().resume();
        waitFor(server, () -> "查看报告".equals(action.getText().toString()));
        // the report button opens "/xingce/report/minimkds/{exerciseId}" through the route table
        action.performClick();
        Intent reportIntent = Shadows.shadowOf(info).getNextStartedActivity();
        while (!MiniMkdsReportActivity.class.getName().equals(reportIntent.getComponent().getClassName())) {
            reportIntent = Shadows.shadowOf(info).getNextStartedActivity();
        }
        MiniMkdsReportActivity report = Robolectric.buildActivity(MiniMkdsReportActivity.class, reportIntent).setup().get();
        ViewGroup content = report.findViewById(R.id.content_view);
        waitFor(server, () -> content.getChildCount() > 0);
        View header = content.getChildAt(0);
        assertEquals("Mini mock exam 12", ((TextView) header.findViewById(R.id.title_view)).getText().toString());
        // the header: the user's standing among the exam's two candidates (the other got none right)
        assertEquals("1 100%", ((TextView) header.findViewById(R.id.total_user_count)).getText() + " "
                + ((TextView) header.findViewById(R.id.beat_user_count)).getText());
        assertTrue(((TextView) header.findViewById(R.id.join_status_view)).getText().toString().startsWith("共2人参加模考（截止至"));
        assertEquals("答对 1 / 2 题", firstLine(content));
    }

    private static <T extends View> List<T> turnTo(ViewPager pager, int page, Class<T> type, int count) {
        pager.setCurrentItem(page, false);
        idle();
        List<T> found = new ArrayList<>();
        waitFor(server, () -> {
            found.clear();
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() - pager.getScrollX() == 0) {
                    collect(pager.getChildAt(i), type, found);
                }
            }
            return found.size() == count;
        });
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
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
