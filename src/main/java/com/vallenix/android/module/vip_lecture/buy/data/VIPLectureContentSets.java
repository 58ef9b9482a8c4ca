package com.vallenix.android.module.vip_lecture.buy.data;

import com.vallenix.android.common.data.BaseData;

/** The subjects a VIP lecture of a course is sold in. */
public class VIPLectureContentSets extends BaseData {
}
