package com.vallenix.android.module.wallet.data;

import com.vallenix.android.common.data.BaseData;

/** The user's wallet (WalletApi), read by Gson. */
public class UserWalletBean extends BaseData {
}
