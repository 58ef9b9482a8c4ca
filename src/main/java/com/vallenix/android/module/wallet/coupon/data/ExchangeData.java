package com.vallenix.android.module.wallet.coupon.data;

import java.util.List;

/** The exchange screen's data: the wallet balance in cents and the coupons it can buy. */
public class ExchangeData {
    private int balanceCent;
    private List<ExchangeCoupon> couponList;

    public int getBalanceCent() {
        return balanceCent;
    }

    public void setBalanceCent(int balanceCent) {
        this.balanceCent = balanceCent;
    }

    public List<ExchangeCoupon> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<ExchangeCoupon> couponList) {
        this.couponList = couponList;
    }
}
