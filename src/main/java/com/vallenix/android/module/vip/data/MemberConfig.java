package com.vallenix.android.module.vip.data;

import com.vallenix.android.common.data.BaseData;

/** A membership's product details page (MemberPayApis.getMemberConfigByType); no built screen reads its fields yet. */
public class MemberConfig extends BaseData {
}
