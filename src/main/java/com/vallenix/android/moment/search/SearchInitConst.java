package com.vallenix.android.moment.search;

import com.vallenix.android.common.data.BaseData;

/** The search page's constants (/android/explore/consts). */
public class SearchInitConst extends BaseData {
}
