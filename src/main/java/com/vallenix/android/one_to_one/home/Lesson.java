package com.vallenix.android.one_to_one.home;

import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.common.data.BaseData;

/** The lesson a one-to-one reservation is booked for. */
public class Lesson extends BaseData {
    private Teacher teacher;

    public Teacher getTeacher() {
        return teacher;
    }
}
