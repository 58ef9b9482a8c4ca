package com.vallenix.android.module.account.user.data;

import com.vallenix.android.common.data.BaseData;

/** Body of a password change: the old password (null when the account has none yet) and the new one. */
public class EditPassword extends BaseData {
    private String oldPassword;
    private String password;

    public EditPassword(String oldPassword, String password) {
        this.oldPassword = oldPassword;
        this.password = password;
    }
}
