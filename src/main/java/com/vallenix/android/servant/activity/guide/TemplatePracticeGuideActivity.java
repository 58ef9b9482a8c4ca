/*
 * One-page guide that leads into a template practice. The page's delegate calls goNext and then
 * closes the guide. goNext logs the clicks, stores the don't-show-again flag if it was chosen, and
 * opens the question screen with a new template form. onFragmentCreated sets the delegate again on
 * a restored page.
 */
package com.vallenix.android.servant.activity.guide;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.question.CreateExerciseApi;
import com.vallenix.android.servant.fragment.GuideFragment;
import com.vallenix.android.servant.fragment.BaseFragment;
import com.vallenix.android.uni.util.ActivityUtils;

public class TemplatePracticeGuideActivity extends BaseGuideActivity {
    /**
     * Kept in a field so the page built in getFragments and a restored page share one delegate.
     */
    private GuideFragment.GuideFragmentDelegate nextDelegate = new GuideFragment.GuideFragmentDelegate() {
        @Override
        public void onNextClick(boolean iKnowSelected) {
            goNext(iKnowSelected);
            finish();
        }
    };

    @Override
    protected BaseFragment[] getFragments() {
        return new GuideFragment[] {
                GuideFragment.newInstance(0,
                        R.string.template_practice,
                        R.string.template_practice_guide_desc,
                        R.string.template_practice_lets_go)
                        .setDelegate(nextDelegate),
        };
    }

    /** The page the fragment manager brings back (after the screen was recreated) gets its delegate again. */
    @Override
    public void onFragmentCreated(Fragment fragment, Bundle savedInstanceState) {
        super.onFragmentCreated(fragment, savedInstanceState);
        // Every GuideFragment gets the delegate, since this guide has only one page.
        if (fragment instanceof GuideFragment) {
            ((GuideFragment) fragment).setDelegate(nextDelegate);
        }
    }

    private void goNext(boolean iKnowSelected) {
        // With the box ticked, a click logs two events and stores the flag; otherwise only the
        // next-page event is logged.
        if (iKnowSelected) {
            getStatistics().logButtonClick("组卷模考引导页", "不再显示");
            getCommonLogic().setTemplatePracticeGuideIKnow();
        }
        getStatistics().logButtonClick("组卷模考引导页", "进入下一页");
        // Besides the template form, this call passes the extra "template" argument to toQuestion.
        ActivityUtils.toQuestion(getActivity(), getCourseId(),
                CreateExerciseApi.CreateExerciseApiTemplate.newForm(), "template");
    }
}
