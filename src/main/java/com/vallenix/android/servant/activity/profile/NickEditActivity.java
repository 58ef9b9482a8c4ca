/*
 * Lets the logged-in user edit their nickname: the current nickname is prefilled, and tapping
 * finish either closes the screen when the text is unchanged or, after local validation, sends it
 * to the server. On success the new nickname is written into the stored login user and the
 * activity returns RESULT_OK; a forbidden or conflicting nickname only shows a toast and keeps the
 * screen open.
 */
package com.vallenix.android.servant.activity.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.misc.FormValidator;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.api.profile.UpdateSettingsApi;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.servant.ui.input.RichInputCell;

/**
 * 用户昵称编辑
 */
public class NickEditActivity extends BaseActivity {
    @ViewId(R.id.input_nick)
    private RichInputCell nickInput;
    @ViewId(R.id.text_finish)
    private View finishView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initControls();
    }

    private void initControls() {
        String nick = getUserLogic().getLoginUser().getNickname();
        // An empty or null nickname leaves the field unfilled.
        if (!TextUtils.isEmpty(nick)) {
            nickInput.renderInput(nick, true);
        }
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doUpdateNick();
            }
        });
    }

    private void doUpdateNick() {
        // Declared final so the success callback can write this exact value into the stored user.
        final String nick = nickInput.getInputText();
        // An unchanged nickname closes the screen without a request or setResult, so the caller
        // gets no RESULT_OK.
        if (nick.equals(getUserLogic().getLoginUser().getNickname())) {
            finish();
        } else if (FormValidator.checkNick(getActivity(), nick)) {
            new UpdateSettingsApi(nick, 0) {
                @Override
                protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                    return SavingUserInfoDialog.class;
                }

                @Override
                protected void onSuccess(Void data) {
                    super.onSuccess(data);
                    UIUtils.toast(getActivity(), R.string.tip_user_info_save_success);
                    // The stored login user is changed and saved only after the server accepts the
                    // nickname, so local and server values stay matched.
                    User user = getUserLogic().getLoginUser();
                    user.setNickname(nick);
                    getUserLogic().saveLoginUser(user);

                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                protected void onNickForbidden() {
                    UIUtils.toast(R.string.tip_nick_forbidden);
                }

                @Override
                protected void onNickConflicted() {
                    UIUtils.toast(R.string.tip_nick_conflict);
                }
            }.call(getActivity());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nick_edit;
    }
}
