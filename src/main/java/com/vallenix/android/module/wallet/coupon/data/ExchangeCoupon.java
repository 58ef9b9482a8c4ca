package com.vallenix.android.module.wallet.coupon.data;

import com.vallenix.android.common.data.BaseData;

/** A coupon got for a code (WalletApi), read by Gson. */
public class ExchangeCoupon extends BaseData {
}
