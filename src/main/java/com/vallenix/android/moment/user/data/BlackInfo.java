package com.vallenix.android.moment.user.data;

import com.vallenix.android.common.data.BaseData;

/** A blocked user (/android/block/list). */
public class BlackInfo extends BaseData {
}
