package com.vallenix.android.module.pay.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

import unnamed.PayChannelModel;

/** What a purchase costs after its discounts, and the channels it may be paid through. */
public class DiscountInfo extends BaseData {
    private float payFee;

    public float getPayFee() {
        return payFee;
    }

    /** The coupon this price was asked with (set by the asker; not sent). */
    private transient com.vallenix.android.business.pay.data.Coupon userCoupon;

    public com.vallenix.android.business.pay.data.Coupon getUserCoupon() {
        return userCoupon;
    }

    public void setUserCoupon(com.vallenix.android.business.pay.data.Coupon userCoupon) {
        this.userCoupon = userCoupon;
    }

    /** A pay channel ("alipay", "weixin", ...) with its name and, where it offers them, its instalment plans. */
    public static class ChannelInfo extends BaseData {
        private String channel;
        private String name;
        private List<InstalmentInfo> instalmentInfos;

        public String getChannel() {
            return channel;
        }

        public String getName() {
            return name;
        }

        public List<InstalmentInfo> getInstalmentInfos() {
            return instalmentInfos;
        }
    }

    /** Paying in instalments: so many periods, each costing its share and a service fee. */
    public static class InstalmentInfo extends BaseData implements PayChannelModel.Channel {
        public int period;
        public double periodTotalPayFee;
        public double periodServiceFee;
    }
}
