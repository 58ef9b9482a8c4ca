package com.vallenix.android.module.interview_qa.student.teacherList;

import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.common.data.BaseData;

/** One of the student's interview Q&A teachers. */
public class TeacherMeta extends BaseData {
    private Teacher qaTeacher;

    public Teacher getQATeacher() {
        return qaTeacher;
    }
}
