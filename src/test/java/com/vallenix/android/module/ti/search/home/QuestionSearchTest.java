package com.vallenix.android.module.ti.search.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.vallenix.android.business.tiku.common.model.CourseWithConfig;
import com.vallenix.android.gwy.MockexamTestSupport;
import com.vallenix.android.gwy.question.browse.SearchSolutionActivity;
import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.CourseSetNavigator;
import unnamed.EventLogger;

/**
 * The practice tab's search (as its search button opens it for the followed course set): the
 * photo-search entry shows while nothing is typed; the typed words find the course's questions,
 * matches highlighted, each with its type and source; a material's row opens the material's questions.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionSearchTest {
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
    public void typedWords_findTheCoursesQuestions() throws Exception {
        MockexamTestSupport.logIn(server, "13800000001", "secret123");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CourseWithConfig course = new Gson().fromJson("{\"id\":1,\"name\":\"Aptitude\",\"prefix\":\"xingce\"}", CourseWithConfig.class);
        CourseSetNavigator.open("gwy", home, Collections.singletonList(course));
        Intent intent = shadowOf(home).getNextStartedActivity();
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        View picSearch = screen.findViewById(R.id.fl_pic_search);
        waitFor(() -> picSearch.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.tab_layout).getVisibility());

        EditText edit = screen.findViewById(R.id.search_bar_edit);
        edit.setText("rule");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        RecyclerView list = screen.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, picSearch.getVisibility());

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            ViewGroup title = row.findViewById(R.id.question_title_view);
            rows.add(((TextView) title.getChildAt(0)).getText() + " | " + ((TextView) row.findViewById(R.id.source_view)).getText());
        }
        assertEquals("[单选题]Which of the following statements about the rule of law is correct? | 来源：2023 National Exam", rows.get(0));
        assertTrue(rows.get(1), rows.get(1).startsWith("[材料]") && rows.get(1).contains("the rule of data") && rows.get(1).endsWith("来源：2024 National Exam"));
        assertTrue(server.received().stream().anyMatch(r -> "/android/vallenix-question-search/question".equals(r.get("path"))));

        list.getChildAt(1).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Activity solution = Robolectric.buildActivity(SearchSolutionActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        waitFor(() -> shows(solution.getWindow().getDecorView(), "the growth of the digital economy depends on the rule of data"));

        // a blank-filling question's solution renders its UBB content: blanks, not the [u] markup
        Activity blanks = Robolectric.buildActivity(SearchSolutionActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SearchSolutionActivity.class).putExtra("tiCourse", "xingce").putExtra("questionId", 105L)).setup().get();
        waitFor(() -> shows(blanks.getWindow().getDecorView(), "The capital of France is"));
        assertTrue(!shows(blanks.getWindow().getDecorView(), "[u]"));
    }

    @Test
    public void essayPaperTap_reportsWhatWasTapped() throws Exception {
        MockexamTestSupport.logIn(server, "13800000001", "secret123");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SearchEssayPaperFragment tab = new SearchEssayPaperFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.search("county", true);
        RecyclerView list = host.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        EventLogger.clear();
        list.getChildAt(1).performClick();
        Map<String, Object> report = EventLogger.getEvents().stream().filter(e -> e.name.equals("40002")).findFirst().get().params;
        assertEquals("county 2 602", report.get("query") + " " + report.get("object_type") + " " + report.get("click_object_id"));
    }

    @Test
    public void essayQuestionTap_reportsWhatWasTapped() throws Exception {
        MockexamTestSupport.logIn(server, "13800000001", "secret123");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SearchEssayQuestionFragment tab = SearchEssayQuestionFragment.newInstance("shenlun", 1, false, "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.search("old town", true);
        RecyclerView list = host.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        EventLogger.clear();
        list.getChildAt(1).performClick();
        Map<String, Object> report = EventLogger.getEvents().stream().filter(e -> e.name.equals("40002")).findFirst().get().params;
        assertEquals("old town 502 shenlun", report.get("query") + " " + report.get("click_object_id") + " " + report.get("course_id"));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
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
        assertTrue("timed out; server got " + server.received(), condition.getAsBoolean());
    }
}
