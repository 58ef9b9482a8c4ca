package com.vallenix.android.common.ui.register;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.common.R;
import com.vallenix.android.common.ui.container.FbLinearLayout;

/**
 * 注册协议说明View
 */
public class RegisterLicenceView extends FbLinearLayout {

    public RegisterLicenceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RegisterLicenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegisterLicenceView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.view_register_licence, this, true);

        TextView textRegisterLicence = (TextView) findViewById(R.id.text_licence);
        // The text starts with the app name picked by isVallenix(), and the licence string is
        // appended after it, so setText must come before append.
        textRegisterLicence
                .setText(FbAppConfig.getInstance().isVallenix() ? "晨光" : "学海宝典");
        textRegisterLicence.append(getResources().getString(R.string.register_licence_right));
    }
}
