package com.vallenix.android.module.account.activity;

import android.text.Editable;
import android.text.TextWatcher;

import unnamed.StringUtils;

final class AbstractLoginActivity$1 implements TextWatcher {
    private AbstractLoginActivity activity;

    AbstractLoginActivity$1(AbstractLoginActivity abstractLoginActivity) {
        this.activity = abstractLoginActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Editing the placeholder drops the stored password
        if (StringUtils.isNotBlank(this.activity.savedPassword)) {
            // The whole field is emptied, not just the edited part, so typed keys never mix with
            // the placeholder text.
            s.clear();
            this.activity.savedPassword = "";
        }
    }
}
