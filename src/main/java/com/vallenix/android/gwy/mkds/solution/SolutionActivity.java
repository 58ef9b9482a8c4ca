package com.vallenix.android.gwy.mkds.solution;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.answer.BlankFillingAnswer;
import com.vallenix.android.business.question.data.answer.ChoiceAnswer;
import com.vallenix.android.business.question.data.report.AnswerReport;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.QuestionApi;

/**
 * The solutions of a mock exam the user handed in: each question with its result, the right answer
 * and the user's (with onlyError, only the questions not answered right).
 */
@Route("/legacy/{tiCourse}/mkds/{mkdsId:\\d+}/solution")
public class SolutionActivity extends BaseActivity {

    @PathVariable
    public String tiCourse;
    @PathVariable
    public long mkdsId;
    @RequestParam
    public boolean onlyError;

    private LinearLayout contentView;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.mkds_enroll_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(onlyError ? R.string.mkds_solution_wrong : R.string.mkds_solution);
        contentView = findViewById(R.id.content_view);
        QuestionApi api = QuestionApi.get();
        disposables.add(api.getJamExercise(tiCourse, mkdsId)
                .flatMap(rsp -> {
                    Exercise exercise = rsp.getData();
                    StringBuilder ids = new StringBuilder();
                    for (int id : exercise.sheet.questionIds) {
                        ids.append(ids.length() == 0 ? "" : ",").append(id);
                    }
                    return Observable.zip(api.getReport(tiCourse, exercise.getId()), api.listQuestions(tiCourse, ids.toString()),
                            (report, questions) -> new Object[]{exercise, report.getData(), questions.getData()});
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> render((Exercise) loaded[0], (ExerciseReport) loaded[1], (List<Question>) loaded[2]),
                        e -> ToastUtils.showShort(R.string.load_data_fail)));
    }

    private void render(Exercise exercise, ExerciseReport report, List<Question> questions) {
        contentView.removeAllViews();
        AnswerReport[] answers = report.getAnswers();
        for (int i = 0; i < answers.length; i++) {
            int status = answers[i].getStatus();
            if (onlyError && status == Answer.STATUS_CORRECT) {
                continue;
            }
            Question question = find(questions, answers[i].getQuestionId());
            UserAnswer userAnswer = exercise.getUserAnswer(i);
            List<String> lines = new ArrayList<>();
            lines.add(getString(R.string.mkds_solution_index, i + 1, getString(status == Answer.STATUS_CORRECT ? R.string.mkds_solution_right
                    : status == Answer.STATUS_NO_ANSWER ? R.string.mkds_solution_none
                    : status == Answer.STATUS_CANNOT_ANSWER ? R.string.mkds_solution_written : R.string.mkds_solution_wrong_one)));
            lines.add(question == null ? "" : question.getContent());
            if (question != null && question.getCorrectAnswer() != null) {
                lines.add(getString(R.string.mkds_solution_answer, text(question.getCorrectAnswer())));
            }
            lines.add(getString(R.string.mkds_solution_mine, userAnswer == null ? "" : text(userAnswer.getAnswer())));
            for (String line : lines) {
                TextView view = new TextView(this);
                view.setText(line);
                contentView.addView(view);
            }
        }
    }

    private static Question find(List<Question> questions, long id) {
        for (Question question : questions) {
            if (question.getId() == id) {
                return question;
            }
        }
        return null;
    }

    /** An answer as shown: options as letters ("A,C"), blanks in order. */
    private static String text(Answer answer) {
        if (answer instanceof ChoiceAnswer && ((ChoiceAnswer) answer).getChoice() != null) {
            List<String> letters = new ArrayList<>();
            for (String choice : ((ChoiceAnswer) answer).getChoice().split(",")) {
                if (!choice.trim().isEmpty()) {
                    letters.add(String.valueOf((char) ('A' + Integer.parseInt(choice.trim()))));
                }
            }
            return TextUtils.join(",", letters);
        }
        if (answer instanceof BlankFillingAnswer && ((BlankFillingAnswer) answer).getBlanks() != null) {
            return TextUtils.join("；", ((BlankFillingAnswer) answer).getBlanks());
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
