/*
 * Lets the user enter the account of whoever invited them, or skip this step. Continue rejects the
 * user's own account, classifies the input as email or mobile, and sends it to
 * RegisterInviteNameApi in the matching argument. Success, skip, or the server reporting invites
 * as off all open the home-or-setting screen through the finish-all helper. An unknown name shows
 * a tip and keeps the user on this screen.
 */
package com.vallenix.android.servant.activity.register;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.misc.FormValidator;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.activity.base.NoBackActivity;
import com.vallenix.android.servant.api.register.RegisterInviteNameApi;
import com.vallenix.android.servant.ui.input.RichInputCell;
import com.vallenix.android.uni.util.ActivityUtils;

public class RegisterInviteActivity extends NoBackActivity {

    @ViewId(R.id.input_account)
    private RichInputCell accountInput;
    @ViewId(R.id.text_goon)
    private TextView goonText;
    @ViewId(R.id.text_skip)
    private TextView skipText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initControls();
    }

    private void initControls() {
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping goes straight to the home-or-setting screen without any request.
                ActivityUtils.toHomeOrSettingWithFinishAll(getActivity());
            }
        });

        goonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inviteName = accountInput.getInputText();
                // SSO accounts skip the self-invite test, while other users' input must differ
                // from their own account. Example: typing exactly one's own account shows the
                // yourself error and sends nothing.
                if (getUserLogic().isSsoAccount() || !inviteName.equals(getUserLogic().getUserAccount())) {
                    RegUtils.AccountType type = checkInviteName(inviteName);
                    // Any type other than email or mobile sends nothing.
                    if (type == RegUtils.AccountType.EMAIL) {
                        sendInviteName(inviteName, null);
                    } else if (type == RegUtils.AccountType.MOBILE) {
                        sendInviteName(null, inviteName);
                    }
                } else {
                    UIUtils.toast(getActivity(), R.string.register_invite_error_yourself);
                }
            }
        });
    }

    private RegUtils.AccountType checkInviteName(String inviteName) {
        RegUtils.AccountType type = RegUtils.determineAccountType(inviteName);
        FormValidator.checkAccount(getActivity(), type, inviteName);
        return type;
    }

    private void sendInviteName(String email, String phone) {
        // Exactly one of email and phone is non-null, matching the type found in the click
        // handler.
        new RegisterInviteNameApi(email, phone) {
            @Override
            protected void onSuccess(Void result) {
                super.onSuccess(result);
                ActivityUtils.toHomeOrSettingWithFinishAll(getActivity());
            }

            @Override
            protected void onInvalidInviteName() {
                UIUtils.toast(getActivity(), R.string.register_invite_error_not_exist);
            }

            @Override
            protected void onInviteOff() {
                ActivityUtils.toHomeOrSettingWithFinishAll(getActivity());
            }
        }.call(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_invite;
    }

}
