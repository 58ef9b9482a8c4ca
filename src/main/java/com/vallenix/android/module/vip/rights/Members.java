package com.vallenix.android.module.vip.rights;

import com.vallenix.android.common.data.BaseData;

/** One membership on offer (VipKeApis.getMembers), read by Gson. */
public class Members extends BaseData {
}
