package com.vallenix.android.module.jingpinban.teacher;

import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** The teachers of a premium class. */
public class TeacherList extends BaseData {

    private List<Teacher> teachers;

    public List<Teacher> getTeachers() {
        return teachers;
    }
}
