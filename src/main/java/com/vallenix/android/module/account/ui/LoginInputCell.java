package com.vallenix.android.module.account.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.uni.ui.input.RichInputCell;

/**
 * The input row of the login screen: a RichInputCell without a visible label divider.
 */
public class LoginInputCell extends RichInputCell {
    public LoginInputCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LoginInputCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginInputCell(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        labelDivider.setText("   ");
    }
}
