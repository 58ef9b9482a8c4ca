/*
 * Edits the logged-in user's nickname. The field is prefilled with the current nickname cut to 12
 * characters. Finish runs a chain in which each step starts only if the one before passes: an
 * unchanged nickname just closes the screen; otherwise FormValidator.checkNick checks it locally,
 * CheckNickApi checks the server for a conflict, and UpdateSettingsApi saves it. On success the
 * nickname the server returns is written into the stored login user, and RESULT_OK is returned.
 */
package com.vallenix.android.uni.activity.profile;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.misc.FormValidator;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.api.profile.UpdateSettingsApi;
import com.vallenix.android.uni.api.register.CheckNickApi;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.data.UserInfo;
import com.vallenix.android.uni.feature.statistics.Statistics;
import com.vallenix.android.uni.ui.input.RichInputCell;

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
        if (!TextUtils.isEmpty(nick)) {
            // For example, a 15-character nickname shows only its first 12 characters. A null or
            // empty nickname leaves the input as the layout set it.
            if (nick.length() > 12) {
                nickInput.renderInput(nick.substring(0, 12), true);
            } else {
                nickInput.renderInput(nick, true);
            }
        }

        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Statistics.getInstance().onEvent(getBaseContext(), "fb_my_complete_add_username");
                doUpdateNick();
            }
        });
    }

    private void doUpdateNick() {
        final String nick = nickInput.getInputText();

        // Compares against the full stored nickname. A truncated nickname therefore no longer
        // matches and goes through the update chain.
        if (nick.equals(getUserLogic().getLoginUser().getNickname())) {
            finish();
            return;
        }

        if (!FormValidator.checkNick(getActivity(), nick)) {
            return;
        }

        CheckNickApi checkNickApi = new CheckNickApi(nick) {

            @Override
            protected void onNickConflict() {
                UIUtils.toast(R.string.tip_nick_conflict);
            }

            @Override
            protected void onNickAvailable() {
                updateNick(nick);
            }
        };

        checkNickApi.call(getActivity());
    }

    private void updateNick(String nick) {

        // Only the nick argument comes from this screen. The loading dialog is swapped for the
        // saving-info dialog.
        UpdateSettingsApi updateNickApi = new UpdateSettingsApi(nick, 0, 0) {
            @Override
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                return UpdateSettingsApi.SavingUserInfoDialog.class;
            }

            @Override
            protected void onSuccess(UserInfo userInfo) {
                super.onSuccess(userInfo);
                UIUtils.toast(getActivity(), R.string.tip_user_info_save_success);

                // Stores the nickname as the server returned it, not the typed text, so local and
                // server values agree.
                User user = getUserLogic().getLoginUser();
                user.setNickname(userInfo.getNickname());
                getUserLogic().saveLoginUser(user);

                // RESULT_OK is set only after a save. The unchanged-nickname exit finishes without
                // a result, so the caller sees the default canceled result.
                setResult(Activity.RESULT_OK);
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
        };
        updateNickApi.call(getActivity());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.profile_activity_nick_edit;
    }
}
