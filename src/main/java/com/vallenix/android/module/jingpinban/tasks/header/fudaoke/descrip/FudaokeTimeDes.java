package com.vallenix.android.module.jingpinban.tasks.header.fudaoke.descrip;

import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** A lecture's tutoring service: its teachers, each with the subject he tutors. */
public class FudaokeTimeDes extends BaseData {

    public List<Teachers> teachers;

    public static class Teachers extends BaseData {
        public Teacher teacher;
        public Subject subject;
    }

    public static class Subject extends BaseData {
        public long id;
        public String title;
    }
}
