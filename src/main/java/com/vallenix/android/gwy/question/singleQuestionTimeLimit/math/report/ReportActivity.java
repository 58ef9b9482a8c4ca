package com.vallenix.android.gwy.question.singleQuestionTimeLimit.math.report;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.gwy.question.singleQuestionTimeLimit.math.MathExerciseApi;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.servant.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.Router;
import unnamed.ToastUtils;

/** The report of a finished speed exercise: the right count, each question's result and time, and a way to its solutions. */
public class ReportActivity extends BaseActivity {

    @PathVariable
    public long exerciseId;

    private LinearLayout contentView;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = new LinearLayout(this);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setPadding(32, 32, 32, 32);
        setContentView(contentView);
        disposables.add(MathExerciseApi.create().exercise(exerciseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> render(rsp.getData()), e -> ToastUtils.show(R.string.load_data_fail)));
    }

    private void render(Report report) {
        if (report == null || report.questions == null) {
            ToastUtils.show(R.string.load_data_fail);
            return;
        }
        addLine(String.format("答对 %d / %d 题", report.correctCount, report.questions.size()));
        for (int i = 0; i < report.questions.size(); i++) {
            UserAnswer answer = report.answerOf(report.questions.get(i).id);
            String result = answer == null || answer.answer == null || answer.answer.isEmpty() ? "超时"
                    : answer.correct ? "正确" : "错误";
            addLine(String.format("第%d题 %s %d秒", i + 1, result, answer == null ? 0 : answer.costTime));
        }
        Button solution = new Button(this);
        solution.setText("查看解析");
        solution.setOnClickListener(v -> Router.getInstance().open(this,
                String.format("/exercise/math/solution/%s", exerciseId)));
        contentView.addView(solution);
    }

    private void addLine(String text) {
        TextView line = new TextView(this);
        line.setText(text);
        contentView.addView(line);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
