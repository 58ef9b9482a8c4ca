/*
 * Finishes a mobile-number registration: after the base flow reports success, it sends a register
 * request, marks the user as registered in preferences and then runs the post-registration login
 * step.
 */
package com.vallenix.android.uni.activity.register;

import com.vallenix.android.module.account.activity.BaseRegisterMobileActivity;
import com.vallenix.android.router.annotation.Route;

import unnamed.ActivityTracker;
import unnamed.LoginSessionHelper;
import unnamed.MkdsPrefs;
import unnamed.RegisterRequest;

@Route("/register/mobile")
public class RegisterMobileActivity extends BaseRegisterMobileActivity {

    @Override
    public final void onRegisterSuccess() {
        // Both the request and the session step take the tracker's currentActivity rather than
        // this instance.
        new RegisterRequest().call(ActivityTracker.getInstance().currentActivity);
        MkdsPrefs.getInstance();
        MkdsPrefs.setRegistered(true);
        LoginSessionHelper.afterRegister(ActivityTracker.getInstance().currentActivity);
    }
}
