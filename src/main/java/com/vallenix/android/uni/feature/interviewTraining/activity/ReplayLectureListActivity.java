/*
 * Shows the replay lectures: BaseListActivity hosts the ReplayLectureFragment returned by
 * genFragment, and renderTitleBar sets the replay lecture title on the inherited titleBar after
 * the base setup.
 */
package com.vallenix.android.uni.feature.interviewTraining.activity;

import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseListActivity;
import com.vallenix.android.base.activity.BaseFragment;

public class ReplayLectureListActivity extends BaseListActivity {

    @Override
    protected void renderTitleBar() {
        super.renderTitleBar();
        titleBar.setTitle(getString(R.string.interview_training_replay_lecture_title));
    }

    @Override
    protected BaseFragment genFragment() {
        return new ReplayLectureFragment();
    }
}
