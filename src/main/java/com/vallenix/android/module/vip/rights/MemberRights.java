package com.vallenix.android.module.vip.rights;

import com.vallenix.android.common.data.BaseData;

/** The rights of one membership (VipKeApis.getMemberRights), read by Gson. */
public class MemberRights extends BaseData {
}
