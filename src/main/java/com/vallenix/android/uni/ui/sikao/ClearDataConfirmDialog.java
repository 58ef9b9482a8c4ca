/*
 * Asks the user to confirm clearing practice records by entering a password, then hands that
 * password on through the event bus. bindViews fills in the warning text with the app name and
 * keeps the input cell; submit reads the password from it, rejects empty input with a toast, and
 * otherwise dismisses and posts an event carrying the dialog's arguments plus the password.
 */
package com.vallenix.android.uni.ui.sikao;

import android.app.Dialog;
import android.widget.TextView;

import com.vallenix.android.ui.RichInputCell;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.fragment.base.BaseCommonDialogFragment;

import unnamed.DialogButtonEvent;
import unnamed.ToastUtils;
import unnamed.StringUtils;

public class ClearDataConfirmDialog extends BaseCommonDialogFragment {

    /**
     * Assigned in bindViews, so submit only works after bindViews has run.
     */
    private RichInputCell passwordInput;

    @Override
    public Dialog createDialog() {
        return new Dialog(getHostActivity(), android.R.style.Theme_Dialog);
    }

    @Override
    public void bindViews(Dialog dialog) {
        TextView descText = (TextView) dialog.findViewById(R.id.text);
        descText.setText("清空做题记录将会清除全部的做题记录，包括错题本、笔记题目、收藏题目、练习历史，同时预测分和能力评估也会清零。清空之后数据不能恢复，请输入" + getString(R.string.app_name)
                + "密码以确认此操作。");
        passwordInput = (RichInputCell) dialog.findViewById(R.id.input);
    }

    @Override
    public void submit() {
        String password = passwordInput.getInputText();
        // On empty input the dialog stays open, so the user can try again.
        if (StringUtils.isEmpty(password)) {
            ToastUtils.show(R.string.error_input_blank);
            return;
        }
        dismiss();
        // Pass the entered password on to whoever handles the confirmation
        DialogButtonEvent event = new DialogButtonEvent(this);
        // The receiver gets the same arguments the dialog was opened with, alongside the password
        // under the "password" key.
        event.setArguments(getArguments());
        event.getData().putString("password", password);
        eventBus.post(event);
    }

    @Override
    public String getConfirmText() {
        return "确认清空";
    }

    @Override
    public String getCancelText() {
        // Padded with full-width spaces on both sides.
        return "　取消　";
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_clear_data_input_password;
    }
}
