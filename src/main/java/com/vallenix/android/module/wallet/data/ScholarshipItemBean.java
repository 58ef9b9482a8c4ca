package com.vallenix.android.module.wallet.data;

import com.vallenix.android.common.data.BaseData;

/** One scholarship item (WalletApi), read by Gson. */
public class ScholarshipItemBean extends BaseData {
}
