package com.vallenix.android.servant.delegate.context;

import com.vallenix.android.uni.delegate.context.UniActivityDelegate;

import com.vallenix.android.uni.delegate.context.BaseActivityDelegate;

import com.vallenix.android.uni.activity.base.BaseActivity;

/**
 * Keeps the base onStart, so unlike UniActivityDelegate it never shows the exam countdown.
 */
public class NoCountDownActivityDelegate extends BaseActivityDelegate {

    public NoCountDownActivityDelegate(BaseActivity activity) {
        super(activity);
    }

}
