package com.vallenix.android.uni.activity.profile;

import com.vallenix.android.uni.ui.bar.BackAndFinishBar;

import unnamed.ExamLauncher;
import unnamed.StatsTracker;

/**
 * Handler for the title bar's right text: logs the search event and opens search.
 */
final class FunctionListActivity$5 extends BackAndFinishBar.FinishListener {

    private FunctionListActivity activity;

    FunctionListActivity$5(FunctionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        StatsTracker.getInstance().logEvent(this.activity.getBaseContext(), "fb_my_search");
        ExamLauncher.toSearch(this.activity.getActivity(), true);
    }
}
