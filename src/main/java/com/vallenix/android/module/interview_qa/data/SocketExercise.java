package com.vallenix.android.module.interview_qa.data;

import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.common.data.BaseData;

/** The push that an exercise got its remark teacher. */
public class SocketExercise extends BaseData {
    public long exerciseId;
    public Teacher teacher;
}
