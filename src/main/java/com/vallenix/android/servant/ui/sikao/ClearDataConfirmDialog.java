/*
 * Shows a confirmation dialog before clearing every practice record. It explains what will be lost
 * and asks for a password. On confirm it sends a local broadcast carrying the caller's arguments
 * plus the password, so the actual clearing happens wherever that broadcast is received.
 */
package com.vallenix.android.servant.ui.sikao;

import android.app.Dialog;
import android.widget.TextView;

import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import unnamed.StringUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.fragment.base.BaseCommonDialogFragment;
import com.vallenix.android.servant.ui.input.RichInputCell;

public class ClearDataConfirmDialog extends BaseCommonDialogFragment {
    private RichInputCell inputCell;

    @Override
    protected Dialog createDialog() {
        return new Dialog(getFbActivity(), android.R.style.Theme_Dialog);
    }

    @Override
    protected void initView(Dialog dialog) {
        TextView textTitle = (TextView) dialog.findViewById(R.id.text_title);
        textTitle.setText("清空做题记录将会清除全部的做题记录，包括错题本、笔记题目、收藏题目、练习历史，同时预测分和能力评估也会清零。"
                + "清空之后数据不能恢复，请输入" + getString(R.string.trademark_name) + "密码以确认此操作。");
        inputCell = (RichInputCell) dialog.findViewById(R.id.input_password);
    }

    @Override
    protected String getPositiveButtonLabel() {
        return "确认清空";
    }

    @Override
    protected String getNegativeButtonLabel() {
        return "　取消　";
    }

    @Override
    protected void onPositiveButtonClick() {
        String password = inputCell.getInputText();
        if (StringUtils.isBlank(password)) {
            UIUtils.toast(R.string.tip_password_empty);
        } else {
            dismiss();
            DialogButtonClickIntent intent = new DialogButtonClickIntent(this);
            intent.putArguments(getArguments());
            // Receivers must read the entered text under the key "password"; the other arguments
            // are the ones this dialog was created with.
            intent.getArguments().putString("password", password);
            mContextDelegate.sendLocalBroadcastSync(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.profile_dialog_input_password_confirm;
    }
}
