package com.vallenix.android.module.wallet.coupon.data;

import com.vallenix.android.common.data.BaseData;

/** The user's balance (WalletApi), read by Gson. */
public class UserBalanceBean extends BaseData {
    private int balanceCent;

    public int getBalanceCent() {
        return balanceCent;
    }
}
