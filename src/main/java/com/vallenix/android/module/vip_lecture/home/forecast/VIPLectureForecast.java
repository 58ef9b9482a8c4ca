package com.vallenix.android.module.vip_lecture.home.forecast;

import com.vallenix.android.common.data.BaseData;

/** A VIP lecture's score forecast. */
public class VIPLectureForecast extends BaseData {
}
