package com.vallenix.android.module.wallet.coupon.data;

import com.vallenix.android.common.data.BaseData;

/** A coupon got for a code (WalletApi), read by Gson. */
public class ExchangeCoupon extends BaseData {
    private int id;
    /** 1 full-reduction, 2 cash, 3 discount (discountAmount is then the rate, e.g. 8.5). */
    private int type;
    /** Face value in yuan; also the balance it costs. */
    private double amount;
    private double discountAmount;
    private boolean canExchanged;
    private long validStartTime;
    private long validEndTime;
    private CouponTemplate couponTemplate;

    public static String getTypeName(int type) {
        switch (type) {
            case 1:
                return "满减券";
            case 3:
                return "折扣券";
            default:
                return "立减券";
        }
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public double getAmount() {
        return amount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public boolean isCanExchanged() {
        return canExchanged;
    }

    public long getValidStartTime() {
        return validStartTime;
    }

    public long getValidEndTime() {
        return validEndTime;
    }

    public CouponTemplate getCouponTemplate() {
        return couponTemplate;
    }

    /** What a coupon is: its names, how long it is valid and how to use it. */
    public static class CouponTemplate extends BaseData {
        private String title;
        private String subTitle;
        /** 2: valid for validTimeMils after it is got; otherwise between the coupon's start and end times. */
        private int validTimeType;
        private long validTimeMils;
        private String usageDesc;

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public int getValidTimeType() {
            return validTimeType;
        }

        public long getValidTimeMils() {
            return validTimeMils;
        }

        public String getUsageDesc() {
            return usageDesc;
        }
    }
}
