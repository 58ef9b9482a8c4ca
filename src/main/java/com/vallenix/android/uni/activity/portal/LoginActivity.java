/*
 * Routed at "/login", reuses the shared login screen and hands its activity to
 * LoginSessionHelper.handleLogin once login succeeds.
 */
package com.vallenix.android.uni.activity.portal;

import com.vallenix.android.module.account.activity.AbstractLoginActivity;
import com.vallenix.android.router.annotation.Route;

import unnamed.LoginSessionHelper;

@Route("/login")
public class LoginActivity extends AbstractLoginActivity {

    @Override
    public void onLoginSucceeded() {
        LoginSessionHelper.handleLogin(getActivity());
    }
}
