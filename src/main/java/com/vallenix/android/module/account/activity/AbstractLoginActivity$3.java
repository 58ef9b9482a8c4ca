package com.vallenix.android.module.account.activity;

import android.view.View;

import unnamed.EventLogger;

final class AbstractLoginActivity$3 implements View.OnClickListener {
    private AbstractLoginActivity activity;

    AbstractLoginActivity$3(AbstractLoginActivity abstractLoginActivity) {
        this.activity = abstractLoginActivity;
    }

    /**
     * The tap is logged on every press, before navigating to the password retrieval route.
     */
    @Override
    public final void onClick(View v) {
        EventLogger.getInstance().logEvent(this.activity.getActivity(), "fb_retrieve_forget_keyword");
        this.activity.openPasswordRetrieve();
    }
}
