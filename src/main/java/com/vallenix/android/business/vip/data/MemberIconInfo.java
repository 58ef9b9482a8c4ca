package com.vallenix.android.business.vip.data;

import com.vallenix.android.common.data.BaseData;

/** The membership badge a user shows beside the name (a PK player's); nothing reads its fields yet. */
public class MemberIconInfo extends BaseData {
}
