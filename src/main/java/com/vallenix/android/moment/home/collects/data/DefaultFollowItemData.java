package com.vallenix.android.moment.home.collects.data;

import com.vallenix.android.common.data.BaseData;

/** A user suggested to follow (/android/recommend/default/follow/users). */
public class DefaultFollowItemData extends BaseData {
}
