package com.vallenix.android.moment.home.feed.data;

import com.vallenix.android.common.data.BaseData;

/** A banner of the hot-search list (/android/recommend/explore/banner). */
public class HotSearchBanner extends BaseData {
}
