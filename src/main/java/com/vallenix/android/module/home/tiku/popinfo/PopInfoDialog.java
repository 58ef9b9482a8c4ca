/*
 * Shows a vertical alert that announces a membership grant of "period" days, read from the
 * arguments, with one positive button. The base dialog reads its texts through the three getters,
 * which delegate to the protected build methods.
 */
package com.vallenix.android.module.home.tiku.popinfo;

import android.os.Bundle;

import com.vallenix.android.common.fragment.dialog.FbVerticalAlertDialogFragment;

import unnamed.NumberText;

public class PopInfoDialog extends FbVerticalAlertDialogFragment {

    private int period = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Missing arguments or a missing key leave period at 0, so the message is formatted
            // from 0 days.
            period = args.getInt("period", 0);
        }
    }

    protected String buildMessage() {
        // NumberText.format turns the day count into the text placed at %s in the message.
        return String.format("恭喜你获得%s天申论会员，快去申论题库“会员中心”领取吧", NumberText.format(Integer.valueOf(period)));
    }

    protected String buildPositiveLabel() {
        return "前往领取";
    }

    protected String buildNegativeLabel() {
        return null;
    }

    @Override
    public CharSequence getMessage() {
        return buildMessage();
    }

    @Override
    public CharSequence getPositiveButtonLabel() {
        return buildPositiveLabel();
    }

    @Override
    public CharSequence getNegativeButtonLabel() {
        return buildNegativeLabel();
    }
}
