/*
 * Adds nothing to BaseActivityDelegate, whose onStart registers the activity without calling
 * showCountDown.
 */
package com.vallenix.android.uni.delegate.context;

import com.vallenix.android.uni.activity.base.BaseActivity;

public class NoCountDownActivityDelegate extends BaseActivityDelegate {

    public NoCountDownActivityDelegate(BaseActivity activity) {
        super(activity);
    }

}
