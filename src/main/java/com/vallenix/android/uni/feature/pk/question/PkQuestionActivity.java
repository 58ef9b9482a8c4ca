package com.vallenix.android.uni.feature.pk.question;

import android.animation.AnimatorSet;
import android.app.AlertDialog;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.pk.data.PkScoreInfo;
import com.vallenix.android.module.pk.question.PkQuestionFragment;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.ExerciseViewModel;
import unnamed.JsonUtils;
import unnamed.QuestionApi;
import unnamed.QuestionRepository;
import unnamed.Router;
import unnamed.ToastUtils;
import unnamed.ViewModelLookup;

/**
 * The newer PK question screen: the PK exercise's questions one page at a time, each answer sent as
 * it is given, against the sheet's time; the last answer or the end of the time hands the exercise
 * in and opens the result.
 */
public class PkQuestionActivity extends FbActivity implements PkQuestionFragment.Callback {
    @PathVariable
    protected String prefix;
    @RequestParam
    protected int pkId;
    @RequestParam
    protected int pkType;
    @RequestParam
    protected long sheetId;
    @RequestParam
    protected long exerciseId;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<UserAnswer> answers = new ArrayList<>();
    private QuestionRepository questionRepo;
    private int[] questionIds;
    private int index;
    private CountDownTimer timer;
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Router.getInstance().inject(this);
        disposables.add(QuestionApi.get().getExercise(prefix, exerciseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onExerciseLoaded, e -> {
                    ToastUtils.show("加载失败");
                    finish();
                }));
    }

    private void onExerciseLoaded(Exercise exercise) {
        questionIds = exercise.sheet.getQuestionIds();
        List<Long> ids = new ArrayList<>();
        for (int id : questionIds) {
            ids.add((long) id);
        }
        ExerciseViewModel viewModel = ViewModelLookup.of(this, new ExerciseViewModel.Factory(prefix))
                .get(ExerciseViewModel.class);
        questionRepo = new QuestionRepository(viewModel, ids);
        startCountdown(exercise.sheet.getTime());
        showQuestion(0);
    }

    private void startCountdown(int seconds) {
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                showCountdownAnimation((millisUntilFinished + 999) / 1000);
            }

            @Override
            public void onFinish() {
                showCountdownAnimation(0);
                handIn();
            }
        };
        timer.start();
    }

    private void showQuestion(int index) {
        this.index = index;
        PkQuestionFragment fragment = PkQuestionFragment.newInstance(prefix, (int) exerciseId, questionIds[index], index);
        fragment.setListener(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.pk_question_container, fragment)
                .commitNow();
        if (fragment.getView() != null) {
            buildEnterAnimator(fragment.getView()).start();
        }
    }

    @Override
    public QuestionRepository getDataProvider() {
        return questionRepo;
    }

    @Override
    public void onLoadingStart() {
    }

    @Override
    public void onAnswerSubmitted(UserAnswer userAnswer, PkScoreInfo currentResp) {
        answers.add(userAnswer);
        if (currentResp != null && currentResp.isCorrect()) {
            showContinuousRightAnimation(currentResp);
        }
        if (index + 1 < questionIds.length) {
            showQuestion(index + 1);
        } else {
            handIn();
        }
    }

    /** Hands the exercise in with the answers given, then opens the result. */
    private void handIn() {
        if (finished) {
            return;
        }
        finished = true;
        if (timer != null) {
            timer.cancel();
        }
        disposables.add(QuestionApi.get().submitExercise(prefix, exerciseId, JsonUtils.toJson(answers), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    navigateToResult(prefix, pkId, pkType, sheetId, exerciseId);
                    finish();
                }, e -> {
                    finished = false;
                    new AlertDialog.Builder(this)
                            .setMessage("提交失败")
                            .setCancelable(false)
                            .setPositiveButton("重试", (dialog, which) -> handIn())
                            .setNegativeButton("取消", (dialog, which) -> finish())
                            .show();
                }));
    }

    protected void navigateToResult(String prefix, int pkId, int pkType, long sheetId, long exerciseId) {
        Router.getInstance().open(this, String.format("/%s/pk/result?pkId=%s&pkType=%s&exerciseId=%s&sheetId=%s&from=%s",
                prefix, pkId, pkType, exerciseId, sheetId, 1));
    }

    /** The animation a question page comes in with. */
    protected AnimatorSet buildEnterAnimator(View questionView) {
        AnimatorSet in = new AnimatorSet();
        in.play(ObjectAnimator.ofFloat(questionView, "alpha", 0.0f, 1.0f).setDuration(333));
        return in;
    }

    /** Shown after a right answer: the streak of right answers. */
    protected void showContinuousRightAnimation(PkScoreInfo scoreInfo) {
        ToastUtils.show(String.format("连对 %s 题", scoreInfo.getConsecutiveCorrectCount()));
    }

    /** Shown each second with the seconds left. */
    protected void showCountdownAnimation(long leftSeconds) {
        TextView countdown = findViewById(R.id.pk_question_countdown);
        if (countdown != null) {
            countdown.setText(String.valueOf(leftSeconds));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pk_question;
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        disposables.clear();
        super.onDestroy();
    }
}
