package com.vallenix.android.module.wallet.data;

import com.vallenix.android.common.data.BaseData;

/** A withdrawal the user asks for (WalletApi), written by Gson. */
public class CreateWithdrawReq extends BaseData {
}
