package com.vallenix.android.module.interview_qa.student.exercise;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.interview_qa.data.ExerciseDetail;
import com.vallenix.android.module.interview_qa.data.InterviewQAUserQuestion;
import com.vallenix.android.module.interview_qa.databinding.InterviewQaStudentExerciseAnswerActivityBinding;
import com.vallenix.android.module.interview_qa.student.InterviewQAStudentApis;
import com.vallenix.android.module.interview_qa.util.AudioFileRecorder;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.viewbinding.ViewBinding;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.ExerciseDataCache;
import unnamed.RetrofitFactory;
import unnamed.Router;
import unnamed.ToastUtils;
import unnamed.VideoUploadManager;

/**
 * Answering an interview Q&A exercise: each question's answer is recorded from the microphone
 * until the student moves on; every finished answer is kept for upload and starts uploading, and
 * after the last one the upload screen opens.
 */
public class ExerciseActivity extends BaseActivity {
    @PathVariable
    public String kePrefix;
    @PathVariable
    public long exerciseId;

    @ViewBinding
    public InterviewQaStudentExerciseAnswerActivityBinding binding;

    private final AudioFileRecorder recorder = new AudioFileRecorder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExerciseDetail detail;
    private int questionIndex;
    private long exerciseStartTime;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            long seconds = recorder.getDuration() / 1000;
            binding.exerciseTime.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.back.setOnClickListener(v -> finish());
        binding.nextQuestion.setOnClickListener(v -> finishQuestion());
        exerciseStartTime = System.currentTimeMillis();
        Object cached = ExerciseDataCache.getInstance().get(exerciseId);
        if (cached instanceof ExerciseDetail) {
            start((ExerciseDetail) cached);
            return;
        }
        api().exerciseDetail(exerciseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> start(rsp.getData()), e -> ToastUtils.show("加载失败"));
    }

    private InterviewQAStudentApis api() {
        return RetrofitFactory.getInstance().create(InterviewQAStudentApis.getHostUrl(String.format("/android/%s", kePrefix)),
                InterviewQAStudentApis.class);
    }

    private void start(ExerciseDetail detail) {
        if (detail == null || detail.getUserInterviewQuestions() == null || detail.getUserInterviewQuestions().isEmpty()) {
            ToastUtils.show("加载失败");
            return;
        }
        this.detail = detail;
        showQuestion(0);
    }

    private void showQuestion(int index) {
        questionIndex = index;
        int count = detail.getUserInterviewQuestions().size();
        InterviewQAUserQuestion question = detail.getUserInterviewQuestions().get(index);
        binding.questionIndex.setText(String.format("%s/%s", index + 1, count));
        binding.questionStatus.setText(question.getTitle());
        binding.nextQuestion.setText(index + 1 < count ? "下一题" : "完成答题");
        File dir = new File(getFilesDir(), "mnms");
        dir.mkdirs();
        String path = new File(dir, String.format("%s_%s.pcm", exerciseId, question.getQuestionId())).getPath();
        if (!recorder.start(path)) {
            ToastUtils.show("无法录音，请检查麦克风权限");
            return;
        }
        handler.post(ticker);
    }

    /** Ends the answer: it is kept and uploads; the next question starts, or the upload screen opens. */
    private void finishQuestion() {
        if (detail == null || !recorder.isRecording()) {
            return;
        }
        handler.removeCallbacks(ticker);
        long duration = recorder.stop();
        InterviewQAUserQuestion question = detail.getUserInterviewQuestions().get(questionIndex);
        Observable<BaseRsp<String>> report = api().questionAnswer(exerciseId, question.getQuestionId(), duration,
                System.currentTimeMillis() - exerciseStartTime);
        report.subscribeOn(Schedulers.io()).subscribe(rsp -> {}, e -> {});
        VideoUploadManager.getInstance().addRecord(kePrefix, exerciseId, question.getQuestionId(), questionIndex,
                recorder.getFilePath(), false);
        if (questionIndex + 1 < detail.getUserInterviewQuestions().size()) {
            showQuestion(questionIndex + 1);
            return;
        }
        Router.getInstance().open(getActivity(),
                String.format("/%s/mnms/student/exercise/%s/upload", kePrefix, exerciseId));
        finish();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(ticker);
        recorder.stop();
        super.onDestroy();
    }
}
