package com.vallenix.android.business.pay.data;

import com.vallenix.android.common.data.BaseData;

/** A coupon the user received (VipKeApis.receiveNewUserCoupon), read by Gson. */
public class Coupon extends BaseData {
    private long couponId;

    public long getCouponId() {
        return couponId;
    }
}
