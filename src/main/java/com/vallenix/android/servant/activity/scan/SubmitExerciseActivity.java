/*
 * Loads an exercise from the server in a background loader, together with an option count and a
 * question type for each question, and shows one ScanAnswerItem row per question so answers can be
 * entered. The loader fills questionOptionsCount, questionTypes and exerciseWrapper before
 * onLoaded builds the list, and every later step reads that shared state. Submitting sends all
 * user answers through an IncrSubmitExerciseApi inside a WebRequest. On success the exercise and
 * its report are saved locally and the report screen opens; on failure the earlier status is put
 * back; on a conflict local data is deleted. Dialog buttons come back as local broadcasts, and
 * onBroadcast turns each one into a submit, a report jump, a product-page jump or an exit.
 */
package com.vallenix.android.servant.activity.scan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.broadcast.intent.KillActivityIntent;
import com.vallenix.android.common.broadcast.intent.SubmitExerciseIntent;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.fragment.dialog.FbFullscreenDialogFragment;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.common.network.api.FbIncrSubmitExerciseApi;
import com.vallenix.android.common.network.api.WebRequest;
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.servant.activity.portal.HomeActivity;
import com.vallenix.android.servant.api.question.IncrSubmitExerciseApi;
import com.vallenix.android.servant.api.scan.GetQuestionOptionCountApi;
import com.vallenix.android.servant.data.question.Answer;
import com.vallenix.android.servant.data.question.Exercise;
import com.vallenix.android.servant.data.question.UserAnswer;
import com.vallenix.android.servant.data.question.report.ExerciseReport;
import com.vallenix.android.servant.fragment.dialog.AlertDialogFragment;
import com.vallenix.android.servant.logic.AnswerableExerciseWrapper;
import com.vallenix.android.servant.logic.ExerciseLogic;
import com.vallenix.android.servant.logic.QuestionLogic;
import com.vallenix.android.servant.ui.answer.ScanAnswerItem;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.android.servant.util.QuestionUtils;
import com.vallenix.android.servant.util.UniAnswerUtils;

import java.util.ArrayList;
import java.util.List;

public class SubmitExerciseActivity extends BaseCourseActivity {
    /**
     * Holds one row per question; its adapter is set only in onLoaded, so getAdapter() can return
     * null before loading ends.
     */
    @ViewId(R.id.list_view)
    private ListView listView;

    /**
     * Becomes true the first time commit is pressed with unanswered questions and is never reset;
     * rows read it through needShowEmptyWarning to flag empty answers.
     */
    private boolean alreadySubmitted;
    /**
     * Set by any row's onAnswerChange; while true, back asks for confirmation through
     * ExitWarningDialog.
     */
    private boolean answerChanged;

    /**
     * Null until the loader hands over its result through saveData.
     */
    private AnswerableExerciseWrapper exerciseWrapper;
    private int exerciseId;

    /**
     * Both arrays are indexed by a question's original index, not by its list position, and are
     * filled during innerLoadData.
     */
    private int[] questionOptionsCount;
    private int[] questionTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Falls back to 0 when the extra is missing; the id is used for loading, for the report
        // jump and for conflict cleanup.
        exerciseId = getIntent().getIntExtra("exerciseId", 0);

        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fully answered exercise is submitted at once; otherwise a confirm dialog
                // appears, and its positive button reaches doSubmitExercise through onBroadcast.
                if (exerciseWrapper.getExercise().isAllQuestionsDone(getCourseId())) {
                    doSubmitExercise();
                } else {
                    // The old value is kept so the list redraws only when the flag first changes
                    // from false to true, which makes the rows show their empty-answer warnings.
                    boolean oldAlreadySubmitted = alreadySubmitted;
                    alreadySubmitted = true;
                    mContextDelegate.showDialog(SubmitExerciseAnswercardConfirmDialog.class);

                    InnerAdapter adapter = (InnerAdapter) listView.getAdapter();
                    if (adapter != null && (alreadySubmitted != oldAlreadySubmitted)) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // Passes savedInstanceState as the loader args; on recreation the LoaderManager reconnects
        // to loader 11 instead of starting a new one.
        initLoader(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        L.d(this, "on back pressed");
        if (answerChanged) {
            mContextDelegate.showDialog(ExitWarningDialog.class);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Without this registration, dialog button clicks would never reach onBroadcast.
        return super.onCreateBroadcastConfig().addConfig(
                "DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        // Each matched branch returns early, except the expired-account one, which also falls
        // through to super.onBroadcast.
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent dialogButtonClickIntent = new DialogButtonClickIntent(intent);
            if (dialogButtonClickIntent.match(this, HomeActivity.ExerciseExpiredWarningDialog.class)) {
                ActivityUtils.toProductActivity(getActivity(), false);
            } else if (dialogButtonClickIntent.match(this, SubmitExerciseAnswercardConfirmDialog.class)) {
                doSubmitExercise();
                return;
            } else if (dialogButtonClickIntent.match(this, SubmitConflictedAlertDialog.class)) {
                toReportActivity();
                return;
            } else if (dialogButtonClickIntent.match(this, ExitWarningDialog.class)) {
                // Calls super directly to skip the answerChanged check, which would otherwise show
                // the exit dialog again.
                super.onBackPressed();
                return;
            }
        }
        super.onBroadcast(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_exercise;
    }

    private void doSubmitExercise() {
        getStatistics().logButtonClick("答案录入页", "交卷");

        final Exercise exercise = exerciseWrapper.getExercise();

        // Kept so onFailed can restore the status changed below.
        final int originStatus = exercise.getStatus();

        // Status 1 is sent when every question is answered and 2 otherwise; the chosen value goes
        // into the request below.
        if (exercise.isAllQuestionsDone(getCourseId())) {
            exercise.setStatus(1);
        } else {
            exercise.setStatus(2);
        }

        // Adds the common logic's time delta to local time, so the stored timestamp follows that
        // offset rather than the raw device clock.
        exercise.setUpdatedTime(System.currentTimeMillis() + getCommonLogic().getTimeDelta());

        FbIncrSubmitExerciseApi.FbIncrSubmitExerciseApiCallback<ExerciseReport> submitCallback = new FbIncrSubmitExerciseApi.FbIncrSubmitExerciseApiCallback<ExerciseReport>() {
            @Override
            public void onSuccess(ExerciseReport exerciseReport) {
                UIUtils.toast(getActivity(), R.string.tip_submit_exercise_success);

                getQuestionLogic().saveExercise(getCourseId(), exercise, false);
                getQuestionLogic().saveExerciseReport(getCourseId(), exerciseReport);

                // toReportActivity finishes this activity; the SubmitExerciseIntent broadcast is
                // sent after that.
                toReportActivity();

                SubmitExerciseIntent intent = new SubmitExerciseIntent();
                mContextDelegate.sendLocalBroadcast(intent);
            }

            @Override
            public void onFailed(ApiException e) {
                L.e(this, e);
                UIUtils.toast(getActivity(), R.string.tip_submit_exercise_failed);
                exercise.setStatus(originStatus);
            }

            @Override
            protected void onSubmitConflicted() {
                mContextDelegate.showDialog(SubmitConflictedAlertDialog.class);
                // The exercise was submitted elsewhere; the dialog's button leads to
                // toReportActivity through onBroadcast.
                ExerciseLogic.getInstance().deleteLocalData(exerciseId);
            }
        };

        // The background step requests the exercise question types and discards the result; both
        // exception kinds are only logged, so doInBackground does not throw.
        WebRequest request = new WebRequest() {
            @Override
            protected void doInBackground() {
                try {
                    getQuestionLogic().getExerciseQuestionType(getCourseId(), exercise.getId());
                } catch (RequestAbortedException e) {
                    L.e(this, e);
                } catch (ApiException e) {
                    L.e(this, e);
                }
            }

            @Override
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                // This progress dialog is shown while the request runs.
                return CommitExerciseDialog.class;
            }
        };

        // The answers array is built from the values of the userAnswers map, which includes the
        // empty placeholders from getOrCreateAnswer, and is sent with the exercise version and the
        // status set above.
        request.addApi(new IncrSubmitExerciseApi(getCourseId(), exercise.getId(),
                exercise.getUserAnswers().values().toArray(new UserAnswer[0]),
                exercise.getVersion(), exercise.getStatus(), submitCallback) {
            @Override
            protected void onAccountExpired() {
                // The dialog's button is routed in onBroadcast to the product activity.
                mContextDelegate.showDialog(HomeActivity.ExerciseExpiredWarningDialog.class);
            }
        });
        request.call(getActivity());
    }

    public static class CommitExerciseDialog extends FbProgressDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.sending_answers);
        }
    }

    /**
     * Serves as the loader's loading dialog; it changes nothing in its base class.
     */
    public static class LoadingQuestionDialog extends FbFullscreenDialogFragment {

    }

    public static class SubmitExerciseAnswercardConfirmDialog extends FbAlertDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.alert_submit_exercise_message_answercard);
        }

        @Override
        protected String getPositiveButtonLabel() {
            return getString(R.string.do_submit_exercise);
        }
    }

    public static class SubmitConflictedAlertDialog extends FbAlertDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.exercise_already_submited_somewhere);
        }

        @Override
        protected String getNegativeButtonLabel() {
            // Returns null as the negative button label; the dialog's positive click is routed to
            // toReportActivity in onBroadcast.
            return null;
        }
    }

    public static class ExitWarningDialog extends AlertDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.tip_scan_answer_exit_warning);
        }

        @Override
        protected String getPositiveButtonLabel() {
            // Clicking this button leaves through onBroadcast, which calls super.onBackPressed and
            // discards the entered answers.
            return "不保存";
        }
    }

    private void toReportActivity() {
        // The scan screen is closed by local broadcast before the report opens, and this activity
        // finishes afterwards.
        mContextDelegate.sendLocalBroadcast(new KillActivityIntent(ScanQrActivity.class));
        ActivityUtils.toReport(this, getCourseId(), exerciseId);
        finish();
    }

    private void initLoader(Bundle bundle) {
        getSupportLoaderManager()
                .initLoader(11, bundle, new FbLoaderCallback<AnswerableExerciseWrapper>() {
                    @Override
                    protected FbContextDelegate getContextDelegate() {
                        return mContextDelegate;
                    }

                    @Override
                    protected Class<? extends FbDialogFragment> getDialogClass() {
                        return LoadingQuestionDialog.class;
                    }

                    @Override
                    public AnswerableExerciseWrapper innerLoadData() throws Exception {
                        Exercise exercise = loadExerciseFromServer();

                        GetQuestionOptionCountApi optionApi = new GetQuestionOptionCountApi(getCourseId(), exerciseId);
                        // The server's option counts arrive as a collection and are turned into an
                        // int array indexed by original question index.
                        questionOptionsCount = CollectionUtils.toIntArray(optionApi.syncCall(SubmitExerciseActivity.this));

                        questionTypes = getQuestionLogic().getExerciseQuestionType(getCourseId(), exerciseId);

                        AnswerableExerciseWrapper ret = new AnswerableExerciseWrapper(exercise, questionTypes);
                        // init runs before the wrapper is returned, so onLoaded and the row
                        // builders get a prepared wrapper.
                        ret.init();
                        return ret;
                    }

                    @Override
                    public AnswerableExerciseWrapper getData() {
                        return exerciseWrapper;
                    }

                    @Override
                    public void saveData(AnswerableExerciseWrapper data) {
                        exerciseWrapper = data;
                    }

                    @Override
                    protected void onLoaded() {
                        // An exercise already submitted skips answer entry and goes straight to
                        // the report.
                        if (exerciseWrapper.getExercise().isSubmitted()) {
                            toReportActivity();
                            finish();
                        } else {
                            InnerAdapter adapter = new InnerAdapter(getActivity());
                            adapter.setItems(buildAnswerRenderDataList());
                            listView.setAdapter(adapter);
                        }
                    }
                });
    }

    protected Exercise loadExerciseFromServer() throws Exception {
        return QuestionLogic.getInstance().getExerciseFromServer(getCourseId(), exerciseId);
    }

    private List<AnswerRenderData> buildAnswerRenderDataList() {
        List<AnswerRenderData> list = new ArrayList<AnswerRenderData>();
        // Builds one row per question id in the wrapper's order; row i maps to an original index
        // through onCreateAnswerRenderData.
        for (int i = 0; i < exerciseWrapper.getQuestionIds().length; i++) {
            list.add(onCreateAnswerRenderData(i));
        }
        return list;
    }

    protected AnswerRenderData onCreateAnswerRenderData(int arrayIndex) {
        // The wrapper's order can differ from the sheet order, so the original index is looked up
        // first and used for every array and map access below.
        int originalQuestionIndex = exerciseWrapper.getOriginalQuestionIndex(arrayIndex);
        UserAnswer userAnswer = getOrCreateAnswer(originalQuestionIndex);

        int questionType = questionTypes[originalQuestionIndex];
        int questionOptionCount = questionOptionsCount[originalQuestionIndex];

        // use local option count for blank question or determine judge questions according to qtype
        if (QuestionUtils.isBlankFillingType(questionType)) {
            questionOptionCount = 1;
        } else if (QuestionUtils.isTrueOrFalseType(questionType)) {
            questionOptionCount = 2;
        }

        // For example, a true/false question whose server count is 4 renders with 2 options, and a
        // blank-filling question with any count renders with 1.
        return new AnswerRenderData(originalQuestionIndex, questionTypes[originalQuestionIndex], questionOptionCount,
                userAnswer.getAnswer());
    }

    private UserAnswer getOrCreateAnswer(int questionIndex) {
        Exercise exercise = exerciseWrapper.getExercise();
        // The user answers map is keyed by original question index.
        UserAnswer answer = exerciseWrapper.getExercise().getUserAnswers().get(questionIndex);
        if (!QuestionUtils.isUserAnswerAvailable(answer)) {
            //create default answer object(empty) if answer is not set yet
            int questionId = exercise.getSheet().getQuestionIds()[questionIndex];
            // The answer type follows from the question type, so the placeholder matches what the
            // row renders.
            int answerType = UniAnswerUtils.getAnswerTypeByQuestionType(questionTypes[questionIndex]);
            answer = new UserAnswer(answerType, questionId, questionIndex);
            // Putting the placeholder into the exercise map means the next submit sends it too,
            // with its time set to 0.
            exercise.getUserAnswers().put(questionIndex, answer);
            answer.setTime(0);
        }
        return answer;
    }

    /**
     * Holds the data for one row: the original question index, its type, the number of answer
     * inputs to show and the current answer object.
     */
    public static class AnswerRenderData {
        private int questionIndex;
        private int questionType;
        private int answerCount;
        private Answer answer;

        public AnswerRenderData(int questionIndex, int questionType, int answerCount, Answer answer) {
            this.questionIndex = questionIndex;
            this.questionType = questionType;
            this.answerCount = answerCount;
            this.answer = answer;
        }

        public int getQuestionIndex() {
            return questionIndex;
        }

        public int getQuestionType() {
            return questionType;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public Answer getAnswer() {
            return answer;
        }

        public void setAnswer(Answer answer) {
            this.answer = answer;
        }
    }

    /**
     * Binds AnswerRenderData items to reusable ScanAnswerItem rows.
     */
    private class InnerAdapter extends FbListAdapter<AnswerRenderData> {
        public InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getReuseId() {
            return R.id.view_scan_answer_item;
        }

        @Override
        protected View newView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            // Every new row shares the same delegate, so any row's change updates the activity's
            // flags.
            ScanAnswerItem itemView = new ScanAnswerItem(SubmitExerciseActivity.this);
            itemView.setDelegate(scanAnswerItemDelegate);
            return itemView;
        }

        @Override
        protected void bindView(int position, View v) {
            ScanAnswerItem itemView = (ScanAnswerItem) v;
            // A recycled row is re-rendered from the item at its current position.
            itemView.render(getItem(position));
        }
    }

    /**
     * Links the rows to the activity state: edits set answerChanged, and the empty-answer warning
     * follows alreadySubmitted.
     */
    private ScanAnswerItem.ScanAnswerItemDelegate scanAnswerItemDelegate = new ScanAnswerItem.ScanAnswerItemDelegate() {
        @Override
        public void onAnswerChange() {
            answerChanged = true;
        }

        @Override
        public boolean needShowEmptyWarning() {
            return alreadySubmitted;
        }
    };
}
