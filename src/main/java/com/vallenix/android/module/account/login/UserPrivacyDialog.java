package com.vallenix.android.module.account.login;

import android.app.Activity;
import android.os.Bundle;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.module.account.privacy.PrivacyManager;
import com.vallenix.android.servant.R;

import unnamed.BaseDialog;

/**
 * The privacy consent asked on the first start: the policy text with "agree" and "decline". It can
 * only be closed by one of the two; the answer is stored (account module, key_user_privacy_dialog_agreed,
 * which the welcome pages and UniApplication read) before the dialog ends. Callers either read the
 * stored answer back when the dialog is dismissed (a {@link BaseDialog.DialogListener}) or get it
 * through a {@link ConsentCallback}.
 */
public class UserPrivacyDialog extends BaseDialog {

    /** The user's answer, after it has been stored. */
    public interface ConsentCallback {
        void onResult(boolean agree);
    }

    private final ConsentCallback consentCallback;

    public UserPrivacyDialog(Activity activity, DialogManager dialogManager, BaseDialog.DialogListener listener) {
        super(activity, dialogManager, listener);
        this.consentCallback = null;
    }

    public UserPrivacyDialog(Activity activity, DialogManager dialogManager, ConsentCallback callback) {
        super(activity, dialogManager, null);
        this.consentCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_privacy);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.privacy_dialog_agree).setOnClickListener(v -> answer(true));
        findViewById(R.id.privacy_dialog_decline).setOnClickListener(v -> answer(false));
    }

    private void answer(boolean agree) {
        PrivacyManager.setAgreed(agree);
        dismiss();
        if (consentCallback != null) {
            consentCallback.onResult(agree);
        }
    }
}
