package com.vallenix.android.moment.home.feed.data;

import com.vallenix.android.common.data.BaseData;

/** A reason a post can be reported for (/android/report/type_list). */
public class ReportContent extends BaseData {
}
