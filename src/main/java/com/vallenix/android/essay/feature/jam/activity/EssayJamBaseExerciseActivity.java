/*
 * Base activity for an essay exercise screen that switches among a material tab, a question tab
 * and a full-screen answer editor, with keyboard, voice and camera-OCR input feeding text into the
 * editor. Answers flow from the editor through saveAnswer to the subclass's ExerciseProvider. The
 * provider also holds the Exercise whose user-answer map, keyed by question id, is read back to
 * fill the editor and the per-question timer. elapsedTime is shared state: a timer started in
 * onResume and stopped in onPause increments it, it is saved with every answer, and it is reloaded
 * when the question changes. Subclasses supply the parameter check, view setup, provider, export,
 * finishing and lock handling, while submit counts non-empty answers and asks for confirmation
 * before submitExercise calls the provider.
 */
package com.vallenix.android.essay.feature.jam.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.accessory.WritingAccessory;
import com.vallenix.android.business.question.data.answer.WritingAnswer;
import com.vallenix.android.business.question.scratch.ScratchFragment;
import com.vallenix.android.essay.feature.exercise.dialog.SubmittingDialog;
import com.vallenix.android.essay.feature.exercise.ui.EssayExerciseAnswerEditPage;
import com.vallenix.android.essay.feature.exercise.ui.EssayExerciseMaterialPage;
import com.vallenix.android.essay.feature.exercise.ui.EssayExerciseQuestionPage;
import com.vallenix.android.essay.feature.exercise.ui.EssayExerciseTimerView;
import com.vallenix.android.essay.feature.exercise.voice.EssayVoiceView;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.question.common.data.shenlun.question.PaperSolution;
import com.vallenix.android.question.common.data.shenlun.question.ShenlunQuestion;
import com.vallenix.android.question.common.ui.shenlun.font.ShenlunAdjustFontSizeFragment;
import com.vallenix.android.router.annotation.RequestParam;
import com.google.android.material.appbar.AppBarLayout;
import com.iflytek.cloud.SpeechError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit2.HttpException;

import unnamed.ExamCountDownTimer;
import unnamed.ExerciseProvider;
import unnamed.StatUtils;
import unnamed.QuestionUtils;
import unnamed.RouteNavigator;
import unnamed.RouteRequest;
import unnamed.FragmentUtils;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import unnamed.ToastUtils;
import unnamed.DisplayUtils;
import unnamed.VoiceRecognizer;

import unnamed.KeyboardUtils;
import unnamed.CollectionUtils;
import unnamed.CharSequenceUtils;

/**
 * Subclasses must fill questions so that currentIndex can index it and so that question ids can be
 * looked up in the exercise's user-answer map.
 */
@Deprecated
public abstract class EssayJamBaseExerciseActivity extends BaseActivity {
    @RequestParam
    protected long exerciseId;

    /**
     * Ordered question list. currentIndex and the slide positions index into it, and each
     * element's id is the key for its stored UserAnswer.
     */
    protected List<ShenlunQuestion> questions;
    /**
     * Snapshot of the answer text per question, rebuilt by reloadExercise through
     * collectAnswerTexts.
     */
    protected List<String> answerTexts;

    /**
     * Set only after a successful submit, so that onPause stops writing the editor's text back to
     * the provider.
     */
    protected boolean submitted = false;

    // views
    @BindView
    protected ImageView backView;
    @BindView
    protected TextView materialView;
    @BindView
    protected TextView questionView;
    @BindView
    protected ImageView downloadView;
    @BindView
    protected ImageView scratchView;
    @BindView
    protected ImageView moreView;

    @BindView
    protected EssayExerciseTimerView timerView;
    @BindView
    protected EssayExerciseQuestionPage essayQuestionPage;
    @BindView
    protected ConstraintLayout appbarContainer;
    @BindView
    protected AppBarLayout appBar;
    @BindView
    protected EssayExerciseMaterialPage essayMaterialPage;
    @BindView
    protected ViewGroup inputContainer;
    @BindView
    protected TextView keyboardView;
    @BindView
    protected ImageView cameraView;
    @BindView
    protected ImageView voiceView;
    @BindView
    protected ImageView submitView;
    @BindView
    protected ViewGroup controlBar;
    @BindView
    protected EssayExerciseAnswerEditPage essayAnswerEditPage;
    @BindView
    protected EssayVoiceView essayVoiceView;

    /**
     * Index into questions of the question the editor is bound to. saveAnswer passes it to the
     * provider as the position.
     */
    protected int currentIndex = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.essay_exercise_activity;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    /**
     * While a ScratchFragment is attached, back goes to the default handling. Otherwise back asks
     * through the exit dialog.
     */
    @Override
    public void onBackPressed() {
        if (FragmentUtils.isFragmentAdded(getSupportFragmentManager(), ScratchFragment.class)) {
            super.onBackPressed();
        } else {
            showExitDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a failed subclass check the activity shows a toast and finishes before any listener
        // or view is set up.
        if (!checkParams()) {
            ToastUtils.show("非法调用");
            finish();
            return;
        }

        // guideState is restored here and again in onRestoreInstanceState. Both read the same key,
        // so the value is the same either way.
        if (savedInstanceState != null) {
            guideState = savedInstanceState.getBoolean(guideStateKey);
        }
        // Listeners come first, and setupListeners ends by showing the material tab. Only then do
        // subclass extras and views get set up.
        setupListeners();
        setupExtras();
        setupViews();
    }

    protected abstract void onQuestionsLoaded(List<ShenlunQuestion> questions);

    /**
     * Binds the material page to the whole solution and the question page to the converted
     * question list from the same solution.
     */
    protected void showSolution(PaperSolution paperSolution) {
        showMaterial(paperSolution);
        showQuestions(QuestionUtils.convert(paperSolution.getQuestions()));
    }

    protected void showMaterial(PaperSolution paperSolution) {
        essayMaterialPage.bindSolution(paperSolution);
    }

    protected void showQuestions(List<ShenlunQuestion> questions) {
        essayQuestionPage.bindQuestions(questions);
    }

    protected abstract boolean checkParams();

    protected final String guideStateKey = "state_guide";
    protected boolean guideState = false;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(guideStateKey, guideState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        guideState = savedInstanceState.getBoolean(guideStateKey);
    }

    protected abstract void setupViews();

    protected void setupExtras() {
    }

    @Override
    public void onResume() {
        super.onResume();
        startCountDown();
    }

    /**
     * The current editor text is saved before the timer stops, so the saved elapsedTime includes
     * the last tick. Once the paper has been submitted, nothing is saved.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!submitted) {
            saveAnswer(currentIndex);
        }
        stopCountDown();
        essayAnswerEditPage.pause();
    }

    @Override
    protected void onDestroy() {
        // The recognizer is created in setupVoiceInput during onCreate. The null check covers an
        // activity that finished early on a failed parameter check.
        if (voiceRecognizer != null) {
            voiceRecognizer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one openOcrCamera gives the OCR route, so this branch handles the
        // recognized text coming back from it.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("recognition_result");
            // The editor is told about the insert only for non-empty text. The stat event is still
            // recorded for any OK result.
            if (!CollectionUtils.isEmpty(result)) {
                essayAnswerEditPage.insertText(result);
                essayAnswerEditPage.onTextInserted();
            }
            StatUtils.track(10020513, "类型", getStatisticsType());
        }
    }

    /**
     * Wires the toolbar, the tab switches, the question slider and the editor delegate. Every tab
     * switch saves the current answer before hiding the editor.
     */
    protected void setupListeners() {
        backView.setOnClickListener(v -> {
            showExitDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        scratchView.setOnClickListener(v -> {
            openScratch();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        downloadView.setOnClickListener(v -> {
            // onExportRequested runs on an io scheduler thread rather than the main thread, and
            // any error it throws is passed to ignoreError and dropped.
            Observable.just(1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                            (Integer i) -> onExportRequested(),
                            (Throwable t) -> ignoreError(t));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
        );

        moreView.setOnClickListener(v -> {
            openFontSizeSettings();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The order matters here. saveAnswer reads the editor, which still holds the previous
        // question's text, and it passes currentIndex to the provider, which still equals the old
        // position. Only after that does the index move, and the editor and timer are rebound to
        // the new question.
        essayQuestionPage.setQuestionSlideListener((lastPosition, thisPosition) -> {
            saveAnswer(lastPosition);
            currentIndex = thisPosition;
            refreshAnswerEditor();
            loadElapsedTime(currentIndex);
        });

        // Closing the editor saves and returns to the question tab. A change in emptiness only
        // swaps the keyboard button's hint text.
        essayAnswerEditPage.setDelegate(new EssayExerciseAnswerEditPage.Delegate() {
            @Override
            public void onCloseClicked() {
                saveAnswer(currentIndex);
                showQuestionTab();
                StatUtils.track(10020510, "类型", getStatisticsType());
            }

            @Override
            public void onAnswerEmptyChanged(boolean answerEmpty) {
                setKeyboardHint(answerEmpty);
            }
        });

        materialView.setOnClickListener(v -> {
            saveAnswer(currentIndex);
            showMaterialTab();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        questionView.setOnClickListener(v -> {
            saveAnswer(currentIndex);
            showQuestionTab();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        setupVoiceInput();
        setupLayoutListener();

        // The material tab is the initial screen.
        showMaterialTab();
    }

    /**
     * Created in setupVoiceInput and released in onDestroy.
     */
    private VoiceRecognizer voiceRecognizer;

    /**
     * Recognized text is appended into the editor, the volume drives the voice view, and speech
     * start resets it. The start, error and stop callbacks are left empty.
     */
    protected void setupVoiceInput() {
        voiceRecognizer = new VoiceRecognizer();
        voiceRecognizer.init(getContext(), new VoiceRecognizer.Callback() {
            @Override
            public void onResult(String text) {
                essayAnswerEditPage.insertText(text);
                StatUtils.track(10020514, "类型", getStatisticsType());
            }

            @Override
            public void onVolumeChanged(int volume) {
                essayVoiceView.setVolume(volume);
            }

            @Override
            public void onSpeechBegin() {
                essayVoiceView.reset();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError(SpeechError error) {
            }

            @Override
            public void onStop() {
            }
        });
        // Starting needs RECORD_AUDIO. Without it, the permission is requested with code 2, and
        // onRequestPermissionsResult starts listening once it is granted.
        essayVoiceView.setVoiceListener(new EssayVoiceView.VoiceListener() {
            @Override
            public void onStartClicked() {
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 2);
                } else {
                    voiceRecognizer.start();
                    essayVoiceView.showListening();
                }
            }

            @Override
            public void onStopClicked() {
                voiceRecognizer.stop();
            }
        });
    }


    @OnClick
    protected void onKeyboardClicked() {
        showAnswerEditor();
        StatUtils.track(10020509, "类型", getStatisticsType());
    }

    @OnClick
    protected void onCameraClicked() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            openOcrCamera();
        }
    }

    /**
     * The editor is shown if hidden and the soft keyboard is hidden. The voice panel appears 100
     * ms later. If it appeared while the keyboard still took window height, checkKeyboardVisible
     * would hide it on the next layout pass.
     */
    @OnClick
    protected void onVoiceClicked() {
        if (essayAnswerEditPage.getVisibility() == View.GONE) {
            showAnswerEditor();
        }
        KeyboardUtils.hideSoftInput(getContext());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showVoiceInput();
            }
        }, 100);
        StatUtils.track(10020512, "类型", getStatisticsType());
    }


    /**
     * Does nothing until the provider has exercise data. It then counts the answers whose writing
     * text is non-empty. With 3 questions and 2 non-empty answers, 2 < 3 brings up the unfinished
     * dialog, and with 3 of 3 the plain confirm dialog appears. Both dialogs lead to
     * submitExercise.
     */
    @OnClick
    protected void submit() {
        Exercise exercise = getExerciseProvider().getExerciseData().getValue();
        if (exercise == null) {
            return;
        }
        int finish = 0;
        // An exercise without an answer map counts as 0 finished.
        Map<Long, UserAnswer> userAnswers = exercise.getUserAnswers() != null ? exercise.getUserAnswers() : Collections.emptyMap();
        for (Map.Entry<Long, UserAnswer> entry : userAnswers.entrySet()) {
            UserAnswer userAnswer = entry.getValue();
            if (userAnswer.getAnswer() != null) {
                WritingAnswer writingAnswer = (WritingAnswer) userAnswer.getAnswer();
                if (!CharSequenceUtils.isEmpty((CharSequence) writingAnswer.getAnswer())) {
                    finish++;
                }
            }
        }
        boolean unfinished = finish < questions.size();
        if (unfinished) {
            showUnfinishedDialog();
        } else {
            showSubmitConfirmDialog();
        }
        StatUtils.track(10020502, "类型", getStatisticsType(), "状态", unfinished ? "未完成" : "已完成");
    }

    /**
     * SubmittingDialog stays up until onSubmitFinished dismisses it, after either success or
     * error.
     */
    protected void submitExercise() {
        dialogManager.show(SubmittingDialog.class);
        getExerciseProvider().submit(new ExerciseProvider.SubmitCallback() {
            @Override
            public void onSubmitSuccess() {
                ToastUtils.show("交卷成功");
                clearScratchCache();
                // submitted is set before finishing, so the onPause that follows does not save the
                // answer again.
                submitted = true;
                finishWithResult(Activity.RESULT_OK, -1);
                StatUtils.track(10020518, "类型", getStatisticsType());
            }

            @Override
            public void onSubmitError(int errorCode) {
                // An HTTP 409 response means the paper cannot be submitted here and opens the
                // already-marked dialog. Any other code only shows a failure toast.
                if (errorCode == 409) {
                    showAlreadyMarkedDialog();
                } else {
                    ToastUtils.show("交卷失败");
                }
            }

            @Override
            public void onSubmitFinished() {
                dialogManager.dismiss(SubmittingDialog.class);
            }
        });
        StatUtils.track(10020503, "类型", getStatisticsType());
    }

    /**
     * The listener runs on every global layout of the content view for the life of the activity.
     */
    public void setupLayoutListener() {
        final View decorView = getWindow().getDecorView();
        final View contentView = decorView.findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> checkKeyboardVisible(contentView));
    }

    private void checkKeyboardVisible(View contentView) {
        int layoutHeight = contentView.getRootView().getHeight();
        Rect layoutRect = new Rect();
        contentView.getWindowVisibleDisplayFrame(layoutRect);
        // Height of the root view minus the bottom of the visible frame. For example, a root of
        // 2000 px with a visible bottom of 1200 px gives 800.
        int heightDiff = layoutHeight - layoutRect.bottom;

        // The 100 dp threshold, for example 300 px at density 3, separates a soft keyboard from
        // smaller insets such as a navigation bar. Above it, the voice panel is hidden, so the
        // keyboard and voice input never show together.
        if (heightDiff > DisplayUtils.dp2px(100)) {
            //软键盘出现，隐藏语音输入面板
            hideVoiceInput();
        }
    }

    protected abstract ExerciseProvider getExerciseProvider();

    protected abstract void onExportRequested();

    /**
     * Sets the hint from the editor's current text, closes voice input, shows only the material
     * page and keeps the app bar visible.
     */
    protected void showMaterialTab() {
        setKeyboardHint(CharSequenceUtils.isEmpty((CharSequence) essayAnswerEditPage.getAnswer()));
        hideVoiceInput();
        essayMaterialPage.setVisibility(View.VISIBLE);
        essayQuestionPage.setVisibility(View.GONE);
        essayAnswerEditPage.setVisibility(View.GONE);
        materialView.setActivated(true);
        questionView.setActivated(false);
        appBar.setVisibility(View.VISIBLE);
        KeyboardUtils.hide(essayAnswerEditPage);
    }

    /**
     * Same switch as showMaterialTab, but it shows the question page and also makes inputContainer
     * visible.
     */
    protected void showQuestionTab() {
        setKeyboardHint(CharSequenceUtils.isEmpty((CharSequence) essayAnswerEditPage.getAnswer()));
        hideVoiceInput();
        // Only this tab sets the input bar visible. No other method shown here changes
        // inputContainer.
        inputContainer.setVisibility(View.VISIBLE);
        essayMaterialPage.setVisibility(View.GONE);
        essayQuestionPage.setVisibility(View.VISIBLE);
        essayAnswerEditPage.setVisibility(View.GONE);
        materialView.setActivated(false);
        questionView.setActivated(true);
        appBar.setVisibility(View.VISIBLE);
        KeyboardUtils.hide(essayAnswerEditPage);
    }

    /**
     * The editor takes the whole screen: both pages and the app bar are hidden and neither tab
     * button stays activated.
     */
    protected void showAnswerEditor() {
        setKeyboardHint(CharSequenceUtils.isEmpty((CharSequence) essayAnswerEditPage.getAnswer()));
        essayMaterialPage.setVisibility(View.GONE);
        essayQuestionPage.setVisibility(View.GONE);
        essayAnswerEditPage.setVisibility(View.VISIBLE);
        materialView.setActivated(false);
        questionView.setActivated(false);
        appBar.setVisibility(View.GONE);
        essayAnswerEditPage.onShown();
    }

    /**
     * Returns the first accessory's word count for the current question. It falls back to
     * Integer.MAX_VALUE, meaning no limit, when there are no questions, the question is null, or
     * it has no accessory or a null first one.
     */
    private int getWordLimit() {
        if (CollectionUtils.isEmpty(questions)) {
            return Integer.MAX_VALUE;
        } else if (CollectionUtils.isNull(questions.get(currentIndex))) {
            return Integer.MAX_VALUE;
        } else if (CollectionUtils.isEmpty(questions.get(currentIndex).getAccessories())
                || CollectionUtils.isNull(questions.get(currentIndex).getAccessories().get(0))) {
            return Integer.MAX_VALUE;
        } else {
            // The first accessory is assumed to be a WritingAccessory. Any other type fails the
            // cast.
            return ((WritingAccessory) (questions.get(currentIndex).getAccessories().get(0))).getWordCount();
        }
    }

    private void showVoiceInput() {
        essayVoiceView.setVisibility(View.VISIBLE);
        essayAnswerEditPage.onVoiceInputShown();
    }

    /**
     * The early return keeps onVoiceInputHidden from firing when the panel is already gone, since
     * the tab switches and the keyboard check call this method repeatedly.
     */
    private void hideVoiceInput() {
        if (essayVoiceView.getVisibility() == View.GONE) {
            return;
        }
        essayVoiceView.setVisibility(View.GONE);
        essayAnswerEditPage.onVoiceInputHidden();
    }

    /**
     * Shared by the camera button and the camera-permission grant path.
     */
    protected void openOcrCamera() {
        if (essayAnswerEditPage.getVisibility() == View.GONE) {
            showAnswerEditor();
        }
        KeyboardUtils.hideSoftInput(getContext());

        // For question id 34 this builds "/shenlun/ocr/34" with request code 1. The result comes
        // back through onActivityResult.
        RouteRequest request = new RouteRequest.Builder()
                .uri(String.format("/%s/ocr/%s", "shenlun", getCurrentQuestionId()))
                .requestCode(1)
                .build();
        RouteNavigator.getInstance().navigate(getContext(), request);
        StatUtils.track(10020511, "类型", getStatisticsType());
    }

    /**
     * Returns 0 when there are no questions.
     */
    private long getCurrentQuestionId() {
        if (CollectionUtils.isNotEmpty(questions)) {
            return questions.get(currentIndex).id;
        } else {
            return 0L;
        }
    }


    /**
     * Pulls the stored text for currentIndex and binds it with the question id, falling back to 0
     * when the index is out of range or the question is null, together with the word limit.
     */
    protected void refreshAnswerEditor() {
        String answerText = getAnswerText(currentIndex);
        long questionId = 0L;
        if (CollectionUtils.isNotEmpty(questions) && currentIndex < questions.size() && questions.get(currentIndex) != null) {
            questionId = questions.get(currentIndex).getId();
        }
        essayAnswerEditPage.bindQuestion(questionId, currentIndex, answerText, getWordLimit());
        setKeyboardHint(CharSequenceUtils.isEmpty((CharSequence) answerText));
    }

    protected void setKeyboardHint(boolean answerEmpty) {
        if (answerEmpty) {
            keyboardView.setText("输入答案...");
        } else {
            keyboardView.setText("编辑答案...");
        }
    }

    /**
     * Rebuilds answerTexts from the provider's data, rebinds the question page to the current
     * exercise and restores the current question's elapsed time.
     */
    protected void reloadExercise() {
        answerTexts = collectAnswerTexts();
        essayQuestionPage.bindExercise("shenlun", getExerciseProvider().getExerciseData().getValue());
        loadElapsedTime(currentIndex);
    }

    /**
     * Holds one entry per question, with "" where there is no answer. The list is empty when
     * questions is null.
     */
    protected List<String> collectAnswerTexts() {
        List<String> answerTexts = new ArrayList<>();
        if (questions != null) {
            for (int i = 0; i < questions.size(); i++) {
                answerTexts.add(getAnswerText(i));
            }
        }
        return answerTexts;
    }

    /**
     * Returns null when there is no exercise data, no answer map, or no questions.
     */
    protected UserAnswer getUserAnswer(int questionIndex) {
        if (getExerciseProvider().getExerciseData().getValue() == null
                || getExerciseProvider().getExerciseData().getValue().getUserAnswers() == null
                || questions == null || questions.size() == 0) {
            return null;
        }
        // questionIndex is not range-checked here, so callers must pass an index within questions.
        long questionId = questions.get(questionIndex).getId();
        return getExerciseProvider().getExerciseData().getValue().getUserAnswers().get(questionId);
    }

    /**
     * A missing UserAnswer or a missing answer both give "", never null.
     */
    protected String getAnswerText(int questionIndex) {
        UserAnswer userAnswer = getUserAnswer(questionIndex);
        return userAnswer != null && userAnswer.getAnswer() != null ? ((WritingAnswer) userAnswer.getAnswer()).getAnswer() : "";
    }

    /**
     * Indexes beyond the list are ignored. The save result is reported through saveCallback.
     */
    protected void saveAnswer(int questionIndex) {
        if (questions == null || questions.size() <= questionIndex) {
            return;
        }
        long questionId = questions.get(questionIndex).getId();
        String answer = essayAnswerEditPage.getAnswer();
        // The false flag and saveCallback are passed through to the provider unchanged, and
        // elapsedTime is the shared timer value at the moment of saving.
        getExerciseProvider().saveAnswer(currentIndex, questionId, answer, elapsedTime, false, saveCallback);
    }

    /**
     * Code 1 is the camera request from onCameraClicked, and code 2 is the microphone request from
     * the voice view. An empty grantResults array counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openOcrCamera();
            } else {
                ToastUtils.show(getString(R.string.input_need_camera_permission_tips));
            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                voiceRecognizer.start();
                essayVoiceView.showListening();
            } else {
                Toast.makeText(this, getString(R.string.input_need_record_audio_permission_tips), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Confirming finishes with RESULT_OK and type 0. Submit success passes type -1.
     */
    private void showExitDialog() {
        new AlertDialog.Builder(getContext())
                .dialogManager(getDialogManager())
                .message("退出后答案将会保存，确定退出？")
                .negativeButton("取消")
                .positiveButton("确定")
                .listener(new AlertDialog.Listener() {
                    @Override
                    public void onPositiveClick() {
                        finishWithResult(Activity.RESULT_OK, 0);
                        StatUtils.track(10020506, "类型", getStatisticsType());
                    }
                })
                .build()
                .show();
    }

    protected void showUnfinishedDialog() {
        new AlertDialog.Builder(getContext())
                .dialogManager(getDialogManager())
                .message("你还有题目未做完，确定交卷吗？")
                .negativeButton("取消")
                .positiveButton("确定")
                .listener(new AlertDialog.Listener() {
                    @Override
                    public void onPositiveClick() {
                        submitExercise();
                    }
                })
                .build()
                .show();
    }

    protected void showSubmitConfirmDialog() {
        new AlertDialog.Builder(getContext())
                .dialogManager(getDialogManager())
                .message("确定提交答案？交卷后将无法修改")
                .negativeButton("取消")
                .positiveButton("确定")
                .listener(new AlertDialog.Listener() {
                    @Override
                    public void onPositiveClick() {
                        submitExercise();
                    }
                })
                .build()
                .show();
    }

    /**
     * No negative button is set, so the only choice is to confirm.
     */
    protected void showAlreadyMarkedDialog() {
        new AlertDialog.Builder(getContext())
                .dialogManager(getDialogManager())
                .message("该套试卷已在其它设备上完成批改，请在批改历史中查看报告")
                .negativeButton(null)
                .positiveButton("确定")
                .listener(new AlertDialog.Listener() {
                    @Override
                    public void onPositiveClick() {
                        // Activity.RESULT_OK is -1 in Android, so the type here equals the one the
                        // submit-success path passes.
                        finishWithResult(Activity.RESULT_OK, Activity.RESULT_OK);
                    }
                })
                .build()
                .show();
    }

    private void openFontSizeSettings() {
        Bundle args = new Bundle();
        args.putString("statistics_type", getStatisticsType());
        dialogManager.show(ShenlunAdjustFontSizeFragment.class, args);
    }

    protected abstract void finishWithResult(int resultCode, int type);

    protected abstract void onAnswerLocked();

    /**
     * Public callback shared by every saveAnswer call. Toasts appear only when the save touched
     * the server.
     */
    public ExerciseProvider.SaveCallback saveCallback = new ExerciseProvider.SaveCallback() {
        @Override
        public void onSaveStart() {

        }

        @Override
        public void onSaveFailed(Throwable error, boolean syncedToServer) {
            // 423: the answer has been locked on the server
            if (error instanceof HttpException && ((HttpException) error).code() == 423) {
                onAnswerLocked();
            } else {
                // Failures that did not involve the server stay silent.
                if (syncedToServer) {
                    ToastUtils.show("答案上传失败");
                }
            }
        }

        @Override
        public void onSaved(boolean syncedToServer) {
            if (syncedToServer) {
                ToastUtils.show("答案已保存");
            }

        }
    };


    /**
     * Holds ticks for the current question. It is reset or restored by loadElapsedTime and saved
     * with each answer.
     */
    protected int elapsedTime = 0;
    /**
     * Each onTick adds one to elapsedTime at the 1000 interval given. onFinish does nothing.
     */
    protected ExamCountDownTimer countDownTimer = new ExamCountDownTimer(Integer.MAX_VALUE, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            onTimerTick();
        }

        @Override
        public void onFinish() {
        }
    };

    /**
     * Called once per timer tick, and it updates the timer view each time.
     */
    protected void onTimerTick() {
        elapsedTime++;
        refreshTimer();
    }

    /**
     * Restores the time stored with the question's answer, or starts at 0 when there is no answer
     * yet.
     */
    protected void loadElapsedTime(int questionIndex) {
        UserAnswer userAnswer = getUserAnswer(questionIndex);
        if (userAnswer != null && userAnswer.getAnswer() != null) {
            elapsedTime = getUserAnswer(questionIndex).getTime();
        } else {
            elapsedTime = 0;
        }
        refreshTimer();
    }

    protected void refreshTimer() {
        timerView.setTime(elapsedTime);
    }

    /**
     * Cancelling first means a repeated onResume restarts the timer rather than running it twice.
     */
    protected void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }

    protected void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    /**
     * Returns quietly if the provider or its data is missing. Otherwise it clears the scratch
     * sheet for each question.
     */
    protected void clearScratchCache() {
        if (getExerciseProvider() == null
                || getExerciseProvider().getExerciseData() == null
                || getExerciseProvider().getExerciseData().getValue() == null) {
            return;
        }
        long exerciseId = getExerciseProvider().getExerciseData().getValue().getId();
        // Keys here use the loaded exercise's id, while openScratch uses the exerciseId field. A
        // sheet is cleared when the two ids agree.
        for (ShenlunQuestion question : questions) {
            ScratchFragment.ScratchStore.getInstance().clear(scratchKey(exerciseId, question.getId()));
        }
    }

    /**
     * For example, exercise 12 and question 34 give "shenlun_12_34".
     */
    private static String scratchKey(long exerciseId, long questionId) {
        return String.format("shenlun_%s_%s", exerciseId, questionId);
    }

    /**
     * The scratch fragment is placed over android.R.id.content. While it is attached,
     * onBackPressed uses the default back behaviour.
     */
    protected void openScratch() {
        long questionId = questions.get(currentIndex).getId();
        String key = scratchKey(exerciseId, questionId);
        ScratchFragment.show(getSupportFragmentManager(), key, android.R.id.content);
    }

    private String getStatisticsType() {
        return "套题";
    }

    /**
     * Error consumer for the export subscription. It drops the error.
     */
    private static void ignoreError(Throwable error) throws Exception {

    }

}
