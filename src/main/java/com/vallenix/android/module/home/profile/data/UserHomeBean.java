package com.vallenix.android.module.home.profile.data;

import com.vallenix.android.common.data.BaseData;

/** The entries of the profile page the server fills: orders, wallet and coupons, each with its news. */
public class UserHomeBean extends BaseData {
    public Entry userOrderEntry;
    private Entry userWalletEntry;
    private Entry userCouponEntry;

    public Entry getUserWalletEntry() {
        return userWalletEntry;
    }

    public Entry getUserCouponEntry() {
        return userCouponEntry;
    }

    public static class Entry extends BaseData {
        private String news;

        public String getNews() {
            return news;
        }
    }
}
