package com.vallenix.android.module.interview_qa.student.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.module.interview_qa.student.answer_upload.AnswerUploadActivity;
import com.vallenix.android.module.interview_qa.student.answer_upload.QqCloudUploader;
import com.vallenix.android.module.interview_qa.student.db.MnmsDatabase;
import com.vallenix.android.module.interview_qa.student.correction.StudentCorrectionActivity;
import com.vallenix.android.module.interview_qa.student.exercise.ExerciseActivity;
import com.vallenix.android.module.interview_qa.student.exercise.PreviewActivity;
import com.vallenix.android.module.interview_qa.student.exercise_description.ExerciseDescActivity;
import com.vallenix.android.servant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.LoginRequest;
import unnamed.PagingAdapter;
import unnamed.Router;
import unnamed.UploadTask;
import unnamed.UserSession;
import unnamed.UserStore;
import unnamed.VideoUploadManager;

/**
 * The interview Q&A student's homework of a course (only his own, newest question set first,
 * each with its state); answering an exercise opened by its route (description, preparation, each
 * answer recorded from the microphone, then uploaded to the cloud stand-in and handed in); and a
 * corrected exercise, opened by the same route, showing the teacher's correction.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentHomeworkTest {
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
    public void studentSeesHisHomeworkWithItsState() {
        Intent intent = new Intent().putExtra("kePrefix", "gwy");
        InterviewQAHomeworkListActivity activity =
                Robolectric.buildActivity(InterviewQAHomeworkListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_view);
        waitFor(() -> list.getChildCount() > 1 && list.getChildAt(1).findViewById(R.id.title) != null);
        assertEquals(2, ((PagingAdapter<?, ?>) list.getAdapter()).getDataCount());
        View first = list.getChildAt(0);
        assertEquals("结构化面试 人际关系题", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("等待批改", ((TextView) first.findViewById(R.id.status)).getText().toString());
        assertEquals("2题", ((TextView) first.findViewById(R.id.question_number)).getText().toString());
        assertEquals("已完成", ((TextView) list.getChildAt(1).findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void studentAnswersByRoute_answersAreUploadedAndHandedIn() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/sydw/mnms/student/exercise/9105"));
        ExerciseDescActivity desc = next(host, ExerciseDescActivity.class);
        assertTrue(desc.binding.exerciseDesc.getText().toString().contains("共2题"));
        desc.binding.exerciseStart.performClick();
        PreviewActivity preview = next(desc, PreviewActivity.class);
        preview.findViewById(R.id.exercise_start).performClick();
        ExerciseActivity exercise = next(preview, ExerciseActivity.class);

        TextView question = exercise.findViewById(R.id.question_status);
        waitFor(() -> "请用三个词评价你自己，并说明理由。".equals(question.getText().toString()));
        assertEquals("1/2", ((TextView) exercise.findViewById(R.id.question_index)).getText().toString());
        sleep(300);
        exercise.findViewById(R.id.next_question).performClick();
        assertEquals("你为什么报考这个岗位？", question.getText().toString());
        sleep(300);
        exercise.findViewById(R.id.next_question).performClick();
        AnswerUploadActivity upload = next(exercise, AnswerUploadActivity.class);
        assertEquals(2, ((ListView) upload.findViewById(R.id.list)).getAdapter().getCount());

        // Both recordings reach the cloud stand-in and are reported as the answers: handed in.
        waitFor(() -> count("/android/sydw/simulate_interviews/submit_question_answer_upload_result") == 2);
        waitFor(() -> count("/vod/upload") == 2);
        for (Map<String, Object> r : server.received()) {
            if ("/android/sydw/simulate_interviews/submit_question_answer_upload_result".equals(r.get("path"))) {
                assertEquals("1", ((Map<?, ?>) r.get("form")).get("result"));
            }
        }
        StudentCorrectionActivity correction = openCorrection(host, "/sydw/mnms/student/exercise/9105");
        View page = page(correction);
        assertEquals("请用三个词评价你自己，并说明理由。", ((TextView) page.findViewById(R.id.question_title)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.answer)).getText().toString().contains("/vod/media/"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_correction_container).getVisibility());
    }

    @Test
    public void correctedExerciseByRoute_showsTheTeachersCorrection() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StudentCorrectionActivity correction = openCorrection(host, "/gwy/mnms/student/exercise/9104");
        View page = page(correction);
        assertEquals("处置有序，先稳定现场再查原因，很好。", ((TextView) page.findViewById(R.id.correction_text)).getText().toString());
        assertEquals("Zhao Min", ((TextView) page.findViewById(R.id.teacher_name)).getText().toString());
    }

    @Test
    public void recordingThatCannotBePublished_isMarkedFailed_andCanBeSentAgain() throws Exception {
        // an answer whose recording came out empty: the cloud SDK refuses to start publishing it
        File empty = new File(RuntimeEnvironment.getApplication().getFilesDir(), "answer-7501.mp4");
        assertTrue(empty.createNewFile());
        int uid = UserSession.getInstance().getUserId();
        try {
            VideoUploadManager.getInstance().addRecord("sydw", 9105, 7501, 0, empty.getPath(), false);
            waitFor(() -> count("/android/sydw/simulate_interviews/question_answer_upload_sign") == 1);
            // the uploader lets go of the file before the record is saved as failed
            waitFor(() -> !QqCloudUploader.getInstance().isUploading(empty.getPath())
                    && MnmsDatabase.getInstance().getUploadDao().loadByUidExerciseQuestionIndex(uid, 9105, 7501, 0).status
                    != VideoUploadManager.UPLOAD_STATUS_UPLOADING);
            UploadTask task = MnmsDatabase.getInstance().getUploadDao().loadByUidExerciseQuestionIndex(uid, 9105, 7501, 0);
            assertEquals(VideoUploadManager.UPLOAD_STATUS_FAIL, task.status);
        } finally {
            MnmsDatabase.getInstance().getUploadDao().deleteByUidAndExercise(uid, 9105);
        }
    }

    @Test
    public void answerWhoseReportTheServerTurnsDown_isMarkedFailed() throws Exception {
        // an answer sent after its exercise was handed in: the upload goes through, the report is refused
        File answer = new File(RuntimeEnvironment.getApplication().getFilesDir(), "answer-7401.mp4");
        Files.write(answer.toPath(), new byte[]{1, 2, 3});
        int uid = UserSession.getInstance().getUserId();
        try {
            VideoUploadManager.getInstance().addRecord("gwy", 9104, 7401, 0, answer.getPath(), false);
            waitFor(() -> count("/android/gwy/simulate_interviews/submit_question_answer_upload_result") == 1);
            waitFor(() -> MnmsDatabase.getInstance().getUploadDao().loadByUidExerciseQuestionIndex(uid, 9104, 7401, 0).status
                    == VideoUploadManager.UPLOAD_STATUS_FAIL);
        } finally {
            MnmsDatabase.getInstance().getUploadDao().deleteByUidAndExercise(uid, 9104);
        }
    }

    private StudentCorrectionActivity openCorrection(Activity host, String route) {
        assertTrue(Router.getInstance().open(host, route));
        return next(host, StudentCorrectionActivity.class);
    }

    /** The first question's page, once the exercise is loaded. */
    private View page(StudentCorrectionActivity activity) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        Fragment fragment = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.getView().findViewById(R.id.question_title) != null)
                .findFirst().orElse(null);
        assertTrue(fragment != null);
        return fragment.requireView();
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

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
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
