package com.vallenix.android.one_to_one.quota;

import com.vallenix.android.common.data.BaseData;

/** The user's one-to-one quotas (One2OneKeApis's answer; no screen in the build reads its fields). */
public class MyQuota extends BaseData {
}
