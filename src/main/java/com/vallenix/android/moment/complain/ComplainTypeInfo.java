package com.vallenix.android.moment.complain;

import com.vallenix.android.common.data.BaseData;

/** A reason a comment can be reported for (/android/report/type_list/comment). */
public class ComplainTypeInfo extends BaseData {
}
