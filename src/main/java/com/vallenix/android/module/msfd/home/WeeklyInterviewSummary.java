package com.vallenix.android.module.msfd.home;

import com.vallenix.android.common.data.BaseData;

/** One past weekly interview of the replay list (MsfdApis.getReplays); no screen of the build reads it yet. */
public class WeeklyInterviewSummary extends BaseData {
}
