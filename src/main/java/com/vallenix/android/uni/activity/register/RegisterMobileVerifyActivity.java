/*
 * Registration verification screen that labels the title bar's right button and, once registration
 * completes, sends a register request, stores the registered flag and runs the post-registration
 * login step, in that order.
 */
package com.vallenix.android.uni.activity.register;

import com.easemob.helpdeskdemo.R;
import com.vallenix.android.module.account.activity.AbstractRegisterMobileVerifyActivity;
import com.vallenix.android.router.annotation.Route;

import unnamed.LoginSessionHelper;
import unnamed.MkdsPrefs;
import unnamed.RegisterRequest;
import com.vallenix.android.uni.AppConfig;

@Route("/register/mobile/verify")
public class RegisterMobileVerifyActivity extends AbstractRegisterMobileVerifyActivity {

    @Override
    protected final void updateTitleBar() {
        // The button reads "next" when either the multi-course-set or the multi-quiz setting is
        // on, and "finish" otherwise.
        if (AppConfig.getInstance().isMultiCourseSet() || AppConfig.getInstance().getConfig().isMultiQuiz()) {
            this.titleBar.setRightText(getResources().getString(R.string.next));
        } else {
            this.titleBar.setRightText(getResources().getString(R.string.finish));
        }
    }

    @Override
    protected final void onRegisterDone() {
        // This screen's own activity is passed to both the request and the session step.
        new RegisterRequest().call(getActivity());
        MkdsPrefs.getInstance();
        MkdsPrefs.setRegistered(true);
        LoginSessionHelper.afterRegister(getActivity());
    }
}
