/*
 * Alert dialog asking the user to complete their personal information, with a fixed title, message
 * and confirm text and no subtitle. The overridden getters route through protected
 * getSubtitleText, getMessageText and getConfirmButtonText, so a subclass can replace the message,
 * button or subtitle while the title stays fixed.
 */
package com.vallenix.android.module.pay.dialog;

import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;

public class InputUserInfoDialog extends FbAlertDialogFragment {

    @Override
    public CharSequence getSubtitle() {
        return getSubtitleText();
    }

    @Override
    public CharSequence getMessage() {
        return getMessageText();
    }

    @Override
    public CharSequence getConfirmText() {
        return getConfirmButtonText();
    }

    @Override
    public String getTitle() {
        return "请完善个人信息";
    }

    protected String getMessageText() {
        return "你的个人信息将被用于购买保险和预定酒店等用途，示例平台会保护你的个人信息安全，请放心填写";
    }

    protected String getConfirmButtonText() {
        return "立即完善";
    }

    protected String getSubtitleText() {
        return null;
    }

}
