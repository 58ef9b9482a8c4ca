/*
 * Carries the two coupon groups for the home-page coupon dialog and decides which group's
 * description and availability apply, preferring the home-page group whenever its template list is
 * non-empty.
 */
package com.vallenix.android.module.home.tiku.dialog.coupon;

import com.vallenix.android.business.pay.data.CouponTemplate;
import com.vallenix.android.common.data.BaseData;

import java.util.List;

import unnamed.CollectionUtils;

public class CouponDialogInfo extends BaseData {
    public HomePageCoupon homePageCoupons;
    public RecCoupon recCoupons;

    /**
     * Returns the home-page description when that group has templates, otherwise the recommended
     * description when that group has templates, otherwise "".
     */
    public String getDesc() {
        String desc = "";
        if (homePageCoupons != null && !CollectionUtils.isEmpty(homePageCoupons.couponTemplates)) {
            desc = homePageCoupons.desc;
        } else if (recCoupons != null && !CollectionUtils.isEmpty(recCoupons.couponTemplates)) {
            desc = recCoupons.recDesc;
        }
        return desc;
    }

    /**
     * Checks the home-page group's list first, then checks the recommended group through
     * getCouponTemplate rather than through its list.
     */
    public boolean isCouponAvailable() {
        return (homePageCoupons != null && !CollectionUtils.isEmpty(homePageCoupons.couponTemplates))
                || (recCoupons != null && !CollectionUtils.isEmpty(recCoupons.getCouponTemplate()));
    }

    public static class HomePageCoupon extends BaseData {
        public List<CouponTemplate> couponTemplates;
        String desc;
        public long id;
        String title;
    }

    /**
     * Its template list is private, so code outside this file can reach only the first template.
     */
    public static class RecCoupon extends BaseData {
        private List<CouponTemplate> couponTemplates;
        String recDesc;

        /**
         * Returns the first template, or null when the list is null or empty.
         */
        public CouponTemplate getCouponTemplate() {
            return CollectionUtils.isEmpty(couponTemplates) ? null : couponTemplates.get(0);
        }
    }
}
