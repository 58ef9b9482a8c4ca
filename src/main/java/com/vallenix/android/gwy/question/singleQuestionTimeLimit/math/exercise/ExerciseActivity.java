package com.vallenix.android.gwy.question.singleQuestionTimeLimit.math.exercise;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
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
import unnamed.Router;
import unnamed.ToastUtils;

/**
 * Speed practice: one question at a time, each with its own time limit. A pick, or the time running
 * out, sends the question's answer and shows the next; after the last the exercise is finished and
 * its report opens.
 */
public class ExerciseActivity extends BaseActivity {

    @PathVariable
    public long exerciseId;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CompositeDisposable disposables = new CompositeDisposable();
    private TextView timerView;
    private TextView contentView;
    private LinearLayout optionPanel;
    private Report exercise;
    private int index;
    private int secondsLeft;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            timerView.setText(String.valueOf(Math.max(secondsLeft, 0)));
            if (secondsLeft <= 0) {
                answer("");
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        timerView = new TextView(this);
        root.addView(timerView);
        contentView = new TextView(this);
        contentView.setTextSize(16);
        root.addView(contentView);
        optionPanel = new LinearLayout(this);
        optionPanel.setOrientation(LinearLayout.VERTICAL);
        root.addView(optionPanel);
        setContentView(root);
        disposables.add(MathExerciseApi.create().exercise(exerciseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    exercise = rsp.getData();
                    if (exercise == null || exercise.questions == null || exercise.questions.isEmpty()) {
                        ToastUtils.show(R.string.load_data_fail);
                        finish();
                        return;
                    }
                    index = exercise.userAnswers == null ? 0 : exercise.userAnswers.size();
                    showQuestion();
                }, e -> {
                    ToastUtils.show(R.string.load_data_fail);
                    finish();
                }));
    }

    private void showQuestion() {
        if (index >= exercise.questions.size()) {
            finishExercise();
            return;
        }
        Report.Question question = exercise.questions.get(index);
        contentView.setText(String.format("%d/%d  %s", index + 1, exercise.questions.size(), question.content));
        optionPanel.removeAllViews();
        String[] options = question.options == null ? new String[0] : question.options;
        for (int i = 0; i < options.length; i++) {
            Button option = new Button(this);
            option.setText(String.format("%s. %s", (char) ('A' + i), options[i]));
            String choice = String.valueOf(i);
            option.setOnClickListener(v -> answer(choice));
            optionPanel.addView(option);
        }
        secondsLeft = exercise.timeLimit;
        timerView.setText(String.valueOf(secondsLeft));
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    private void answer(String choice) {
        handler.removeCallbacks(tick);
        Report.Question question = exercise.questions.get(index);
        UserAnswer answer = new UserAnswer();
        answer.exerciseId = exerciseId;
        answer.questionId = question.id;
        answer.answer = choice;
        answer.costTime = exercise.timeLimit - Math.max(secondsLeft, 0);
        optionPanel.removeAllViews();
        disposables.add(MathExerciseApi.create().answerQuestion(answer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    index++;
                    showQuestion();
                }, e -> {
                    ToastUtils.show(R.string.load_data_fail);
                    showQuestion();
                }));
    }

    private void finishExercise() {
        disposables.add(MathExerciseApi.create().submitExercise(new ExerciseSubmitInfo(exerciseId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    Router.getInstance().open(this, String.format("/exercise/math/report/%s", exerciseId));
                    finish();
                }, e -> ToastUtils.show(R.string.load_data_fail)));
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(tick);
        disposables.clear();
        super.onDestroy();
    }
}
