package com.vallenix.android.common.ui.listener;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import unnamed.ActivityUtils;

/**
 * A click that goes back, as the system back key does, on the screen the clicked view is in.
 */
public class OnBackClickListener implements View.OnClickListener {

    private final Context context;

    public OnBackClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Activity activity = ActivityUtils.findActivity(context);
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
