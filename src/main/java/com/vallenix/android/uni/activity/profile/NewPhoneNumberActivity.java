/*
 * Lets the user enter a new phone number and starts sending a verification code to it. The next
 * button is enabled only while the field holds text. A click validates the format, stores the
 * number in newPhoneNumber and asks CheckPhoneApi whether the number is already taken. If it is
 * free, ConfirmDialog shows the number. Its button click comes back as a broadcast to onBroadcast,
 * which encrypts the number with a timestamp and calls PhoneVerificationApi; on success the
 * verification-code screen opens. newPhoneNumber is the state shared between the click and the
 * broadcast, so it is set before the check and the dialog run.
 */
package com.vallenix.android.uni.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.util.RsaUtils;
import unnamed.StringUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.api.register.CheckPhoneApi;
import com.vallenix.android.uni.api.register.PhoneVerificationApi;
import com.vallenix.android.uni.feature.statistics.Statistics;
import com.vallenix.android.uni.fragment.dialog.DefaultAlertDialogFragment;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.android.uni.webapp.WebAppApi;
import com.vallenix.android.common.misc.FormValidator;

public class NewPhoneNumberActivity extends BaseActivity {
    /**
     * Bundle key that showConfirmDialog uses to hand the number to ConfirmDialog, which reads it
     * back in its onCreate.
     */
    public static final String KEY_NEW_PHONE_NUMBER = "new.phone.number";
    /**
     * Source-page tag passed with the number to ActivityUtils.toVerifyCode after a code is sent.
     */
    public static final String PAGE_NEW_PHONE_NUMBER = "page.newPhoneNumber";
    @ViewId(R.id.new_phone_number)
    private EditText newPhoneNumberView;
    @ViewId(R.id.btn_next)
    private Button nextBtn;
    /**
     * Set on the click and read again in onBroadcast after the dialog closes, so it must still
     * hold the validated, checked number at that point.
     */
    private String newPhoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Subscribes to DIALOG_BUTTON_CLICKED. Without this entry, dialog button clicks never
        // reach onBroadcast and no code is sent.
        return super.onCreateBroadcastConfig()
                .addConfig("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        super.onBroadcast(intent);

        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent broadcast = new DialogButtonClickIntent(intent);
            // Acts only when the broadcast matches this activity and ConfirmDialog; clicks from
            // any other dialog fall through unchanged.
            if (broadcast.match(this, ConfirmDialog.class)) {
                // 确认
                String info = newPhoneNumber + ":" + Long.toString(System.currentTimeMillis());
                // The plaintext has the form number:epochMillis. If encryption throws, the stack
                // trace is printed and no request is made, so the user sees no message.
                try {
                    String encryptedInfo = RsaUtils.encrypt(info);
                    doSendVeriCode(encryptedInfo, newPhoneNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initViews() {
        newPhoneNumberView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace still counts as text and enables the button. The real format check
                // happens on click in FormValidator.validatePhone.
                if (s.length() == 0) {
                    nextBtn.setEnabled(false);
                } else {
                    nextBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Statistics.getInstance().onEvent(getBaseContext(), "fb_my_change_phone_next");
                // Only a number that passes validatePhone is stored in newPhoneNumber and sent to
                // the server check; otherwise the click stops here.
                boolean result = FormValidator.validatePhone(getActivity(), newPhoneNumberView);
                if (result) {
                    newPhoneNumber = newPhoneNumberView.getEditableText().toString();
                    checkPhone(newPhoneNumber);
                }
            }
        });

        // The watcher fires only when the text changes, so the button must start disabled to match
        // an empty field.
        nextBtn.setEnabled(false);
    }

    private void checkPhone(final String phoneNumber) {
        // The progress dialog opened in onStart and closed in onFinish surrounds the request. A
        // conflict only shows a toast; only an available number moves on to confirmation.
        CheckPhoneApi checkPhoneApi = new CheckPhoneApi(phoneNumber) {

            @Override
            protected void onStart() {
                super.onStart();
                mContextDelegate.showDialog(ProgressDialogFragment.class);
            }

            @Override
            protected void onPhoneConflict() {
                UIUtils.toast(R.string.tip_mobile_conflict);
            }

            @Override
            protected void onPhoneAvailable() {
                showConfirmDialog(phoneNumber);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                mContextDelegate.dismissDialog(ProgressDialogFragment.class);
            }
        };

        checkPhoneApi.call(getActivity());
    }

    /**
     * The number travels in the fragment arguments so ConfirmDialog can rebuild its message from
     * them.
     */
    private void showConfirmDialog(String phoneNumber) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_NEW_PHONE_NUMBER, phoneNumber);

        mContextDelegate.showDialog(ConfirmDialog.class, bundle);
    }

    /**
     * encryptedInfo is what the server receives. The plain phoneNumber is kept only for navigation
     * after success. The loading dialog opened here is closed in onFinish.
     */
    private void doSendVeriCode(String encryptedInfo, final String phoneNumber) {
        mContextDelegate.showDialog(WebAppApi.LoadingDialog.class);
        new PhoneVerificationApi(encryptedInfo, PhoneVerificationApi.Type.REGISTER) {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                // Opens the verification-code screen with the plain number and the
                // PAGE_NEW_PHONE_NUMBER tag, then logs the success event.
                ActivityUtils.toVerifyCode(getActivity(), phoneNumber, PAGE_NEW_PHONE_NUMBER);
                Statistics.getInstance().onEvent(getBaseContext(), "fb_my_confirm_phone_send_verify_succ");
            }

            @Override
            protected void onTooManyRequests() {
                UIUtils.toast(R.string.tip_mobile_verify_code_too_frequently);
            }

            @Override
            protected void onPhoneConflict() {
                UIUtils.toast(getString(R.string.tip_mobile_conflict));
            }

            @Override
            protected void onPhoneNotExist(){
                UIUtils.toast(getString(R.string.user_center_phone_number_not_exist));
            }

            @Override
            protected void onFailed(ApiException e) {
                // The base failure handling runs first, then a generic load-failure toast is
                // shown. The specific cases above get their own toasts instead.
                super.onFailed(e);
                UIUtils.toast(getString(R.string.load_data_fail));
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                mContextDelegate.dismissDialog(WebAppApi.LoadingDialog.class);
            }
        }.call(getActivity());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_phone_number;
    }

    /**
     * Fragments rebuilt by Android must be public static classes, hence the nested static type.
     * Its button handlers only log statistics; the code is sent from the activity's onBroadcast.
     */
    public static class ConfirmDialog extends DefaultAlertDialogFragment {
        private String phoneNumber;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Expects the arguments bundle set by showConfirmDialog.
            phoneNumber = getArguments().getString(KEY_NEW_PHONE_NUMBER);
        }

        @Override
        protected String getTitle() {
            return "确认手机号码";
        }

        @Override
        protected String getMessage() {
            // The message puts the number on its own line, formatted by
            // StringUtils.addDividerToPhoneNumber.
            return "我们将发送验证码短信到这个号码\n" + StringUtils.addDividerToPhoneNumber(phoneNumber);
        }

        @Override
        protected void onPositiveButtonClick() {
            super.onPositiveButtonClick();
            Statistics.getInstance().onEvent(getFbActivity(), "fb_my_confirm_phone_confirm");
        }

        @Override
        protected void onNegativeButtonClick() {
            super.onNegativeButtonClick();
            Statistics.getInstance().onEvent(getFbActivity(), "fb_my_confirm_phone_cancel");
        }

        /**
         * Dismissing the dialog logs the same event as the negative button, so both count as a
         * cancel.
         */
        @Override
        protected void onCancel() {
            super.onCancel();
            Statistics.getInstance().onEvent(getFbActivity(), "fb_my_confirm_phone_cancel");
        }
    }
}
