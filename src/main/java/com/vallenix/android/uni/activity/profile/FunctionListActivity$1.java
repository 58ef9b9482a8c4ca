package com.vallenix.android.uni.activity.profile;

import com.vallenix.android.servant.data.protal.HomeMenu;

import com.vallenix.android.servant.api.portal.GetHomeMenuApi;

/**
 * Menu request for the given course id. On success it stores the menu on the activity and redraws
 * the sprint block.
 */
final class FunctionListActivity$1 extends GetHomeMenuApi {

    private FunctionListActivity activity;

    FunctionListActivity$1(FunctionListActivity activity, int paramInt) {
        super(paramInt);
        this.activity = activity;
    }

    @Override
    protected final void onSuccess(HomeMenu data) {
        super.onSuccess(data);
        this.activity.homeMenu = data;

        this.activity.refreshSprints();
    }
}
