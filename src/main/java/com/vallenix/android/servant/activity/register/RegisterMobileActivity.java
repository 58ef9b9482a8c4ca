/*
 * Collects a mobile number for registration, checks with the server that it is free, requests a
 * registration verification code for it and then opens the mobile-verify screen. A click on the
 * continue view validates the input and calls checkPhone, which runs CheckPhoneApi. Only when that
 * call reports the phone as available does doSendVeriCode run PhoneVerificationApi. One
 * SendVeriCodeDialog spans both calls: it is shown when the check starts and dismissed either when
 * the check ends without the phone being available or when the code request ends. Unless the app
 * config flag isGaozhong is set, a link offers registration by email instead.
 */
package com.vallenix.android.servant.activity.register;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.misc.FormValidator;
import com.vallenix.android.common.util.SpanUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.api.register.CheckPhoneApi;
import com.vallenix.android.servant.api.register.PhoneVerificationApi;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.servant.ui.input.RichInputCell;
import com.vallenix.android.uni.util.ActivityUtils;

public class RegisterMobileActivity extends BaseActivity {

    @ViewId(R.id.input_mobile)
    private RichInputCell mobileInput;
    @ViewId(R.id.text_goon)
    private TextView goonView;
    @ViewId(R.id.text_goto_email)
    private TextView gotoEmailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initControls();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_mobile;
    }

    private void initControls() {
        goonView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String phoneNumber = mobileInput.getInputText();
                // checkMobile returns false for input it rejects, so nothing is sent for a bad
                // number.
                if (FormValidator.checkMobile(getActivity(), phoneNumber)) {
                    checkPhone(phoneNumber);
                }
            }
        });

        // When the flag is set the email link is removed from layout with GONE and gets no click
        // listener.
        if (AppConfig.getInstance().isGaozhong()) {
            gotoEmailView.setVisibility(View.GONE);
        } else {
            String str = getString(R.string.register_mobile_goto_email);
            // Characters from offset 6 up to the end of the string are drawn in the text_emph
            // colour. The span end is the string length, so the string must be at least 6
            // characters long.
            gotoEmailView.setText(SpanUtils.buildForegroundSpanWithColorId(getActivity(),
                    str,
                    R.color.text_emph,
                    6,
                    str.length()
            ));
            gotoEmailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityUtils.toRegisterEmail(getActivity());
                }
            });
        }

    }

    /**
     * The number is captured as final so the anonymous callbacks can pass it on to doSendVeriCode.
     */
    private void checkPhone(final String phoneNumber) {
        new CheckPhoneApi(phoneNumber) {

            // When the phone is available the dialog stays open until the code has been sent
            private boolean available = false;

            @Override
            protected void onStart() {
                super.onStart();
                // The dialog is looked up by class, so dismissLoding can close it later through
                // the same delegate without a reference.
                RegisterMobileActivity.this.mContextDelegate.showDialog(SendVeriCodeDialog.class);
            }

            @Override
            protected void onPhoneConflict() {
                UIUtils.toast(R.string.tip_mobile_conflict);

            }

            @Override
            protected void onPhoneAvailable() {
                // Setting the flag before doSendVeriCode keeps onFinish from closing the dialog.
                // The second request then takes over closing it.
                available = true;
                doSendVeriCode(phoneNumber);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // For a conflicting phone or a failed check, available is still false, so the
                // dialog is closed here.
                if (!available) {
                    dismissLoding();
                }
            }

        }.call(getActivity());
    }

    /**
     * Runs only from onPhoneAvailable, while the dialog opened by checkPhone is still showing.
     */
    private void doSendVeriCode(final String phoneNumber) {

        new PhoneVerificationApi(phoneNumber, PhoneVerificationApi.Type.REGISTER) {

            @Override
            protected void onSuccess(Void data) {
                super.onSuccess(data);
                ActivityUtils.toRegisterMobileVerify(getActivity(), phoneNumber);
            }

            @Override
            protected void onTooManyRequests() {
                // A too-many-requests answer still moves on to the verify screen, just as success
                // does.
                ActivityUtils.toRegisterMobileVerify(getActivity(), phoneNumber);
            }

            @Override
            protected void onPhoneConflict() {
                UIUtils.toast(R.string.tip_mobile_conflict);
            }

            @Override
            protected void onPhoneNotExist() {
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // This closes the dialog that checkPhone opened, whatever the outcome of the code
                // request.
                dismissLoding();
            }
        }.call(getActivity());
    }


    private void dismissLoding() {
        mContextDelegate.dismissDialog(SendVeriCodeDialog.class);
    }

    /**
     * The dialog is public and static, so other screens such as RegisterSsoActivity show and
     * dismiss it by class.
     */
    public static class SendVeriCodeDialog extends ProgressDialogFragment {

        @Override
        protected String getMessage() {
            return "正在发送";
        }

    }


}
