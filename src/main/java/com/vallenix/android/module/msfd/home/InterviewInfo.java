package com.vallenix.android.module.msfd.home;

import com.vallenix.android.common.data.BaseData;

/** The interview entry of a course (MsfdApis.getInterviewInfo); no screen of the build reads it yet. */
public class InterviewInfo extends BaseData {
}
