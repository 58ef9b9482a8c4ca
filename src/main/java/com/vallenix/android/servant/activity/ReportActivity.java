/*
 * Shows the report for one exercise, identified by the "exerciseId" intent extra, which defaults
 * to 0. A loader first fetches the exercise and then its solution list, keeping both in fields. It
 * then picks a report fragment by the sheet type and attaches it over the content view. The
 * fragment gets its data and navigation through reportDelegate. The loading dialog is shown here,
 * but on success the fragment closes it through that delegate; cancelling the dialog finishes the
 * activity.
 */
package com.vallenix.android.servant.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.Answer;
import com.vallenix.android.servant.data.Chapter;
import com.vallenix.android.servant.data.Exercise;
import com.vallenix.android.servant.data.ExerciseSolutionList;
import com.vallenix.android.servant.data.Question;
import com.vallenix.android.servant.delegate.view.ExerciseReportFragmentDelegate;
import com.vallenix.android.servant.fragment.BaseExerciseReportFragment;
import com.vallenix.android.servant.fragment.BaseReportFragment;
import com.vallenix.android.servant.fragment.ExerciseReportPaperFragment;
import com.vallenix.android.servant.fragment.ExerciseReportQuickFragment;
import com.vallenix.android.servant.fragment.ExerciseReportTemplateFragment;
import com.vallenix.android.uni.util.ActivityUtils;

public class ReportActivity extends BaseActivity implements BroadcastConfig.BroadcastCallback {
    private int exerciseId;
    private Exercise exercise;
    /**
     * Loaded solution list, also returned by reportDelegate.getSolutionList; it stays null until
     * loading succeeds.
     */
    private ExerciseSolutionList solutions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        exerciseId = getIntent().getIntExtra("exerciseId", 0);
        
        initLoader(savedInstanceState);
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig().addConfig("DIALOG_CANCELED", this);
    }

    private void initLoader(Bundle args) {
        // Loader id 2 identifies this loader within the activity's loader manager.
        getSupportLoaderManager().initLoader(2, args, new FbLoaderCallback<ExerciseSolutionList>() {
            @Override
            protected FbContextDelegate getContextDelegate() {
                return mContextDelegate;
            }

            @Override
            protected Class<? extends FbDialogFragment> getDialogClass() {
                // Returning null leaves dialog handling to the overridden onShowProgress and
                // onDismissProgress below.
                return null;
            }

            @Override
            protected void onShowProgress() {
                mContextDelegate.showDialog(BaseReportFragment.LoadingReportDialog.class);
            }

            @Override
            protected void onDismissProgress() {
                // on success the report fragment dismisses the dialog itself
                if (getData() == null) {
                    // A null result means loading produced nothing, so no fragment will exist to
                    // close the dialog and it is closed here.
                    mContextDelegate.dismissDialog(BaseReportFragment.LoadingReportDialog.class);
                }
            }

            @Override
            protected ExerciseSolutionList innerLoadData() throws Exception {
                // The exercise must be loaded first because its sheet supplies the question ids
                // for the solution request; storing it in the field makes it available to onLoaded
                // and the delegate.
                exercise = getQuestionLogic().getExercise(exerciseId, true);
                return getQuestionLogic().getSolutionList(exerciseId, exercise.getSheet().getQuestionIds(), true);
            }

            @Override
            protected void saveData(ExerciseSolutionList data) {
                solutions = data;
            }

            @Override
            protected ExerciseSolutionList getData() {
                return solutions;
            }

            @Override
            protected void onLoaded() {
                BaseExerciseReportFragment reportFragment = null;
                int sheetType = exercise.getSheet().getType();
                // Type 2 selects the template report, type 1 the paper report, and any other value
                // the quick report.
                if (sheetType == 2) {
                    reportFragment = new ExerciseReportTemplateFragment();
                } else if (sheetType == 1) {
                    reportFragment = new ExerciseReportPaperFragment();
                } else {
                    reportFragment = new ExerciseReportQuickFragment();
                }
                // The delegate is attached before the fragment is added, so the fragment can query
                // data as soon as it starts.
                reportDelegate.delegate(reportFragment);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(android.R.id.content, reportFragment);
                // Allowing state loss lets the commit go through even if loading finishes after
                // the activity has saved its state.
                ft.commitAllowingStateLoss();
            }
        });
    }
    
    /**
     * Created with the activity, so it exists before onLoaded hands it to a fragment.
     */
    private ExerciseReportFragmentDelegate reportDelegate = new ExerciseReportFragmentDelegate() {
        @Override
        public void onQuestionClicked(int position) {
            // Opens the solution screen at the tapped question with 0 as the last argument; the
            // wrong-answer button uses position 0 and 1.
            ActivityUtils.toSolution(ReportActivity.this, exerciseId, position, 0);
        }
        @Override
        public ExerciseSolutionList getSolutionList() {
            return solutions;
        }
        @Override
        public Exercise getExercise() {
            return exercise;
        }
        @Override
        public void onButttonWrongClicked() {
            ActivityUtils.toSolution(ReportActivity.this, exerciseId, 0, 1);
        }
        @Override
        public Answer getAnswer(int index) {
            // Answers and solutions are looked up by the same index, so position i in each refers
            // to the same question.
            Answer answer = exercise.getAnswers().get(index);
            if (answer == null) {
                // For a question without an answer, a fresh Answer carrying only the question id
                // and index is returned, so callers never get null.
                answer = new Answer();
                Question solution = solutions.get(index);
                answer.setQuestionId(solution.getId());
                answer.setQuestionIndex(index);
            }
            return answer;
        }
        @Override
        public Chapter[] getChapters() {
            return exercise.getSheet().getChapters();
        }
        @Override
        public void onDismissProgress() {
            // The path the fragment uses to close the loading dialog after a successful load.
            mContextDelegate.dismissDialog(BaseReportFragment.LoadingReportDialog.class);
        }
    };

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            DialogCancelIntent dialogCancelIntent = new DialogCancelIntent(intent);
            // Cancelling the loading dialog leaves the whole screen, since there is nothing to
            // show without the report.
            if (dialogCancelIntent.match(this, BaseReportFragment.LoadingReportDialog.class)) {
                finish();
            }
        }
    }
}
