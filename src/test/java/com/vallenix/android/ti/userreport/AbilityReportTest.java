package com.vallenix.android.ti.userreport;

import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.module.home.HomeActivity;
import com.vallenix.android.module.home.HomeTabsTestSupport;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.addon.WebBrowseActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.ArrayList;

import okhttp3.Request;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.QuestionApi;
import unnamed.RetrofitFactory;
import unnamed.Router;

/**
 * The ability report (/{tiCourse}/user/report, a menu item's url) shows what the user's handed-in exercises
 * add up to; the practice tab's report item shows those figures on the report's web page.
 */
@RunWith(RobolectricTestRunner.class)
public class AbilityReportTest {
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
    public void abilityReport_countsTheHandedInExercises() throws Exception {
        logIn(server, "13800000001", "secret123");
        // Handed in before: 501 and 503 (5 of 6 answers right), the mock exams 803 and 804 (3 of 7). Now 601: 101 right, 102 wrong, 103 partly right, 104 not answered.
        QuestionApi.get().submitExercise("xingce", 601L, "["
                + "{\"questionId\":101,\"questionIndex\":0,\"time\":5,\"answer\":{\"type\":201,\"choice\":\"0\"}},"
                + "{\"questionId\":102,\"questionIndex\":1,\"time\":5,\"answer\":{\"type\":201,\"choice\":\"2\"}},"
                + "{\"questionId\":103,\"questionIndex\":2,\"time\":5,\"answer\":{\"type\":201,\"choice\":\"1\"}}]", 1)
                .blockingFirst();

        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.getInstance().open(app, "/xingce/user/report"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        UserReportActivity report = Robolectric.buildActivity(UserReportActivity.class, intent).setup().get();
        TextView answered = report.findViewById(R.id.stat_item_answer_count);
        waitFor(server, () -> answered.getText().length() > 0);

        assertEquals("预测分 56.3", ((TextView) report.findViewById(R.id.text_forecast)).getText().toString());
        assertEquals("已交卷 5 次", ((TextView) report.findViewById(R.id.stat_item_exercise_count)).getText().toString());
        assertEquals("已答 16 题", answered.getText().toString());
        assertEquals("正确率 56%", ((TextView) report.findViewById(R.id.stat_item_correct_rate)).getText().toString());

        // The practice tab's "My report" item opens the in-app browser at the report page, which shows the same figures.
        HomeActivity home = HomeTabsTestSupport.openPractice(server);
        clickText(HomeTabsTestSupport.practiceList(home), "My report");
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(WebBrowseActivity.class.getName(), browser.getComponent().getClassName());
        String url = browser.getStringExtra("url");
        assertEquals(server.baseUrl() + "/fpr/vallenix-one2one-report/report/xingce", url);
        String page = get(url).body().string();
        assertTrue(page, page.contains("Forecast score: 56.3") && page.contains("Exercises handed in: 5")
                && page.contains("Questions answered: 16") && page.contains("Correct rate: 56%"));
        // the other courses' report page names the user: the signed-in one's figures, nobody else's
        assertTrue(get(server.baseUrl() + "/fpr/vallenix-zj-report/new-report/xingce/1001").body().string().contains("Questions answered: 16"));
        assertEquals(401, get(server.baseUrl() + "/fpr/vallenix-zj-report/new-report/xingce/1002").code());
    }

    /** A page fetched as the app's browser does, with the user's session. */
    private static okhttp3.Response get(String url) throws java.io.IOException {
        return RetrofitFactory.getInstance().getClient().newCall(new Request.Builder().url(url).build()).execute();
    }

    /** Taps the view that shows the text (the nearest one that takes taps). */
    private static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        HomeTabsTestSupport.idle();
    }
}
