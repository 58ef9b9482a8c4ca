package com.vallenix.android.module.wallet.data;

import com.vallenix.android.common.data.BaseData;

/** The answer to a withdrawal (WalletApi), read by Gson. */
public class CreateWithdrawRespBean extends BaseData {
}
