/*
 * Gives registration screens a shared afterSuccess step in which RegisterInviteApi decides whether
 * the invite screen or the home-or-setting screen opens. Both paths use the finish-all helpers.
 */
package com.vallenix.android.servant.activity.register;

import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.api.register.RegisterInviteApi;
import com.vallenix.android.uni.util.ActivityUtils;

public abstract class DoRegisterActivity extends BaseActivity {

    protected void afterSuccess() {
        new RegisterInviteApi() {
            @Override
            protected void onInviteOn() {
                ActivityUtils.toRegisterInviteWithFinishAll(getActivity());
            }

            @Override
            protected void onInviteOff() {
                ActivityUtils.toHomeOrSettingWithFinishAll(getActivity());
            }
        }.call(getActivity());
    }
}
