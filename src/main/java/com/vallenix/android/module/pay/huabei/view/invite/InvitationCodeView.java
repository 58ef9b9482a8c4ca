package com.vallenix.android.module.pay.huabei.view.invite;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.LifecycleOwner;

import unnamed.LecturePayViewModel;

/** Where the buyer enters an invitation code; what is entered goes with the order. */
public class InvitationCodeView extends AppCompatEditText {

    public InvitationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHint("邀请码（选填）");
    }

    public void setViewModel(LifecycleOwner owner, LecturePayViewModel viewModel, String keCourse) {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                viewModel.setInvitationCode(s.toString().trim());
            }
        });
    }
}
