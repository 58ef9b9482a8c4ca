/*
 * One-page guide that leads into a sprint exercise. The page's next listener calls goNext and then
 * closes the guide. goNext logs the clicks, stores the don't-show-again flag if it was chosen, and
 * opens the question screen with a sprint form built from the intent's extras. onFragmentCreated
 * attaches the listener again to a restored page.
 */
package com.vallenix.android.servant.activity.guide;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.vallenix.android.servant.R;
import com.vallenix.android.uni.api.question.CreateExerciseApi;
import com.vallenix.android.uni.activity.guide.BaseGuideActivity;
import com.vallenix.android.uni.fragment.GuideFragment;
import com.vallenix.android.base.activity.BaseFragment;
import com.vallenix.android.uni.util.ActivityUtils;

public class PoliticsHotGuideActivity extends BaseGuideActivity {
    /**
     * Kept in a field so the page built in createFragments and a restored page share one listener.
     */
    private GuideFragment.OnNextListener nextListener = new GuideFragment.OnNextListener() {
        @Override
        public void onNext(boolean iKnowSelected) {
            goNext(iKnowSelected);
            finish();
        }
    };

    @Override
    protected BaseFragment[] createFragments() {
        return new GuideFragment[] {
                GuideFragment.newInstance(0,
                        R.string.politics_hot,
                        R.string.politics_hot_guide_desc,
                        R.string.politics_hot_lets_go)
                        .setOnNextListener(nextListener),
        };
    }

    /** The page the fragment manager brings back (after the screen was recreated) gets its listener again. */
    @Override
    public void onFragmentCreated(Fragment fragment, Bundle savedInstanceState) {
        super.onFragmentCreated(fragment, savedInstanceState);
        // Every GuideFragment gets the listener, since this guide has only that one page.
        if (fragment instanceof GuideFragment) {
            ((GuideFragment) fragment).setOnNextListener(nextListener);
        }
    }

    private void goNext(boolean iKnowSelected) {
        // With the box ticked, a click logs two events and stores the flag; without it, only the
        // next-page event is logged.
        if (iKnowSelected) {
            getStatistics().logButtonClick("时政热点引导页", "不再显示");
            getCommonLogic().setPoliticsHotGuideIKnow();
        }
        getStatistics().logButtonClick("时政热点引导页", "进入下一页");
        // Missing extras default to -1 and are passed unchanged to genSprintForm.
        int type = getIntent().getIntExtra("type", -1);
        int sprintId = getIntent().getIntExtra("sprint_id", -1);
        ActivityUtils.toQuestion(getActivity(), getCourseId(),
                CreateExerciseApi.CreateExerciseForm.genSprintForm(type, sprintId));
    }
}
