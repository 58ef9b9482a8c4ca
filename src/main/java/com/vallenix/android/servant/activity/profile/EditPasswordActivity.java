/*
 * Screen for changing the account password, or setting one when the user has none. onCreate reads
 * whether a password is stored locally; if none is, CheckPasswordApi asks the server and its
 * callback replaces hasPassword before the current-password field is shown or hidden. doSubmit
 * validates the fields, RSA-encrypts the current password (when there is one) and the new one, and
 * sends both with EditPasswordApi. On success it clears the stored password, opens the login
 * screen and finishes.
 */
package com.vallenix.android.servant.activity.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.misc.FormValidator;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.RsaUtils;
import unnamed.StringUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.api.profile.CheckPasswordApi;
import com.vallenix.android.uni.api.profile.EditPasswordApi;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.servant.ui.input.RichInputCell;
import com.vallenix.android.uni.util.ActivityUtils;

/**
 * 修改密码
 */
public class EditPasswordActivity extends BaseActivity {

    @ViewId(R.id.input_password)
    private RichInputCell passwordInput;

    @ViewId(R.id.input_password_new)
    private RichInputCell passwordNewInput;

    @ViewId(R.id.input_password_confirm)
    private RichInputCell passwordConfirmInput;

    @ViewId(R.id.text_submit)
    private View submitView;

    /**
     * Decides whether the current-password field is visible, and whether doSubmit validates it and
     * sends it encrypted. It starts from the local store and may be replaced by the server's
     * answer.
     */
    private boolean hasPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.hasPassword = !StringUtils.isEmpty(getDataSource().getPrefStore().getUserPassword());
        init();
    }

    private void init() {
        if (hasPassword) {
            renderPasswordInput();
        } else {
            // The call is asynchronous. Until afterCheckPassword runs, the field keeps its layout
            // visibility and doSubmit uses the locally read false.
            new CheckPasswordApi() {
                @Override
                protected void afterCheckPassword(boolean hasPassword) {
                    EditPasswordActivity.this.hasPassword = hasPassword;
                    renderPasswordInput();
                }
            }.call(getActivity());
        }

        // The listener is attached right away, even while the server check is still pending.
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // statistics
                getStatistics().logPersonalButtonClick("密码修改提交");

                doSubmit();
            }
        });
    }

    private void renderPasswordInput() {
        passwordInput.setVisibility(hasPassword ? View.VISIBLE : View.GONE);
        // Focus moves to the current-password field only when it is shown.
        if (hasPassword) {
            passwordInput.requestFocus();
        }
    }

    private void doSubmit() {
        // pw stays null without a password, so pwEn below also stays null and EditPasswordApi
        // receives null as the old password.
        String pw = null;
        if (hasPassword) {
            pw = passwordInput.getInputText();
            String msg = FormValidator.getCheckPasswordTip(pw, "请输入当前密码", "当前密码错误");
            if (!TextUtils.isEmpty(msg)) {
                UIUtils.toast(getActivity(), msg);
                return;
            }
        }

        String pwNew = passwordNewInput.getInputText();
        String pwConfirm = passwordConfirmInput.getInputText();
        // New and repeated passwords are checked together; any non-empty tip is shown and stops
        // the submit.
        String msg = FormValidator.getCheckPasswordTip(getActivity(),
                pwNew, pwConfirm,
                "请输入新密码", "请重复密码", "新密码与重复密码不一致");
        if (!TextUtils.isEmpty(msg)) {
            UIUtils.toast(getActivity(), msg);
            return;
        }

        String pwEn = null;
        String pwNewEn;
        // If encrypting either password throws, the error is logged and the submit stops without a
        // toast or request.
        try {
            if (pw != null) {
                pwEn = RsaUtils.encrypt(pw);
            }
            pwNewEn = RsaUtils.encrypt(pwNew);
        } catch (Exception e) {
            L.e(this, e);
            return;
        }
        new EditPasswordApi(pwEn, pwNewEn) {
            @Override
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                return EditPasswordDialog.class;
            }

            @Override
            protected void onSuccess(Void aVoid) {
                super.onSuccess(aVoid);
                UIUtils.toast(getActivity(), "修改密码成功");
                // After a successful change the stored password is cleared and the login screen
                // opens before this activity finishes.
                getUserLogic().clearUserPassword();
                ActivityUtils.toLogin(getActivity(), true);
                finish();
            }

            // Server-side old-password and generic edit errors each get their own toast; the
            // screen stays open for another try.
            @Override
            protected void onOldPasswordError() {
                UIUtils.toast(getActivity(), "当前密码错误");
            }

            @Override
            protected void onEditPasswordError() {
                UIUtils.toast(getActivity(), "修改密码失败");
            }
        }.call(getActivity());
    }

    /**
     * Returned by getLoadingDialogClass, so EditPasswordApi shows it while the request runs.
     */
    public static class EditPasswordDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return "正在修改密码";
        }
    }
}
