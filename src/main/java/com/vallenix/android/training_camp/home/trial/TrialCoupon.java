/*
 * A trial coupon is either a user-held coupon with its own end time or an activity coupon valid
 * until expiredTime, both in epoch milliseconds. A userCouponEndTime above zero selects the first
 * case, and the availability checks compare the matching time with the current clock.
 */
package com.vallenix.android.training_camp.home.trial;

import com.vallenix.android.common.data.BaseData;
import unnamed.CouponUtils;
import com.google.gson.annotations.SerializedName;

public class TrialCoupon extends BaseData {
    public long userCouponEndTime;

    public float amount;

    public int templateId;

    @SerializedName("validTime")
    public long expiredTime;

    public long getExpiredTime() {
        // A zero or negative user end time means no user coupon, so the activity deadline is
        // returned instead.
        return userCouponEndTime <= 0 ? expiredTime : userCouponEndTime;
    }

    public String getAmount() {
        return CouponUtils.formatAmount(amount);
    }

    public int getTemplateId() {
        return templateId;
    }

    public boolean isInActivityTime() {
        return System.currentTimeMillis() < expiredTime;
    }

    public boolean isActivityAvailable() {
        return userCouponEndTime <= 0 && amount > 0 && System.currentTimeMillis() < expiredTime;
    }

    public boolean isUserCouponAvailable() {
        return userCouponEndTime > 0 && System.currentTimeMillis() < userCouponEndTime;
    }

    public boolean isAvailable() {
        return isUserCouponAvailable() || isActivityAvailable();
    }
}
