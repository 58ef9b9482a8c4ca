/*
 * Base for registration screens: afterSuccess passes the current activity to
 * HomeSynchronizer.updateAndCheckAll.
 */
package com.vallenix.android.uni.activity.register;

import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.synchronize.HomeSynchronizer;

public abstract class DoRegisterActivity extends BaseActivity {

    protected void afterSuccess() {
        HomeSynchronizer.updateAndCheckAll(getActivity());
    }
}
