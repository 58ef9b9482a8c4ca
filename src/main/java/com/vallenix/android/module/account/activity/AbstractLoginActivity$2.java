package com.vallenix.android.module.account.activity;

import android.view.View;

import unnamed.EventLogger;

final class AbstractLoginActivity$2 implements View.OnClickListener {
    private AbstractLoginActivity activity;

    AbstractLoginActivity$2(AbstractLoginActivity abstractLoginActivity) {
        this.activity = abstractLoginActivity;
    }

    /**
     * The tap is logged before validation, so the event counts attempts even when validation
     * rejects them.
     */
    @Override
    public final void onClick(View v) {
        EventLogger.getInstance().logEvent(this.activity.getActivity(), "fb_login_click_login_btn");
        this.activity.login();
    }
}
