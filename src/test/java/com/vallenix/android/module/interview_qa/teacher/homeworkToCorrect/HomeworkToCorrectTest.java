package com.vallenix.android.module.interview_qa.teacher.homeworkToCorrect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.module.interview_qa.student.correction.StudentCorrectionActivity;
import com.vallenix.android.module.interview_qa.teacher.audiorecord.AudioRecordActivity;
import com.vallenix.android.module.interview_qa.teacher.correction.InterviewQATeacherCorrectionActivity;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.module.interview_qa.teacher.exerciseToCorrect.InterviewQAExerciseToCorrectActivity;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.servant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.LoginRequest;
import unnamed.PagingAdapter;
import unnamed.Router;
import unnamed.UserStore;

/**
 * The interview Q&A teacher's homework waiting for his correction (the tree's older list
 * screen, by intent): only his own that is still waiting shows, with its student, question set and
 * time left; the newer list screen (dataType 1) shows the ones he corrected. Correcting: the newer
 * list, opened by its route, opens a row's correction, which shows the student's uploaded answers;
 * the teacher's comments and score are saved and published, and the student then sees them.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkToCorrectTest {
    private ApiServer server;

    @Before
    public void startServerAndLogIn() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
        new LoginRequest(RegUtils.getAccountType("13800000001"), "13800000001", RsaUtils.encrypt("secret123")) {
            @Override
            protected void onSuccess(Object user) {
                UserStore.getInstance().saveUser("13800000001", (User) user);
            }
        }.call(null);
        waitFor(() -> UserStore.getInstance().isLoggedIn());
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    @Test
    public void teacherSeesHisHomeworkWaitingForCorrection() {
        InterviewQAHomeworkToCorrectActivity activity =
                Robolectric.buildActivity(InterviewQAHomeworkToCorrectActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_view);
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.nickName) != null);
        // The other teacher's homework and the one already corrected are not listed.
        assertEquals(1, ((PagingAdapter<?, ?>) list.getAdapter()).getDataCount());
        View row = list.getChildAt(0);
        assertEquals("Zhao Min", ((TextView) row.findViewById(R.id.nickName)).getText().toString());
        assertEquals("结构化面试 综合分析题", ((TextView) row.findViewById(R.id.homework_name)).getText().toString());
        assertEquals("3", ((TextView) row.findViewById(R.id.question_number)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.remain_time)).getText().toString().startsWith("1天2"));
    }

    @Test
    public void teacherSeesHisCorrectionHistory() {
        Intent intent = new Intent().putExtra("dataType", "1");
        InterviewQAExerciseToCorrectActivity activity =
                Robolectric.buildActivity(InterviewQAExerciseToCorrectActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_view);
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.nickName) != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Qian Lei", ((TextView) list.getChildAt(0).findViewById(R.id.nickName)).getText().toString());
    }

    @Test
    public void teacherCorrectsByRoute_andTheStudentSeesTheCorrection() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/interview/qa/homework/to/correct"));
        InterviewQAExerciseToCorrectActivity list = next(host, InterviewQAExerciseToCorrectActivity.class);
        RecyclerView rows = list.findViewById(R.id.list_view);
        waitFor(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.nickName) != null);
        rows.getChildAt(0).performClick();
        InterviewQATeacherCorrectionActivity correction = next(list, InterviewQATeacherCorrectionActivity.class);
        ViewPager pager = correction.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);

        String[] comments = {"观点明确，可再举一例。", "条理清楚。", "表达自然。"};
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            View page = page(correction, i);
            if (i == 0) {
                assertEquals("谈谈你对基层治理中\u201c最后一公里\u201d问题的看法。",
                        ((TextView) page.findViewById(R.id.question_title)).getText().toString());
                assertEquals(server.baseUrl() + "/vod/media/ans-9101-7101",
                        ((TextView) page.findViewById(R.id.answer)).getText().toString());
            }
            if (i == 0) {
                // a spoken comment: recorded on its screen, uploaded to the cloud stand-in
                page.findViewById(R.id.add_audio).performClick();
                AudioRecordActivity recorder = next(correction, AudioRecordActivity.class);
                Intent started = recorder.getIntent();
                recorder.findViewById(R.id.record_button).performClick();
                Thread.sleep(300);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                recorder.findViewById(R.id.record_button).performClick();
                assertTrue(recorder.isFinishing());
                shadowOf(correction).receiveResult(started, Activity.RESULT_OK, shadowOf(recorder).getResultIntent());
                ViewGroupHolder audios = new ViewGroupHolder(page.findViewById(R.id.correction_audio_container));
                waitFor(() -> audios.group.getChildCount() == 1);
                waitFor(() -> count("/oa/android/" + version() + "/simulate_interviews/save_media_result") == 1);
            }
            ((EditText) page.findViewById(R.id.comment)).setText(comments[i]);
            if (i == 2) {
                ((EditText) page.findViewById(R.id.score_edit)).setText("82");
            }
            long saved = count("/oa/android/" + version() + "/simulate_interviews/save_question_correction_text");
            page.findViewById(R.id.save_btn).performClick();
            waitFor(() -> count("/oa/android/" + version() + "/simulate_interviews/save_question_correction_text") == saved + 1);
        }
        waitFor(() -> count("/oa/android/" + version() + "/simulate_interviews/save_correction_inner_comment") == 1);
        TextView submit = ((TitleBar) correction.findViewById(R.id.title_bar)).getRightTextView();
        waitFor(submit::isEnabled);
        submit.performClick();
        waitFor(correction::isFinishing);
        assertEquals("82.0", form("save_correction_inner_comment").get("score"));
        assertEquals("9101", form("publish_correction").get("exercise_id"));

        // The student sees the published correction.
        new LoginRequest(RegUtils.getAccountType("13800000002"), "13800000002", RsaUtils.encrypt("pass4567")) {
            @Override
            protected void onSuccess(Object user) {
                UserStore.getInstance().saveUser("13800000002", (User) user);
            }
        }.call(null);
        assertTrue(Router.getInstance().open(host, "/gwy/mnms/student/exercise/9101"));
        StudentCorrectionActivity student = next(host, StudentCorrectionActivity.class);
        ViewPager studentPager = student.findViewById(R.id.view_pager);
        waitFor(() -> studentPager.getAdapter() != null && studentPager.getChildCount() > 0);
        View page = page(student, 0);
        assertEquals("观点明确，可再举一例。", ((TextView) page.findViewById(R.id.correction_text)).getText().toString());
        assertEquals("Li Wei", ((TextView) page.findViewById(R.id.teacher_name)).getText().toString());
        assertEquals("语音点评 1 条，图片 0 张", ((TextView) page.findViewById(R.id.correction_media)).getText().toString());
    }

    private static final class ViewGroupHolder {
        final android.view.ViewGroup group;

        ViewGroupHolder(View view) {
            group = (android.view.ViewGroup) view;
        }
    }

    private static String version() {
        return com.vallenix.android.common.FbAppConfig.getInstance().getVersion();
    }

    /** The page of the question at {@code index}. */
    private View page(Activity activity, int index) {
        View[] page = new View[1];
        waitFor(() -> {
            for (Fragment f : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f.getView() != null && f.getArguments() != null && f.isResumed()) {
                    page[0] = f.getView();
                    return true;
                }
            }
            return false;
        });
        return page[0];
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private long count(String path) {
        return server.received().stream().filter(r -> path.equals(r.get("path"))).count();
    }

    private Map<?, ?> form(String name) {
        for (Map<String, Object> r : server.received()) {
            if (String.valueOf(r.get("path")).endsWith("/simulate_interviews/" + name)) {
                return (Map<?, ?>) r.get("form");
            }
        }
        throw new AssertionError("no " + name + "; server got " + server.received());
    }

    private void waitFor(BooleanSupplier condition) {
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
