package com.vallenix.android.one_to_one.reservation.data;

import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.common.data.BaseData;

/** A renewal with a teacher: the teacher, their dealer (invitation) code and their status hints. */
public class O2ORenewalInfo extends BaseData {
    private Teacher teacher;
    private String dealerCode;
    private String teacherStatusHint;
    private String teacherStatusShortHint;

    public Teacher getTeacher() {
        return teacher;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public String getTeacherStatusHint() {
        return teacherStatusHint;
    }

    public String getTeacherStatusShortHint() {
        return teacherStatusShortHint;
    }
}
