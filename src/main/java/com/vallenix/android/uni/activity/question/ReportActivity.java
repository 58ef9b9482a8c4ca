package com.vallenix.android.uni.activity.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vallenix.android.business.advert.RecLecture;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.report.AnswerReport;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.util.ExerciseUtils;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.uni.fragment.ExerciseReportPaperFragment;
import com.vallenix.android.uni.fragment.ExerciseReportQuickFragment;
import com.vallenix.android.uni.fragment.base.BaseExerciseReportFragment;
import com.vallenix.android.uni.logic.QuestionLogic;
import com.vallenix.android.uni.ui.question.AnswerItem;
import com.vallenix.android.uni.util.ActivityUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.AnswerFormatter;
import unnamed.ExerciseHelper;
import unnamed.QuestionApi;
import unnamed.ToastUtils;

/**
 * The report of a handed-in exercise of the uni screens. {@link #loadReport} reads it on a worker
 * thread with its exercise; then the report fragment, set up by {@link #setupFragment}, shows it: a
 * paper's or a practice's report ({@link #genReportFragment}), whose 全部解析 / 错题解析 and questions
 * open the solutions ({@link #viewSolution}).
 */
public class ReportActivity extends BaseCourseActivity {

    @RequestParam
    protected int exerciseId;
    @RequestParam
    protected int from;

    protected ExerciseReport exerciseReport;
    /** The handed-in exercise, read with the report where {@link #getQuestionLogic} names a logic. */
    protected Exercise exercise;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.question_report_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content_view);
        if (restored != null) { // made again (a theme switched over it): the report is read again and showReport makes its fragment anew
            getSupportFragmentManager().beginTransaction().remove(restored).commitNow();
        }
        disposables.add(Observable.fromCallable(() -> {
            syncLoadData();
            return true;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> showReport(), e -> ToastUtils.show(R.string.load_data_fail)));
    }

    /** Loads what the report needs; runs off the main thread. Subclasses load more after it. */
    protected void syncLoadData() throws Exception {
        loadReport();
    }

    /**
     * Reads the report of this screen's exercise into {@link #exerciseReport} and the handed-in
     * exercise into {@link #exercise}, through the question logic where a subclass gives one, else
     * through the course's API.
     */
    public void loadReport() throws Exception {
        QuestionLogic logic = getQuestionLogic();
        if (logic != null) {
            exercise = logic.getSubmittedExercise(getCourseId(), exerciseId);
            exerciseReport = logic.getExerciseReport(getCourseId(), exerciseId);
            return;
        }
        exerciseReport = QuestionApi.get().getReport(tiCourse, exerciseId).blockingFirst().getData();
        exercise = QuestionApi.get().getExercise(tiCourse, exerciseId).blockingFirst();
    }

    /** The logic the report and exercise are read through; null reads the report from the course's API. */
    protected QuestionLogic getQuestionLogic() {
        return null;
    }

    protected boolean isAllDataPrepared() {
        return exerciseReport != null;
    }

    /** Whether the report fragment shows (telling there is no report) when not all data came. */
    protected boolean isRenderEmptyReport() {
        return false;
    }

    /** The exercise's report: a paper's or a practice's, picked by the sheet's type as the servant report picks them. */
    protected Fragment genReportFragment() {
        return ExerciseUtils.isPaperType(exercise.getSheet().getType()) ? new ExerciseReportPaperFragment()
                : new ExerciseReportQuickFragment();
    }

    private void showReport() {
        if (!isAllDataPrepared() && !isRenderEmptyReport()) {
            ToastUtils.show(R.string.load_data_fail);
            return;
        }
        Fragment fragment = genReportFragment();
        setupFragment(fragment);
        if (fragment instanceof BaseExerciseReportFragment) {
            ((BaseExerciseReportFragment) fragment).setListener(reportListener);
            findViewById(R.id.title_bar).setVisibility(View.GONE); // the tree's report has its own bar
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.content_view, fragment).commitAllowingStateLoss();
    }

    /** Gives the report fragment its arguments before it is shown. */
    public void setupFragment(Fragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putInt("course_id", getCourseId());
        args.putString("tiCourse", tiCourse);
        args.putInt("from", from);
        fragment.setArguments(args);
    }

    /** Opens the solutions of the exercise at the question of {@code questionIndex}. */
    public void viewSolution(int courseId, int exerciseId, int questionIndex, int mode, int ranking) {
        toSolution(courseId, exerciseId, questionIndex, mode, ranking);
    }

    protected void toSolution(int courseId, int exerciseId, int questionIndex, int mode, int from) {
        ActivityUtils.toSolution(this, courseId, exerciseId, questionIndex, mode, from);
    }

    /** What a report fragment of the uni report bases reads and where its buttons lead (mode 1: wrong ones). */
    private final BaseExerciseReportFragment.ReportActionListener reportListener = new BaseExerciseReportFragment.ReportActionListener() {
        @Override
        public void onSolutionClick(int questionIndex) {
            viewSolution(getCourseId(), exerciseId, questionIndex, 0, from);
        }

        @Override
        public void onWrongSolutionClick() {
            viewSolution(getCourseId(), exerciseId, 0, 1, from);
        }

        @Override
        public void onAllSolutionClick() {
            viewSolution(getCourseId(), exerciseId, 0, 0, from);
        }

        @Override
        public ExerciseReport getExerciseReport() {
            return exerciseReport;
        }

        @Override
        public Exercise getExercise() {
            return exercise;
        }

        @Override
        public ExerciseHelper getExerciseHelper() {
            return null;
        }

        /** The answer card's cell: the answer's status in the report, but a partly right one (status 0, the card's not answered) the card's 5, drawn half. */
        @Override
        public AnswerItem.State getAnswerItem(int questionIndex) {
            AnswerItem.State state = new AnswerItem.DefaultData(questionIndex);
            AnswerReport[] answers = exerciseReport.getAnswers();
            if (answers != null && questionIndex < answers.length && answers[questionIndex] != null) {
                int status = answers[questionIndex].getStatus();
                state.setState(AnswerFormatter.isPartlyCorrect(status) ? 5 : status);
            }
            return state;
        }

        @Override
        public RecLecture getRecLecture() {
            return null;
        }
    };

    /** Whether the exercise may be answered again from its report. */
    public boolean canRedo() {
        return true;
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    /** The report's lines, read from the host screen's report. */
    public static class ReportFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ReportActivity host = (ReportActivity) getActivity();
            ExerciseReport report = host.exerciseReport;
            LinearLayout view = new LinearLayout(getContext());
            view.setOrientation(LinearLayout.VERTICAL);
            addLine(view, report.getName());
            addLine(view, String.format("得分 %s / %s", format(report.getScore()), format(report.getFullMark())));
            if (report.getPaperId() > 0) {
                addLine(view, String.format("平均分 %s，击败 %s%%", format(report.getPaperAverageScore()),
                        format(report.getPaperScoreRank())));
            }
            addLine(view, String.format("答对 %d / %d 题", report.getCorrectCount(), report.getQuestionCount()));
            AnswerReport[] answers = report.getAnswers() == null ? new AnswerReport[0] : report.getAnswers();
            for (int i = 0; i < answers.length; i++) {
                String result = answers[i].isCorrect() ? "正确"
                        : answers[i].getStatus() == Answer.STATUS_PARTIAL ? "部分正确"
                        : answers[i].getStatus() == Answer.STATUS_NO_ANSWER ? "未作答" : "错误";
                final int index = i;
                addLine(view, String.format("第%d题 %s", i + 1, result)).setOnClickListener(
                        v -> host.viewSolution(host.getCourseId(), host.exerciseId, index, 0, 0));
            }
            return view;
        }

        private TextView addLine(LinearLayout view, String text) {
            TextView line = new TextView(getContext());
            line.setText(text);
            line.setPadding(32, 16, 32, 16);
            view.addView(line);
            return line;
        }

        private static String format(double value) {
            return value == Math.floor(value) ? String.valueOf((long) value) : String.format("%.1f", value);
        }
    }
}
