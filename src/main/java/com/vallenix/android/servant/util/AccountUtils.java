/*
 * Turns the paid flag and expiry of a user into Chinese display text: paid or unpaid, and either
 * expired or the expiry date.
 */
package com.vallenix.android.servant.util;

import com.vallenix.android.common.util.DateUtils;
import com.vallenix.android.uni.data.User;

public class AccountUtils {

    public static String getAccountType(User user) {
        return (user.isPaid() ? "已付费" : "未付费");
    }

    public static String getAccountExpireTime(User user) {
        return (user.isExpired() ? "已过期" : DateUtils.chineseDate(user.getExpireTime()));
    }

}
