package com.vallenix.android.module.video.data;

import com.vallenix.android.common.data.BaseData;

/** The lottery that a live room starts or ends (engine events onActivityStart/onActivityEnd). */
public class LotteryBrief extends BaseData {
}
