package com.vallenix.android.module.wallet.coupon.data;

import com.vallenix.android.common.data.BaseData;

/** A coupon of the user (WalletApi), read by Gson. */
public class UserCoupon extends BaseData {
}
