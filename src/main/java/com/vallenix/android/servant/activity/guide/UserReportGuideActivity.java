/*
 * Three-page guide to the user report, where only the third page has next-button text and a
 * listener. That listener calls goNext, which logs the clicks, stores the don't-show-again flag if
 * it was chosen and opens the user report for the current course, and then closes the guide.
 * onFragmentCreated attaches the listener again to a restored page that has a "next" argument.
 */
package com.vallenix.android.servant.activity.guide;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.guide.BaseGuideActivity;
import com.vallenix.android.uni.fragment.GuideFragment;
import com.vallenix.android.uni.util.ActivityUtils;

public class UserReportGuideActivity extends BaseGuideActivity {
    /**
     * Kept in a field so the third page and its restored copy share one listener.
     */
    private GuideFragment.OnNextListener nextListener = new GuideFragment.OnNextListener() {
        @Override
        public void onNext(boolean iKnowSelected) {
            goNext(iKnowSelected);
            finish();
        }
    };

    @Override
    protected GuideFragment[] createFragments() {
        // The first two pages pass 0 as next text and get no listener, while the third passes 0 as
        // its description and carries the listener.
        return new GuideFragment[] {
                GuideFragment.newInstance(R.drawable.user_report_guide_1,
                        R.string.forecast_score,
                        R.string.user_report_guide_forecast_desc,
                        0),
                GuideFragment.newInstance(R.drawable.user_report_guide_2,
                        R.string.forecast_distribution,
                        R.string.user_report_guide_forecast_distribution_desc,
                        0),
                GuideFragment.newInstance(R.drawable.user_report_guide_3,
                        R.string.user_report_guide_more_desc,
                        0,
                        R.string.user_report_guide_lets_go)
                        .setOnNextListener(nextListener),

        };
    }

    /**
     * The last page the fragment manager brings back (after the screen was recreated) gets its
     * listener again; the others have no next button.
     */
    @Override
    public void onFragmentCreated(Fragment fragment, Bundle savedInstanceState) {
        super.onFragmentCreated(fragment, savedInstanceState);
        // The check reads the string argument "next"; pages where it is null get no listener.
        if (fragment instanceof GuideFragment && fragment.getArguments().getString("next") != null) {
            ((GuideFragment) fragment).setOnNextListener(nextListener);
        }
    }

    private void goNext(boolean iKnowSelected) {
        // With the box ticked, a click logs two events and stores the flag before the report
        // opens.
        if (iKnowSelected) {
            getStatistics().logButtonClick("数据报告引导页", "不再显示");
            getCommonLogic().setUserReportGuideIKnow();
        }
        getStatistics().logButtonClick("数据报告引导页", "进入下一页");
        ActivityUtils.toUserReport(getActivity(), getCourseId());
    }
}
