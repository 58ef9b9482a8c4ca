/*
 * Shows the graded solutions of a mixed exercise in a pager. An activity-scoped view model holds
 * the exercise, solutions, answers and analyses; onCreate reuses it when the exercise is already
 * there and loads it otherwise. setupViewPager then enables the answer-card button, sets the
 * adapter, jumps to the requested index and keeps the question index header in step with the page.
 * The answer-card fragment moves the pager back through setStatus; the more button opens a
 * font-size dialog.
 */
package com.vallenix.android.shenlun.trainingcamp.solution;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.Solution;
import com.vallenix.android.question.common.data.shenlun.report.QuestionAnalysis;
import com.vallenix.android.question.common.ui.shenlun.font.ShenlunAdjustFontSizeFragment;
import com.vallenix.android.question.common.view.QuestionIndexView;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.shenlun.trainingcamp.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.CampActivityHelper;
import unnamed.ExerciseSolutionFragment;
import unnamed.FragmentHelper;
import unnamed.PageChangeListener;
import unnamed.QuestionStatusHelper;
import unnamed.ReservationSourceHelper;
import unnamed.ReservationSource;
import unnamed.SolutionPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import unnamed.WindowUtils;

@Route({"/legacy/{tiCourse}/exercise/mix/{exerciseId}/solution"})
public class SolutionActivity extends BaseActivity implements ReservationSource {

    @BindView
    public ImageView scratchView;
    @BindView
    public ViewPager viewPager;
    @BindView
    public View answerCardView;
    @PathVariable
    public String tiCourse;
    @PathVariable
    public long exerciseId;
    @RequestParam
    public long productId;
    @RequestParam
    public int index;
    @BindView
    public QuestionIndexView questionIndex;
    @BindView
    public View moreView;
    public ExerciseSolutionFragment viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.shenlun_camp_question_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CampActivityHelper.update(this);

        // The answer-card button stays disabled until setupViewPager runs, so the card cannot open
        // before the solutions exist.
        scratchView.setVisibility(View.GONE);
        answerCardView.setEnabled(false);

        answerCardView.setOnClickListener(v -> {
            FragmentHelper.addFragment(getSupportFragmentManager(),
                    new SolutionAnswerCardFragment(), android.R.id.content, 0, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        moreView.setOnClickListener(v -> {
            getDialogManager().show(ShenlunAdjustFontSizeFragment.class);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // A view model from ViewModelProvider survives activity recreation, so an existing
        // exercise means the data was already loaded and no request is sent.
        viewModel = new ViewModelProvider(this).get(ExerciseSolutionFragment.class);
        if (viewModel.exercise != null) {
            setupViewPager();
        } else {
            loadSolutionData();
        }
    }

    public final void loadSolutionData() {
        // The dialog is dismissed after either outcome; a failed load shows a toast and closes the
        // activity.
        getDialogManager().showProgress(this, "");
        viewModel.getStateLiveData().observe(this, conditionState -> {
            if (conditionState.isSuccess()) {
                setupViewPager();
            } else {
                ToastUtils.showLong("load fail");
                finish();
            }
            getDialogManager().dismissProgress();
        });
        viewModel.loadData(tiCourse, productId, exerciseId);
    }

    public final void setupViewPager() {
        answerCardView.setEnabled(true);

        // An exercise without a sheet shows an empty name in the header.
        String sheetName = viewModel.exercise.sheet != null ? viewModel.exercise.sheet.name : "";

        SolutionPagerAdapter adapter = new SolutionPagerAdapter(getSupportFragmentManager(),
                tiCourse, viewModel.solutions, sheetName);
        viewPager.setAdapter(adapter);

        // The initial jump runs before the selection listener below is added, so showQuestionIndex
        // is called directly at the end for the starting page.
        viewPager.addOnPageChangeListener(new PageChangeListener(viewPager));

        // An index of 0 or less keeps the first page.
        if (index > 0) {
            viewPager.setCurrentItem(index);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPage(SolutionActivity.this, position, sheetName);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        showQuestionIndex(viewPager.getCurrentItem(), sheetName);
    }

    public static void selectPage(SolutionActivity activity, int index, String name) {
        activity.showQuestionIndex(index, name);
    }

    public final void showQuestionIndex(int index, String name) {
        // The id list is rebuilt on every call; index must lie within the solutions or get throws.
        Long id = getIds().get(index);
        Solution solution = viewModel.getSolution(id);
        Answer answer = viewModel.getUserAnswer(id);
        QuestionAnalysis analysis = viewModel.getQuestionAnalysis(id);
        // The header receives the sheet name, the total count, this solution's position and a
        // status derived from the solution, the user's answer and the analysis.
        questionIndex.render(name, viewModel.getSolutionCount(), viewModel.getSolutionIndex(solution.id),
                QuestionStatusHelper.getStatus(solution, answer, analysis));
    }

    // Solution ids in pager order; the list is empty before solutions load.
    @Override
    public List<Long> getIds() {
        List<Long> ids = new ArrayList<>();
        List<Solution> solutions = viewModel.solutions;
        if (solutions != null) {
            for (Solution solution : solutions) {
                ids.add((long) solution.id);
            }
        }
        return ids;
    }

    @Override
    public String getTiCourse() {
        return tiCourse;
    }

    // Returns the current pager position rather than a page count.
    @Override
    public int getCount() {
        return viewPager.getCurrentItem();
    }

    // Does nothing before an adapter is set or for positions outside the adapter's range; valid
    // positions scroll smoothly.
    @Override
    public void setStatus(int position) {
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter == null) {
            return;
        }
        if (position >= 0 && position < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(position, true);
        }
    }

    public String getPageId() {
        return "practiceExplanation";
    }

    @Override
    public boolean useCustomStatusBar() {
        return true;
    }

    @Override
    public void updateState(boolean reservation, long lectureId) {
        ReservationSourceHelper.updateState(this, reservation, lectureId);
    }

    @Override
    public void onSaveInstanceState(Bundle oustState) {
        // The view model writes its own state into the same bundle after the activity's state.
        super.onSaveInstanceState(oustState);
        viewModel.saveState(oustState);
    }

    @Override
    public void setupStatusBar() {
        // A translucent, transparent status bar in dark mode, used because useCustomStatusBar
        // returns true.
        WindowUtils.enableTranslucentStatusBar(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), 0);
        WindowUtils.setStatusBarDarkMode(getWindow());
    }
}
