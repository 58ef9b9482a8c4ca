package com.vallenix.android.gwy.question.singleQuestionTimeLimit.math.exercise;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.gwy.question.singleQuestionTimeLimit.math.MathExerciseApi;
import com.vallenix.android.gwy.question.singleQuestionTimeLimit.math.report.Report;
import com.vallenix.android.gwy.question.singleQuestionTimeLimit.math.report.UserAnswer;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.servant.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.ToastUtils;

/** The solutions of a finished speed exercise: each question with the right option and the one picked. */
public class SolutionActivity extends BaseActivity {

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
        ScrollView root = new ScrollView(this);
        contentView = new LinearLayout(this);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setPadding(32, 32, 32, 32);
        root.addView(contentView);
        setContentView(root);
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
        for (int i = 0; i < report.questions.size(); i++) {
            Report.Question question = report.questions.get(i);
            UserAnswer answer = report.answerOf(question.id);
            TextView view = new TextView(this);
            view.setText(String.format("%d. %s\n正确答案 %s，你的答案 %s", i + 1, question.content,
                    label(question.correctAnswer), answer == null ? "-" : label(answer.answer)));
            view.setPadding(0, 16, 0, 16);
            contentView.addView(view);
        }
    }

    /** "0" as "A"; nothing as "-". */
    private static String label(String choice) {
        return choice == null || choice.isEmpty() ? "-" : String.valueOf((char) ('A' + Integer.parseInt(choice)));
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
