package com.vallenix.android.uni.activity.profile;

import com.vallenix.android.uni.ui.bar.BackAndFinishBar;

import com.vallenix.android.uni.util.ActivityUtils;

import unnamed.EventLogger;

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
        EventLogger.getInstance().logEvent(this.activity.getBaseContext(), "fb_my_search");
        ActivityUtils.toSearch(this.activity.getActivity(), true);
    }
}
