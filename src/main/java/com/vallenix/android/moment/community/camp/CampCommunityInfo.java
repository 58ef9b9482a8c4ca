package com.vallenix.android.moment.community.camp;

import com.vallenix.android.common.data.BaseData;

/** A sub-community's info (/android/subcommunity/info). */
public class CampCommunityInfo extends BaseData {
}
