/*
 * Shows an exercise's answer sheet as a list where answers can be reviewed or changed, then
 * submits the exercise. A background loader fetches the exercise, its question types and question
 * states, builds an AnswerSheet and then either fills the list or, for an already submitted
 * exercise, jumps to its report. The submit button commits at once when every question is done;
 * otherwise it shows a confirm dialog whose button click comes back through onBroadcast.
 * Committing marks the exercise submitted, sends it with a progress dialog and, on success, saves
 * it locally and opens the report, while answerChanged guards the back button with an exit
 * warning.
 */
package com.vallenix.android.uni.scan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.uni.fragment.dialog.AlertDialogFragment;
import com.vallenix.android.uni.ui.answer.ScanAnswerItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnswerFormatter;
import unnamed.BaseListAdapter;
import unnamed.CollectionUtils;
import unnamed.CommitExerciseRequest;
import unnamed.DataSource;
import unnamed.DevLogger;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.app.ui.dialog.DialogManager;
import unnamed.Router;
import unnamed.ExerciseRepository;
import unnamed.ExerciseSync;
import unnamed.LoaderCallback;
import unnamed.Logger;
import unnamed.ProgressDialogBuilder;
import unnamed.QuestionTypeRequest;
import unnamed.QuestionTypeUtils;
import unnamed.RecordManager;
import unnamed.AnswerSheet;
import unnamed.SubmitSuccessDialog;
import unnamed.ToastUtils;

public class SubmitExerciseActivity extends BaseCourseActivity {

    @ViewId(R.id.answer_list)
    private ListView listView;

    /**
     * Falls back to the "exerciseId" intent extra in onCreate when the request parameter leaves it
     * 0, and is overwritten with the loaded exercise's id.
     */
    @RequestParam protected int exerciseId;
    private AnswerSheet answerSheet;
    private int[] questionTypes;
    private int[] questionStates;

    /**
     * Set by any list item that reports an edit; once true, back press asks before leaving.
     */
    private boolean answerChanged;
    /**
     * Read by the list items through the delegate; it flips to true the first time submit is
     * pressed with questions still undone.
     */
    private boolean submitAlertShown;

    /**
     * Shared by every ScanAnswerItem the adapter creates, letting items write answerChanged and
     * read submitAlertShown.
     */
    private ScanAnswerItem.Delegate answerItemDelegate = new ScanAnswerItem.Delegate() {
        @Override
        public void onAnswerChanged() {
            answerChanged = true;
        }

        @Override
        public boolean isSubmitAlertShown() {
            return submitAlertShown;
        }
    };

    @Override
    public int getLayoutId() {
        return 2131492980;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (exerciseId == 0) {
            exerciseId = getIntent().getIntExtra("exerciseId", 0);
        }
        findViewById(R.id.submit_exercise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answerSheet.getExercise().isAllQuestionsDone(getTiCourse(), questionStates)) {
                    DevLogger.getInstance().logEvent(getActivity(), "fb_sheet_submit");
                    commitExercise();
                } else {
                    DevLogger.getInstance().logEvent(getActivity(), "fb_sheet_submit_pageshow_alert");
                    // The list is redrawn only when the flag changes from false to true, so the
                    // items can react to the alert; later taps skip the refresh, and a null
                    // adapter means the list is not filled yet.
                    boolean oldSubmitAlertShown = submitAlertShown;
                    submitAlertShown = true;
                    dialogManager.show(SubmitExerciseAnswercardConfirmDialog.class);

                    AnswerAdapter adapter = (AnswerAdapter) listView.getAdapter();
                    if (adapter != null && submitAlertShown != oldSubmitAlertShown) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        loadAnswerSheet(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        Logger.info(this, "on back pressed");
        if (answerChanged) {
            dialogManager.show(ExitWarningDialog.class);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig().register("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        // Dialog button events from the three dialogs below are routed here; any other broadcast
        // goes on to the base class.
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent buttonEvent = new DialogButtonClickIntent(intent);
            if (buttonEvent.isFrom(this, SubmitExerciseAnswercardConfirmDialog.class)) {
                DevLogger.getInstance().logEvent(getActivity(), "fb_sheet_confirm_submit");
                commitExercise();
                return;
            } else if (buttonEvent.isFrom(this, SubmitConflictedAlertDialog.class)) {
                exitAfterSubmit();
                return;
            } else if (buttonEvent.isFrom(this, ExitWarningDialog.class)) {
                DevLogger.getInstance().logEvent(getActivity(), "fb_sheet_cancel_submit");
                // Calls the base back handling directly, skipping this class's answerChanged
                // check, so the screen closes instead of showing the warning again.
                super.onBackPressed();
                return;
            }
        }
        super.onBroadcast(intent);
    }

    /**
     * Overridable source of the exercise for the loader; by default it loads from the repository.
     */
    protected Exercise fetchExercise() throws Exception {
        return loadExercise();
    }

    private void commitExercise() {
        final Exercise exercise = answerSheet.getExercise();
        // Status 1 is set before the request is built because the request takes
        // exercise.getStatus(); onError puts it back to 0.
        exercise.setStatus(1);
        // The timestamp is the local clock shifted by RecordManager's time offset.
        exercise.setUpdatedTime(System.currentTimeMillis() + RecordManager.getInstance().getTimeOffset());

        CommitExerciseRequest.Callback cb = new CommitExerciseRequest.Callback() {
            @Override
            public void onSuccess(ExerciseReport report) {
                ToastUtils.show(getActivity(), 2131690894);

                // Saves the exercise as it now stands, with status 1, into the local repository.
                ExerciseRepository.getInstance().save(tiCourse,
                        exercise);
                if (report != null) {
                    DataSource.getInstance().saveReport(getTiCourse(), report);
                }

                // The report is opened and the activity finished before the success dialog is
                // shown.
                exitAfterSubmit();
                dialogManager.show(new SubmitSuccessDialog());
            }

            @Override
            public void onError(ApiException e) {
                Logger.error(this, e);
                ToastUtils.show(getActivity(), 2131690893);

                // Reverts the local status so the exercise is no longer treated as submitted after
                // a failed send.
                exercise.setStatus(0);
            }

            @Override
            public void onConflict() {
                dialogManager.show(SubmitConflictedAlertDialog.class);

                // On conflict the exercise is re-synced with the server while the conflict dialog
                // is shown; its button then leaves for the report.
                ExerciseSync.getInstance().sync(exerciseId);
            }
        };

        new ProgressDialogBuilder() {
            @Override
            public Class<? extends FbProgressDialogFragment> getDialogClass() {
                return CommitExerciseDialog.class;
            }
        }.attach(new CommitExerciseRequest(getTiCourse(),
                exercise,
                exercise.getId(),
                exercise.getUserAnswers().values().toArray(new UserAnswer[0]),
                exercise.getVersion(),
                exercise.getStatus(), cb))
                .call(getActivity());
    }

    private void exitAfterSubmit() {
        openReport();
        finish();
    }

    protected void openReport() {
        // For a course value "x" and exerciseId 42 the route is "/x/exercise/42/report".
        Router.getInstance().open(this, String.format("/%s/exercise/%s/report", getTiCourse(), exerciseId));
    }

    private void loadAnswerSheet(Bundle savedInstanceState) {
        // Loader 11 receives savedInstanceState as its arguments; getCached hands back the sheet
        // already held in answerSheet.
        getSupportLoaderManager().initLoader(11, savedInstanceState, new LoaderCallback<AnswerSheet>() {
            @Override
            public AnswerSheet loadInBackground() throws Exception {
                Exercise exercise = fetchExercise();
                // Replaces exerciseId with the id of the exercise actually loaded, which later
                // requests and the report route use.
                exerciseId = exercise.getId();

                QuestionTypeRequest questionTypeRequest = new QuestionTypeRequest(getTiCourse(), exerciseId);
                // Question types are indexed by question index, the same indexing used for
                // questionStates.
                questionTypes = CollectionUtils.toIntArray((List) questionTypeRequest.syncCall(SubmitExerciseActivity.this));

                // questionStates is only assigned when the exercise has a sheet; otherwise it
                // keeps its previous value.
                if (exercise != null && exercise.getSheet() != null) {
                    questionStates =
                            DataSource.getInstance().getQuestionStates(getTiCourse(),
                                    exercise.getId(),
                                    exercise.getSheet().getQuestionIds());
                }

                AnswerSheet sheet = new AnswerSheet(exercise, questionStates);
                sheet.prepare();
                return sheet;
            }

            @Override
            public AnswerSheet getCached() {
                return answerSheet;
            }

            @Override
            public void onLoaded(AnswerSheet data) {
                answerSheet = data;
            }

            @Override
            public void onLoadFinished() {
                // An exercise that is already submitted goes straight to its report instead of
                // showing the list.
                if (answerSheet.getExercise().isSubmitted()) {
                    exitAfterSubmit();
                    finish();
                } else {
                    AnswerAdapter adapter = new AnswerAdapter(getActivity());
                    adapter.setItems(createAnswerItems());
                    listView.setAdapter(adapter);
                }
            }

            @Override
            public DialogManager getDialogManager() {
                return dialogManager;
            }

            @Override
            public Class<? extends FbDialogFragment> getLoadingDialogClass() {
                return BaseActivity.LoadingDataDialog.class;
            }
        });
    }

    protected Exercise loadExercise() throws Exception {
        return ExerciseRepository.getInstance().load(tiCourse,
                exerciseId, null);
    }

    /**
     * Builds one row per entry of answerSheet.getIndexes(), mapping each list position to a
     * question index.
     */
    private List<AnswerItem2> createAnswerItems() {
        List<AnswerItem2> answerItems = new ArrayList<AnswerItem2>();
        for (int i = 0; i < answerSheet.getIndexes().length; i++) {
            int index = i;
            AnswerItem2 answerItem = createAnswerItem(index);
            answerItems.add(answerItem);
        }
        return answerItems;
    }

    /**
     * Builds a row from the question's state, its effective type and its answer. The type from
     * questionTypes is replaced with 1 for a text state or 2 for a formula state, so a question of
     * type 5 in a formula state shows as type 2.
     */
    protected AnswerItem2 createAnswerItem(int listIndex) {
        int qIndex = answerSheet.getQuestionIndex(listIndex);
        UserAnswer primeAnswer = getOrCreateUserAnswer(qIndex);
        int questionState = questionStates[qIndex];
        int questionType = questionTypes[qIndex];
        // some question states override the question type
        if (QuestionTypeUtils.isTextState(questionState)) {
            questionType = 1;
        } else if (QuestionTypeUtils.isFormulaState(questionState)) {
            questionType = 2;
        }

        return new AnswerItem2(qIndex, questionStates[qIndex], questionType, primeAnswer.getAnswer());
    }

    /**
     * Returns the exercise's answer for qIndex when it counts as answered; otherwise it stores a
     * new empty UserAnswer with time 0 in the exercise's answer map. After the list is built, the
     * map therefore holds an entry for every listed question, and commitExercise sends all of
     * these.
     */
    private UserAnswer getOrCreateUserAnswer(int qIndex) {
        Exercise exercise = answerSheet.getExercise();

        UserAnswer answer = answerSheet.getExercise().getUserAnswer(qIndex);
        if (!QuestionTypeUtils.isAnswered(answer)) {
            int qid = exercise.getSheet().getQuestionIds()[qIndex];
            // The new answer's type is derived from the question state, not from the question
            // type.
            int answerType = AnswerFormatter.getAnswerType(questionStates[qIndex]);
            answer = new UserAnswer(answerType, qid, qIndex);
            // The index is cast to long so the map key boxes as a Long.
            exercise.getUserAnswers().put((long) qIndex, answer);

            answer.setTime(0);
        }
        return answer;
    }

    /**
     * Row model for the list: question index, state, effective type after the state override, and
     * the current answer.
     */
    public static class AnswerItem2 {
        private int questionIndex;
        private int state;
        private int type;
        private Answer answer;

        public AnswerItem2(int qIndex, int state, int type, Answer answer) {
            this.questionIndex = qIndex;
            this.state = state;
            this.type = type;
            this.answer = answer;
        }

        public int getQuestionIndex() {
            return questionIndex;
        }

        public int getState() {
            return state;
        }

        public int getType() {
            return type;
        }

        public Answer getAnswer() {
            return answer;
        }
    }

    /**
     * Shown on back press after an edit; its button click is handled in onBroadcast, which leaves
     * without saving anything.
     */
    public static class ExitWarningDialog extends AlertDialogFragment {
        @Override
        public CharSequence getTitle() {
            return getTitleText();
        }

        @Override
        public CharSequence getPositiveButtonText() {
            // The positive button label is taken from getMessageText.
            return getMessageText();
        }

        protected String getTitleText() {
            return getString(2131690892);
        }

        protected String getMessageText() {
            return "不保存";
        }
    }

    public static class CommitExerciseDialog extends FbProgressDialogFragment {
        @Override
        public String getMessage() {
            return getString(2131690699);
        }
    }

    /**
     * Shown when submit is pressed with questions undone; a click on its button commits anyway.
     */
    public static class SubmitExerciseAnswercardConfirmDialog extends FbAlertDialogFragment {
        @Override
        public CharSequence getTitle() {
            return getTitleText();
        }

        @Override
        public CharSequence getPositiveButtonText() {
            return getMessageText();
        }

        protected String getTitleText() {
            return getString(2131689644);
        }

        protected String getMessageText() {
            return getString(2131689832);
        }
    }

    /**
     * Shown on a submit conflict; the only label set is the negative button, taken from
     * getMessageText.
     */
    public static class SubmitConflictedAlertDialog extends FbAlertDialogFragment {
        @Override
        public CharSequence getNegativeButtonText() {
            return getMessageText();
        }

        @Override
        public CharSequence getTitle() {
            return getTitleText();
        }

        protected String getTitleText() {
            return getString(2131689886);
        }

        protected String getMessageText() {
            return null;
        }
    }

    /**
     * Creates a ScanAnswerItem for each row with the shared delegate; bindView casts the view,
     * relying on createView having made it.
     */
    class AnswerAdapter extends BaseListAdapter<AnswerItem2> {
        public AnswerAdapter(Context context) {
            super(context);
        }

        @Override
        public int layoutId() {
            return 2131301169;
        }

        @Override
        public void bindView(int position, View view) {
            ScanAnswerItem item = (ScanAnswerItem) view;
            item.bind(getItem(position));
        }

        @Override
        public View createView(LayoutInflater inflater, View view, ViewGroup parent) {
            ScanAnswerItem item = new ScanAnswerItem(SubmitExerciseActivity.this);
            item.setDelegate(answerItemDelegate);
            return item;
        }
    }
}
