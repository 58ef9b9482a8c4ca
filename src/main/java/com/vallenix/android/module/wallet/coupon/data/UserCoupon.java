package com.vallenix.android.module.wallet.coupon.data;

/** A coupon of the user (WalletApi), read by Gson: one the user got in an exchange. */
public class UserCoupon extends ExchangeCoupon {
}
