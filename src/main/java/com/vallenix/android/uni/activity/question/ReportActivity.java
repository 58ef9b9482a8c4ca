package com.vallenix.android.uni.activity.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.report.AnswerReport;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.QuestionApi;
import unnamed.Router;
import unnamed.ToastUtils;

/**
 * The report of a handed-in exercise of the uni screens. {@link #loadReport} reads it on a worker
 * thread; then the report fragment, set up by {@link #setupFragment}, shows the exercise's name, the
 * score, the paper's figures and each question's result, and a question opens its solution
 * ({@link #viewSolution}).
 */
public class ReportActivity extends BaseCourseActivity {

    @RequestParam
    protected int exerciseId;
    @RequestParam
    protected int from;

    protected ExerciseReport exerciseReport;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.question_report_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposables.add(Observable.fromCallable(() -> {
            loadReport();
            return true;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> showReport(), e -> ToastUtils.show(R.string.load_data_fail)));
    }

    /** Reads the report of this screen's exercise into {@link #exerciseReport}; runs off the main thread. */
    public void loadReport() throws Exception {
        exerciseReport = QuestionApi.get().getReport(tiCourse, exerciseId).blockingFirst().getData();
    }

    private void showReport() {
        if (exerciseReport == null) {
            ToastUtils.show(R.string.load_data_fail);
            return;
        }
        ReportFragment fragment = new ReportFragment();
        setupFragment(fragment);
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
        Router.getInstance().open(this, "/" + tiCourse + "/exercise/" + exerciseId + "/solution?index=" + questionIndex);
    }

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
