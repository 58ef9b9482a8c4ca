package com.vallenix.android.uni.activity.profile;

import com.vallenix.android.servant.data.protal.HomeMenu;

import unnamed.ResultCallback;

/**
 * Menu request for the given course id. On success it stores the menu on the activity and redraws
 * the sprint block.
 */
final class FunctionListActivity$1 extends ResultCallback {

    private FunctionListActivity activity;

    FunctionListActivity$1(FunctionListActivity activity, int paramInt) {
        super(paramInt);
        this.activity = activity;
    }

    @Override
    protected final void onSuccess(Object paramT) {
        HomeMenu data = (HomeMenu) paramT;
        super.onSuccess(data);
        this.activity.homeMenu = data;

        this.activity.refreshSprints();
    }
}
