/*
 * One-page guide that leads into a quick keypoint exercise. The page's delegate calls goNext and
 * then closes the guide. goNext logs the clicks, stores the don't-show-again flag if it was
 * chosen, and opens the question screen with a new keypoint form. onFragmentCreated sets the
 * delegate again on a restored page.
 */
package com.vallenix.android.servant.activity.guide;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.question.CreateExerciseApi;
import com.vallenix.android.servant.fragment.GuideFragment;
import com.vallenix.android.uni.util.ActivityUtils;

public class QuickExerciseGuideActivity extends BaseGuideActivity {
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
    protected GuideFragment[] getFragments() {
        return new GuideFragment[] {
                GuideFragment.newInstance(0,
                        R.string.home_quick_practice,
                        R.string.quick_guide_desc,
                        R.string.quick_guide_lets_go)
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
        // With the box ticked, a click logs two events and stores the flag before navigating.
        if (iKnowSelected) {
            getStatistics().logButtonClick("快速智能练习引导页", "不再显示");
            getCommonLogic().setQuickExerciseGuideIKnow();
        }
        getStatistics().logButtonClick("快速智能练习引导页", "进入下一页");
        // Unlike the sprint guide, this form takes nothing from the intent.
        ActivityUtils.toQuestion(getActivity(), getCourseId(),
                CreateExerciseApi.CreateExerciseApiKeypoint.newForm());
    }
}
