package com.vallenix.android.gwy.question.exercise.question;

import static com.vallenix.android.gwy.MockexamTestSupport.idle;
import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.gwy.question.exercise.report.ReportActivity;
import com.vallenix.android.module.home.HomeActivity;
import com.vallenix.android.module.home.HomeTabsTestSupport;
import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.Router;

/** Answering an exercise's questions and handing it in gives the report the server works out from the answers. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseHandInTest {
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
    public void answerAndHandIn_reportCountsEachAnswer() throws Exception {
        logIn(server, "13800000001", "secret123");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/xingce/exercise/601"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);

        pick(activity, pager, 0, 0);      // right
        pick(activity, pager, 1, 2);      // wrong
        pick(activity, pager, 2, 1);      // one of the two right options: partly right
        // the fourth question is left unanswered; the fifth's two blanks are filled right
        fill(pager, 4, "Paris", "the Seine");
        write(activity, pager, 5, "Four days give people time to rest, so they work better.");
        activity.findViewById(R.id.question_bar_submit).performClick();
        waitFor(server, activity::isFinishing);

        // the hand-in opens the exercise's report
        Intent reportIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), reportIntent.getComponent().getClassName());
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, reportIntent).setup().get();
        ViewGroup content = report.findViewById(R.id.content_view);
        waitFor(server, () -> content.getChildCount() > 0);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof TextView) {
                lines.add(((TextView) content.getChildAt(i)).getText().toString());
            }
        }
        assertEquals(List.of("答对 2 / 6 题",
                "第1题 正确", "第2题 错误", "第3题 部分正确", "第4题 未作答", "第5题 正确", "第6题 已作答",
                "Sentence completion: 1 / 1", "Number series: 0 / 2", "Travel problems: 0 / 1",
                "General knowledge: 1 / 1", "Argument writing: 0 / 1", "查看解析"), lines);
    }

    /** A keypoint's row on the practice tab makes a practice of the keypoint's questions. */
    @Test
    public void keypointTap_makesAPracticeOfItsQuestions() {
        HomeActivity home = HomeTabsTestSupport.openPractice(server);
        for (View row : HomeTabsTestSupport.rows(HomeTabsTestSupport.practiceList(home))) {
            if (HomeTabsTestSupport.texts((ViewGroup) row).contains("Verbal comprehension")) {
                row.performClick();
            }
        }
        idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // the keypoint's questions and those of the keypoints under it: 101 (sentence completion) answered right,
        // 3103 (reading comprehension) left
        pick(activity, pager, 0, 0);
        // the bar: the keypoint's name and the hand-in
        assertTrue(HomeTabsTestSupport.texts(activity.findViewById(R.id.question_bar)).contains("Verbal comprehension"));
        assertTrue(activity.findViewById(R.id.question_bar_submit).isShown());
        activity.findViewById(R.id.question_bar_submit).performClick();
        waitFor(server, activity::isFinishing);
        Intent reportIntent = shadowOf(activity).getNextStartedActivity();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, reportIntent).setup().get();
        ViewGroup content = report.findViewById(R.id.content_view);
        waitFor(server, () -> content.getChildCount() > 0);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof TextView) {
                lines.add(((TextView) content.getChildAt(i)).getText().toString());
            }
        }
        assertEquals(List.of("答对 1 / 2 题", "第1题 正确", "第2题 未作答"), lines.subList(0, 3));
    }

    /** Turns to the page and, once its question shows, taps the option. */
    private static void pick(QuestionActivity activity, ViewPager pager, int page, int option) {
        pager.setCurrentItem(page, false);
        idle();
        List<CheckBox> options = new ArrayList<>();
        waitFor(server, () -> {
            options.clear();
            collect(pager.getChildAt(currentChild(pager)), options, CheckBox.class);
            return options.size() == 4;
        });
        options.get(option).performClick();
        idle();
    }

    /** Turns to the page and, once its question shows, types the blanks. */
    private static void fill(ViewPager pager, int page, String... texts) {
        pager.setCurrentItem(page, false);
        idle();
        List<EditText> blanks = new ArrayList<>();
        waitFor(server, () -> {
            blanks.clear();
            collect(pager.getChildAt(currentChild(pager)), blanks, EditText.class);
            return blanks.size() == texts.length;
        });
        for (int i = 0; i < texts.length; i++) {
            blanks.get(i).setText(texts[i]);
        }
        idle();
    }

    /** Turns to the big question's page, opens its input over the screen, writes the answer and closes it. */
    private static void write(QuestionActivity activity, ViewPager pager, int page, String text) {
        pager.setCurrentItem(page, false);
        idle();
        List<TextView> texts = new ArrayList<>();
        waitFor(server, () -> {
            texts.clear();
            collect(pager.getChildAt(currentChild(pager)), texts, TextView.class);
            return texts.stream().anyMatch(t -> t.getText().toString().equals("编辑答案"));
        });
        TextView status = texts.stream().filter(t -> t.getText().toString().equals("编辑答案")).findFirst().get();
        ((View) status.getParent()).performClick();
        idle();
        List<EditText> inputs = new ArrayList<>();
        collect(activity.findViewById(android.R.id.content), inputs, EditText.class);
        inputs.get(inputs.size() - 1).setText(text);
        List<android.widget.Button> buttons = new ArrayList<>();
        collect(activity.findViewById(android.R.id.content), buttons, android.widget.Button.class);
        buttons.stream().filter(b -> b.getText().toString().equals("完成")).findFirst().get().performClick();
        idle();
        texts.clear();
        collect(pager.getChildAt(currentChild(pager)), texts, TextView.class);
        assertEquals(true, texts.stream().anyMatch(t -> t.getText().toString().equals(text)));
    }

    /** The pager's child showing the current page. */
    private static int currentChild(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() - pager.getScrollX() == 0) {
                return i;
            }
        }
        return 0;
    }

    private static <T extends View> void collect(View view, List<T> found, Class<T> type) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found, type);
            }
        }
    }
}
