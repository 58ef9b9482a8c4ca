package com.vallenix.android.training_camp.summary.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.training_camp.exercise.CampSubjectReportActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.LoginRequest;
import unnamed.Router;
import unnamed.UserStore;

/**
 * A camp exercise's note (/{coursePrefix}/trainingCamp/note/{productId}/{exerciseId}): loaded, edited, saved;
 * a camp subject exercise's report (/{tiCourse}/camp/subject/exercise/{exerciseId}/report) from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CampNoteTest {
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
    public void showsTheStoredNote_andSavesTheEditedOne() {
        Intent intent = new Intent().putExtra("coursePrefix", "xingce").putExtra("productId", "301")
                .putExtra("exerciseId", "9001");
        CampEditNoteActivity page = Robolectric.buildActivity(CampEditNoteActivity.class, intent).setup().get();
        waitFor(() -> page.adapter != null);
        assertEquals("Graph questions: read the axis units first.", page.content.getText().toString());

        page.content.setText("Check the units, then the scale.");
        page.titleBar.getRightTextView().performClick();
        waitFor(page::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        CampNote saved = (CampNote) shadowOf(page).getResultIntent().getSerializableExtra(CampNote.class.getName());
        assertEquals("Check the units, then the scale.", saved.getContent());
        Map<String, Object> post = server.received().stream()
                .filter(r -> "POST".equals(r.get("method"))).reduce((a, b) -> b).get();
        assertEquals("/android/xingce/v3/user_shuati/notes", post.get("path"));
        @SuppressWarnings("unchecked")
        Map<String, String> form = (Map<String, String>) post.get("form");
        assertEquals("9001", form.get("exercise_id"));
        assertEquals("Check the units, then the scale.", form.get("content"));
    }

    @Test
    public void subjectReport_byRoute_showsTheScoreAndTheSummaryOfTheHandedInExercise() throws Exception {
        new LoginRequest(RegUtils.getAccountType("13800000002"), "13800000002", RsaUtils.encrypt("pass4567")) {
            @Override
            protected void onSuccess(Object user) {
                UserStore.getInstance().saveUser("13800000002", (User) user);
            }
        }.call(null);
        waitFor(() -> UserStore.getInstance().isLoggedIn());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/xingce/camp/subject/exercise/604/report"));
        Intent next = shadowOf(host).getNextStartedActivity();
        CampSubjectReportActivity report = Robolectric.buildActivity(CampSubjectReportActivity.class, next).setup().get();
        waitFor(() -> report.mixReport != null);
        List<String> texts = new ArrayList<>();
        collectTexts(report.contentView, texts);
        // the score block (score over full mark, the exercise's kind), then the summary: full mark, score
        assertEquals("2", texts.get(texts.indexOf("得分") + 1));
        assertEquals("/10.0", texts.get(texts.indexOf("得分") + 2));
        assertTrue(texts.contains("练习类型：Daily practice: mixed 6"));
        assertEquals("满分", texts.get(texts.indexOf("10分") + 1));
        assertEquals("得分", texts.get(texts.indexOf("2分") + 1));
        assertEquals("/android/xingce/exercises/604/report/v2", server.received().stream()
                .map(r -> r.get("path")).filter(p -> String.valueOf(p).contains("/report")).findFirst().get());
        // the title bar's back (its first view) leaves the report
        report.titleBar.getChildAt(0).performClick();
        assertTrue(report.isFinishing());
        UserStore.getInstance().clearUser();
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
