package com.vallenix.android.business.sales_view.group.subpage.select_teacher;

import com.vallenix.android.common.data.BaseData;

/** The server's answer to a teacher pick: the teacher now assigned. */
public class SelectTeacherResult extends BaseData {
    private long teacherId;
    private String teacherName;

    public long getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }
}
