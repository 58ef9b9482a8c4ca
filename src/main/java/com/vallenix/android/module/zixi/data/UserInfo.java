/*
 * Gson-mapped user record holding an id, a creation time, a nickname, an avatar URL and an account
 * read from the encodedAccount JSON key.
 */
package com.vallenix.android.module.zixi.data;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class UserInfo extends BaseData {
    public long id;

    public long createdTime;

    @SerializedName("encodedAccount")
    public String account;

    public String avatarUrl;

    public String nickName;
}
