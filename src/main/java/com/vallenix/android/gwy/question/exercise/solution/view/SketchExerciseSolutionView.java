/*
 * Sets up the solution screen for a sketch exercise and turns the shared toolbar and pager into a
 * per-question browser. The constructor fills hideSolution from the launching intent's extras.
 * showSolution then binds the toolbar views inside the bar container, hides the favorite, download
 * and answer-card buttons, and wires the more button to a popup. It also installs
 * SolutionPagerAdapter, which builds one BaseSolutionFragment per question id and picks each
 * page's disabled features. Bound views are null until showSolution runs.
 */
package com.vallenix.android.gwy.question.exercise.solution.view;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Sheet;
import com.vallenix.android.gwy.question.common.BaseSolutionFragment;
import com.vallenix.android.router.annotation.RequestParam;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragmentPagerAdapter;
import unnamed.SolutionPageChangeListener;
import unnamed.ExerciseSolutionPresenter;
import unnamed.SolutionViewCustomizer;
import unnamed.SolutionTypeUtils;
import unnamed.MorePopup;
import unnamed.Router;
import unnamed.kp;
import unnamed.wf;
import unnamed.wm;

public class SketchExerciseSolutionView implements SolutionViewCustomizer {
    /**
     * Filled by the Router injection in the constructor from the intent extras, then passed
     * unchanged to every page fragment.
     */
    @RequestParam
    boolean hideSolution;
    @BindView
    ImageView answerCardView;
    @BindView
    View barDownload;
    @BindView
    ImageView favoriteView;
    @BindView
    ImageView moreView;
    /**
     * Not annotated, so binding leaves it alone; showSolution assigns it directly.
     */
    ViewPager viewPager;
    private final BaseActivity activity;

    public SketchExerciseSolutionView(BaseActivity activity) {
        this.activity = activity;
        Router.getInstance().inject(activity.getIntent().getExtras(), this);
    }

    @Override
    public void showSolution(String episodeId, ExerciseSolutionPresenter exerciseSolutionPresenter, int startPos, List<Long> questionIds, View barContainer, ViewPager viewPager) {
        // Binding against barContainer means the four toolbar ids are looked up inside that
        // container, not the whole activity.
        ButterKnife.bind(this, barContainer);
        this.viewPager = viewPager;
        Exercise exercise = exerciseSolutionPresenter.getExercise();
        favoriteView.setVisibility(View.GONE);
        barDownload.setVisibility(View.GONE);
        answerCardView.setVisibility(View.GONE);
        moreView.setOnClickListener(v -> showMoreMenu(v));

        // showAnswer is always false here, so only hideSolution varies between launches.
        viewPager.setAdapter(
                new SolutionPagerAdapter(activity.getSupportFragmentManager(),
                        episodeId, questionIds, exercise.sheet, false, hideSolution));
        viewPager.a(new SolutionPageChangeListener(viewPager));
    }

    private void showMoreMenu(View view) {
        new MorePopup.Builder()
                .build(activity)
                .showAsDropDown(moreView, 0, wm.a(6f));
        // Runs after the popup is shown, so a failure in building the popup skips the click
        // tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static class SolutionPagerAdapter extends BaseFragmentPagerAdapter {
        String solutionKey;
        List<Long> questionIds = new ArrayList<>();
        boolean showAnswer;
        private final Sheet sheet;
        private final boolean hideSolutionFlag;

        public SolutionPagerAdapter(kp fm, String solutionKey, List<Long> questionIds, Sheet sheet, boolean showAnswer, boolean hideSolutionFlag) {
            super(fm);
            this.solutionKey = solutionKey;
            this.sheet = sheet;
            this.showAnswer = showAnswer;
            this.hideSolutionFlag = hideSolutionFlag;
            // When wf.a(questionIds) is true, the field keeps its empty initial list, so getCount
            // returns 0 and no page is built.
            if (!wf.a(questionIds)) {
                this.questionIds = questionIds;
            }
        }

        @Override
        public Fragment getItem(int position) {
            Bundle b = BaseSolutionFragment.createArguments(solutionKey, questionIds.get(position)
                    , sheet.name, showAnswer, hideSolutionFlag);
            BaseSolutionFragment f = new BaseSolutionFragment();
            List<Integer> controlIds = new ArrayList<>();
            // Feature 4 is disabled unless both solutionKey and sheet.type pass
            // SolutionTypeUtils.isSupported. Feature 2 is disabled on every page. For example, a
            // supported key with an unsupported sheet type gives [4, 2].
            if (!(SolutionTypeUtils.isSupported(solutionKey) && SolutionTypeUtils.isSupported(sheet.type))) {
                controlIds.add(4);
            }

            controlIds.add(2);
            f.setDisabledFeatures(controlIds);
            f.setArguments(b);
            return f;
        }

        @Override
        public int getCount() {
            return questionIds.size();
        }

        /**
         * Returning null gives the pager no adapter state to restore.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

    }
}
