package com.vallenix.android.moment.home.collects.data;

import com.vallenix.android.common.data.BaseData;

/** The users to follow at once (/android/user/batch/follow). */
public class BatchFollowReqData extends BaseData {
}
