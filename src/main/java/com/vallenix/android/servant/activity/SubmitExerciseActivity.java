/*
 * Turns a scanned answer sheet into a submitted exercise. The QR payload in the intent gives the
 * exercise id, and a loader then fetches the exercise and its questions. The semicolon-separated
 * scan text is copied into the exercise's answers by position, and an answer card fragment is
 * shown. Tapping a question on the card opens a single-question fragment. Edits and marks made
 * there change the same Answer objects in the exercise and are announced with UpdateAnswerIntent
 * so the card can refresh. Committing sends the exercise through SubmitExerciseApi and, on
 * success, opens the report screen; an incomplete sheet first needs confirmation, which comes back
 * through the DIALOG_BUTTON_CLICKED broadcast.
 */
package com.vallenix.android.servant.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.ViewGroup;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.common.util.AnimUtils;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.L;
import unnamed.StringUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.SubmitExerciseApi;
import com.vallenix.android.servant.broadcast.intent.UpdateAnswerIntent;
import com.vallenix.android.servant.data.Answer;
import com.vallenix.android.servant.data.Chapter;
import com.vallenix.android.servant.data.Exercise;
import com.vallenix.android.servant.data.ExerciseReport;
import com.vallenix.android.servant.data.Question;
import com.vallenix.android.servant.delegate.view.AnswerCardFragmentDelegate;
import com.vallenix.android.servant.fragment.AnswerCardFragment;
import com.vallenix.android.servant.fragment.SingleQuestionFragment;
import com.vallenix.android.servant.fragment.SingleQuestionFragmentDelegate;
import com.vallenix.android.servant.fragment.dialog.GrayStyleAlertDialogFragment;
import com.vallenix.android.uni.scan.ExerciseQR;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.List;

/**
 * 扫描答案提交练习页面
 */
public class SubmitExerciseActivity extends BaseActivity implements BroadcastConfig.BroadcastCallback {
    /**
     * Decoded from the QR text in onCreate; used to load the exercise and later to open its
     * report.
     */
    private int exerciseId;
    /**
     * Set as a side effect of innerLoadData rather than through saveData; its answers map, keyed
     * by question index, is the state that the card, the single-question view and the commit all
     * read and change.
     */
    private Exercise exercise;
    /**
     * Questions in the order of the sheet's question ids, so list index i is the same question
     * index used as the key in the exercise's answers map.
     */
    private List<Question> questions;

    /**
     * Raw scan result with one entry per question separated by ';'. A blank entry means no answer
     * and "?" marks an entry that could not be read; onLoaded splits it without a null check.
     */
    private String scanText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_submit_exercise);

        final String qrText = getIntent().getStringExtra("qrtext");
        scanText = getIntent().getStringExtra("scan_text");
        try {
            // If decoding fails, the user gets a toast and is sent home, and the early return
            // keeps the loader from starting without an exercise id.
            ExerciseQR qr = ExerciseQR.decodeBase64(qrText);
            exerciseId = qr.exerciseId;
        } catch (ExerciseQR.DecodeQrException e) {
            L.e(this, e);
            UIUtils.toast(R.string.decode_qr_failed);
            ActivityUtils.toHome(this);
            return;
        }

        // The saved instance state is passed as the loader arguments.
        initLoader(savedInstanceState);
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Subscribes to dialog button clicks so that the confirm dialog shown for an incomplete
        // sheet can trigger the commit in onBroadcast.
        return super.onCreateBroadcastConfig()
                .addConfig("DIALOG_BUTTON_CLICKED", this);
    }

    private void initLoader(Bundle args) {
        getSupportLoaderManager().initLoader(0, args, new FbLoaderCallback<List<Question>>() {
            @Override
            protected FbContextDelegate getContextDelegate() {
                return mContextDelegate;
            }

            @Override
            protected Class<? extends FbDialogFragment> getDialogClass() {
                return QuestionActivity.LoadingQuestionDialog.class;
            }

            @Override
            public List<Question> innerLoadData() throws Exception {
                // The exercise must be fetched first because its sheet supplies the question ids,
                // and the order of those ids fixes the question indices.
                exercise = getQuestionLogic().getExercise(exerciseId, true);
                int[] questionIds = exercise.getSheet().getQuestionIds();
                return getQuestionLogic().getQuestions(questionIds, true);
            }

            @Override
            public List<Question> getData() {
                return questions;
            }

            @Override
            public void saveData(List<Question> data) {
                questions = data;
            }

            @Override
            protected void onLoaded() {
                L.i(this, scanText);
                // Example: "A;;?;BC" splits into ["A","","?","BC"], so only indices 0 and 3 get
                // values. Index 1 is blank and index 2 is unreadable, so both are left without an
                // Answer entry. String.split drops trailing empty entries.
                String[] answers = scanText.split(";");
                for (int i = 0; i < answers.length; ++i) {
                    if (StringUtils.isBlank(answers[i]) || answers[i].equals("?")) {
                        continue;
                    }
                    // Answers are created only for entries that carry a value, so unanswered
                    // questions stay absent from the map until something asks for them.
                    Answer answer = getOrCreateAnswer(i);
                    answer.setValue(answers[i]);
                }

                AnswerCardFragment fragment = new AnswerCardFragment();
                answerCardFragmentDelegate.delegate(fragment);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.container_answer_card, fragment, AnswerCardFragment.class.getSimpleName());
                // commitAllowingStateLoss lets this add go through even if the activity state has
                // already been saved by the time loading ends.
                ft.commitAllowingStateLoss();

                // The multi-choice tip takes precedence, so at most one tip dialog is shown. The
                // unreadable-entry tip appears only when no question is multi-choice and the scan
                // contains a "?".
                boolean hasMultichoice = false;
                for (Question question : questions) {
                    if (question.isMultiChoice()) {
                        hasMultichoice = true;
                        break;
                    }
                }
                if (hasMultichoice) {
                    Bundle args = new Bundle();
                    args.putString("desc",
                            getString(R.string.tip_scan_has_multichoice));
                    mContextDelegate.showDialog(ScanResultTipDialog.class, args);
                } else if (scanText.contains("?")) {
                    Bundle args = new Bundle();
                    args.putString("desc",
                            getString(R.string.tip_scan_failed_exists));
                    mContextDelegate.showDialog(ScanResultTipDialog.class, args);
                }
            }
        });
    }

    /**
     * Creates the Answer for an index on first use and stores it in the exercise's map, so later
     * calls return that same object. The new answer takes its question id from the questions list
     * and starts with time 0. Both questions and exercise must already be loaded, and the index
     * has to be within the questions list.
     */
    private Answer getOrCreateAnswer(int questionIndex) {
        Answer answer = exercise.getAnswers().get(questionIndex);
        if (answer == null) {
            answer = new Answer();
            Question question = questions.get(questionIndex);
            exercise.getAnswers().put(questionIndex, answer);
            answer.setQuestionId(question.getId());
            answer.setQuestionIndex(questionIndex);
            answer.setTime(0);
        }
        return answer;
    }

    private AnswerCardFragmentDelegate answerCardFragmentDelegate = new AnswerCardFragmentDelegate() {

        @Override
        public void onQuestionClicked(int questionIndex) {
            L.e(this, "clicked");
            showSingleQuestion(questionIndex);
        }

        @Override
        public void onDettach() {

        }

        @Override
        public void onCommitButtonClicked() {
            // A complete sheet is committed at once. Otherwise the confirm dialog is shown, and
            // its button click returns through onBroadcast to reach doCommitExercise.
            if (exercise.isAllQuestionsDone()) {
                doCommitExercise();
            } else {
                mContextDelegate.showDialog(QuestionActivity.SubmitExerciseConfirmDialog.class);
            }
        }

        @Override
        public void onAttach() {

        }

        @Override
        public Exercise getExercise() {
            return exercise;
        }

        @Override
        public Chapter[] getChapters() {
            return exercise.getSheet().getChapters();
        }

        @Override
        public Answer getAnswer(int questionIndex) {
            // Because this goes through getOrCreateAnswer, the card asking about an unanswered
            // question adds an empty Answer for it.
            return getOrCreateAnswer(questionIndex);
        }

        @Override
        public boolean onBackPressed() {
            return false;
        }

        @Override
        public boolean showTitleBar() {
            return false;
        }
    };

    private SingleQuestionFragmentDelegate singleQuestionFragmentDelegate = new SingleQuestionFragmentDelegate() {
        @Override
        public Question getQuestion(int questionIndex) {
            return questions.get(questionIndex);
        }

        @Override
        public Exercise getExercise() {
            return exercise;
        }

        @Override
        public void onAttach() {
            AnimUtils.performViewInAnimation(containerSingleQuestion(), 1);
        }

        @Override
        public void onDettach() {
            UIUtils.hideView(containerSingleQuestion());
        }

        @Override
        public void onAnswerChanged(int questionIndex, int[] answers) {
            // The answer is stored before the synchronous broadcast so that receivers such as the
            // card read the new value.
            updateAnswer(questionIndex, answers);
            UpdateAnswerIntent intent = new UpdateAnswerIntent(questionIndex);
            mContextDelegate.sendLocalBroadcastSync(intent);
        }

        @Override
        public boolean OnBackPressed() {
            // Removes the single-question fragment with a top-down exit animation and returns
            // true, so the back press closes only this view.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(0, R.anim.view_out_top_down, 0, 0);
            Fragment fragment = getSupportFragmentManager()
                    .findFragmentByTag(SingleQuestionFragment.class.getSimpleName());
            ft.remove(fragment);
            ft.commit();
            return true;
        }

        @Override
        public boolean isMarked(int questionIndex) {
            // Asking whether a question is marked also creates its Answer if it did not exist yet.
            return getOrCreateAnswer(questionIndex).isMarked();
        }

        @Override
        public void mark(int questionIndex) {
            changeQuestionMarkStatus(questionIndex);
        }
    };

    /**
     * 放大答案卡中的某道题，显示单独的一个Fragment
     */
    private void showSingleQuestion(int questionIndex) {
        // The fragment learns its question through the "questionIndex" argument, and its delegate
        // is attached before it is added to the container.
        SingleQuestionFragment fragment = new SingleQuestionFragment();
        Bundle args = new Bundle();
        args.putInt("questionIndex", questionIndex);
        fragment.setArguments(args);
        singleQuestionFragmentDelegate.delegate(fragment);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.container_single_question, fragment, SingleQuestionFragment.class.getSimpleName());
        ft.commit();
    }

    private ViewGroup containerSingleQuestion() {
        return (ViewGroup) findViewById(R.id.container_single_question);
    }

    /**
     * 更新答案
     */
    private void updateAnswer(int questionIndex, int[] answers) {
        Answer answer = getOrCreateAnswer(questionIndex);
        // The selected choice indices are joined with commas, e.g. {0, 2} becomes "0,2".
        answer.setValue(CollectionUtils.join(answers, ","));
    }

    /**
     * 更改题目的标记状态
     */
    private void changeQuestionMarkStatus(int questionIndex) {
        Answer answer = getOrCreateAnswer(questionIndex);
        // Flips the mark, then broadcasts synchronously so the card shows the new mark state.
        if (answer.isMarked()) {
            answer.setMarked(false);
        } else {
            answer.setMarked(true);
        }

        mContextDelegate.sendLocalBroadcastSync(new UpdateAnswerIntent(questionIndex));
    }

    private void doCommitExercise() {
        // The current status is kept so it can be put back if the submission fails.
        final int originStatus = exercise.getStatus();

        // Status 1 is set when every question is done and status 2 otherwise.
        if (exercise.isAllQuestionsDone()) {
            exercise.setStatus(1);
        } else {
            exercise.setStatus(2);
        }
        // The updated time is the local clock plus the time delta from the common logic.
        exercise.setUpdatedTime(System.currentTimeMillis() + getCommonLogic().getTimeDelta());

        // The commit dialog stays up until onFinish dismisses it after either outcome.
        mContextDelegate.showDialog(QuestionActivity.CommitExerciseDialog.class);

        new SubmitExerciseApi(exercise) {
            @Override
            protected void onSuccess(ExerciseReport report) {
                // The returned report is saved before the report screen opens, and finishing this
                // activity removes it from the back stack.
                getQuestionLogic().saveExerciseReport(report);
                ActivityUtils.toReport(SubmitExerciseActivity.this, exerciseId);
                finish();
            }

            @Override
            protected void onFailed(ApiException e) {
                L.e(this, e);
                // Restoring the status leaves the exercise as it was before the attempt, so a
                // later commit starts from the same state.
                exercise.setStatus(originStatus);
            }

            @Override
            protected void onFinish() {
                mContextDelegate.dismissDialog(QuestionActivity.CommitExerciseDialog.class);
            }
        }.call(this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent broadcast = new DialogButtonClickIntent(intent);
            // Only clicks from the submit confirmation dialog start a commit; other dialog clicks
            // are ignored.
            if (broadcast.match(this, QuestionActivity.SubmitExerciseConfirmDialog.class)) {
                doCommitExercise();
            }
        }
    }

    /**
     * Used only as the dialog type for the scan-result tips, which receive their text under the
     * "desc" argument.
     */
    public static class ScanResultTipDialog extends GrayStyleAlertDialogFragment {

    }
}
