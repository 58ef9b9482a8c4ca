/*
 * Shows one exercise's question solutions as pages in a ViewPager. The exercise id, start index
 * and mode come from the intent. A loader fetches the exercise and then the solution list for its
 * sheet's question ids, and then installs an adapter. In default mode every question is a page and
 * the pager opens at the requested index. In wrong-only mode only wrong questions are paged, each
 * mapped back to its index in the full list, and the pager opens at page 0. Cancelling the loading
 * dialog cancels requests and closes the screen.
 */
package com.vallenix.android.servant.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.Exercise;
import com.vallenix.android.servant.data.ExerciseSolutionList;
import com.vallenix.android.servant.data.QuestionWithSolution;
import com.vallenix.android.servant.delegate.view.SolutionFragmentDelegate;
import com.vallenix.android.servant.fragment.SolutionFragment;
import com.vallenix.android.dialog.ProgressDialogFragment;

/**
 * 查看题目解析
 */
public class SolutionActivity extends BaseSolutionActivity implements BroadcastConfig.BroadcastCallback {

    public static final int MODE_DEFAULT = 0;
    public static final int MODE_WRONG_QUESTION_ONLY = 1;

    /**
     * Filled by the loader's saveData. Until then it is null and the adapter reports zero pages.
     */
    private ExerciseSolutionList solutions;
    private int exerciseId;
    /**
     * Set inside innerLoadData rather than through saveData. The delegate's getExercise, getTitle
     * and getQuestionCount read it.
     */
    private Exercise exercise;
    private int initQuestionIndex;
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solution);
        // A missing extra gives exercise id 0 and start index 0.
        exerciseId = getIntent().getIntExtra("exerciseId", 0);
        initQuestionIndex = getIntent().getIntExtra("questionIndex", 0);
        mode = getIntent().getIntExtra("mode", MODE_DEFAULT);
        initLoader(savedInstanceState);
    }

    private void initLoader(Bundle args) {
        getSupportLoaderManager().initLoader(2, args, new FbLoaderCallback<ExerciseSolutionList>() {

            @Override
            protected FbContextDelegate getContextDelegate() {
                return mContextDelegate;
            }

            @Override
            protected Class<? extends FbProgressDialogFragment> getDialogClass() {
                return LoadingSolutionDialog.class;
            }

            @Override
            protected ExerciseSolutionList innerLoadData() throws Exception {
                exercise = getQuestionLogic().getExercise(exerciseId, true);
                // The exercise must be fetched first, because its sheet supplies the question ids
                // for the solution request.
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
                viewPager().setAdapter(new InnerAdapter());
                // In wrong-only mode the requested index is not used, and the pager starts on the
                // first wrong question.
                if (mode == MODE_DEFAULT) {
                    viewPager().setCurrentItem(initQuestionIndex);
                } else {
                    viewPager().setCurrentItem(0);
                }
            }
        });
    }

    public static class LoadingSolutionDialog extends ProgressDialogFragment {
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig().addConfig("DIALOG_CANCELED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            DialogCancelIntent broadcast = new DialogCancelIntent(intent);
            if (broadcast.match(this, LoadingSolutionDialog.class)) {
                mContextDelegate.cancelRequests();
                finish();
            }
        }
    }

    private class InnerAdapter extends FragmentPagerAdapter {

        public InnerAdapter() {
            super(SolutionActivity.this.getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // Example: in wrong-only mode, if getWrongQuestion(1) returns the question stored at
            // index 4 of the full list, indexOf yields 4, and page 1's fragment receives
            // questionIndex 4. In default mode the page number is the index itself.
            int questionIndex = position;
            if (mode == MODE_WRONG_QUESTION_ONLY) {
                QuestionWithSolution question = solutions.getWrongQuestion(position);
                questionIndex = solutions.indexOf(question);
            }
            SolutionFragment fragment = new SolutionFragment();
            Bundle args = new Bundle();
            args.putInt("questionIndex", questionIndex);
            fragment.setArguments(args);
            // Each fragment receives only its index and reads its question and the exercise
            // through this shared delegate.
            fragment.setDelegate(solutionFragmentDelegate);
            return fragment;
        }

        @Override
        public int getCount() {
            // Returns 0 before loading. After loading it returns the full count in default mode
            // and the wrong count in any other mode.
            return solutions == null ? 0 : (mode == MODE_DEFAULT ? solutions.size() : solutions.getWrongCount());
        }
    }

    private SolutionFragmentDelegate solutionFragmentDelegate = new SolutionFragmentDelegate() {

        @Override
        public QuestionWithSolution getQuestionWithSolution(int questionIndex) {
            // Indexes the raw solutions array directly. An index outside it throws
            // ArrayIndexOutOfBoundsException.
            return solutions.getSolutions()[questionIndex];
        }

        @Override
        public Exercise getExercise() {
            return exercise;
        }

        @Override
        public void onBlankAreaClicked() {
        }

        @Override
        public int getQuestionId(int questionIndex) {
            // A null entry at a valid index throws a RuntimeException that names the index,
            // instead of failing on getId.
            if (getQuestionWithSolution(questionIndex) == null) {
                throw new RuntimeException("questionIndex = " + questionIndex);
            }
            return getQuestionWithSolution(questionIndex).getId();
        }

        @Override
        public String getTitle() {
            // The title and question count come from the exercise's sheet, not the solution list,
            // so getQuestionCount reports the sheet's full count in either mode.
            return exercise.getSheet().getName();
        }

        @Override
        public int getQuestionCount() {
            return exercise.getSheet().getQuestionCount();
        }
    };

    private com.vallenix.android.servant.logic.QuestionLogic getQuestionLogic() {
        return com.vallenix.android.servant.logic.QuestionLogic.getInstance();
    }
}
