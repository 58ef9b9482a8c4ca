package com.vallenix.android.module.pay.huabei.view.userinfo;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

/** A pay screen's personal information row: whether the user's form for the product is filled. */
public class UserInfoView extends AppCompatTextView {

    public UserInfoView(Context context) {
        super(context);
        render(false);
    }

    public void render(boolean filled) {
        setText(filled ? "个人信息：已填写" : "个人信息：未填写");
    }
}
