package com.vallenix.android.gwy.question.exercise.report;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.report.AnswerReport;
import com.vallenix.android.business.question.data.report.ExerciseKeypointReport;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.QuestionApi;
import unnamed.ReportHost;
import unnamed.Router;

/**
 * The report of a handed-in exercise, as the server worked it out: its name and time, the score, the
 * paper's figures (highest and average score, the share beaten) for a paper, how many questions
 * were right, each question's result and each keypoint's right count.
 */
@Route({"/{tiCourse}/exercise/{exerciseId}/report"})
public class ReportActivity extends BaseActivity implements ReportHost {

    @PathVariable
    public String tiCourse;
    @PathVariable
    public long exerciseId;

    private LinearLayout contentView;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.question_report_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = findViewById(R.id.content_view);
        contentView.setOrientation(LinearLayout.VERTICAL);
        disposables.add(loadReport()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (rsp.getData() == null) {
                        ToastUtils.showShort(R.string.load_data_fail);
                        return;
                    }
                    render(rsp.getData());
                }, e -> ToastUtils.showShort(R.string.load_data_fail)));
    }

    /** The report to show: the one of this screen's exercise. */
    protected Observable<BaseRsp<ExerciseReport>> loadReport() {
        return QuestionApi.get().getReport(tiCourse, exerciseId);
    }

    private void render(ExerciseReport report) {
        contentView.removeAllViews();
        renderTitle(contentView, report);
        new ScoreRender(this, this, contentView).add(new ScoreRender.Data("得分", format(report.getScore()),
                "/" + format(report.getFullMark()),
                report.getFullMark() > 0 ? (float) (report.getScore() / report.getFullMark()) : 0,
                (float) report.getDifficulty()));
        new ScoreStatisticsRender(this, this, contentView).add(new ScoreStatisticsRender.Data(report));
        new SpaceRender(this, this, contentView).add(new SpaceRender.Data(24));
        addLine(String.format("答对 %d / %d 题", report.getCorrectCount(), report.getQuestionCount()));
        if (report.getAnswers() != null) {
            for (int i = 0; i < report.getAnswers().length; i++) {
                AnswerReport answer = report.getAnswers()[i];
                String result = answer.isCorrect() ? "正确"
                        : answer.getStatus() == Answer.STATUS_PARTIAL ? "部分正确"
                        : answer.getStatus() == Answer.STATUS_NO_ANSWER ? "未作答"
                        : answer.getStatus() == Answer.STATUS_CANNOT_ANSWER ? "已作答" : "错误";
                addLine(String.format("第%d题 %s", i + 1, result));
            }
        }
        if (report.getKeypoints() != null) {
            for (ExerciseKeypointReport keypoint : report.getKeypoints()) {
                addLine(String.format("%s: %d / %d", keypoint.getName(), keypoint.getCorrectCount(),
                        keypoint.getQuestionCount()));
            }
        }
        Button solution = new Button(this);
        solution.setText("查看解析");
        solution.setOnClickListener(v -> Router.getInstance().open(this,
                String.format("/%s/exercise/%s/solution", tiCourse, exerciseId)));
        contentView.addView(solution);
    }

    /** The report's title block: the exercise's name and when it was handed in. */
    protected void renderTitle(ViewGroup content, ExerciseReport report) {
        new ExerciseTitleRender(this, this, content).add(new ExerciseTitleRender.Data("练习名称", report.getName(),
                "交卷时间", report.getSubmitTime()));
    }

    private static String format(double value) {
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private void addLine(String text) {
        TextView line = new TextView(this);
        line.setText(text);
        line.setPadding(32, 16, 32, 16);
        contentView.addView(line);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
