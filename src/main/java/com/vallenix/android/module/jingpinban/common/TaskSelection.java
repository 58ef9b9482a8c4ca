package com.vallenix.android.module.jingpinban.common;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** What a prime lecture's tasks can be filtered by: its subjects (id -1 stands for all). */
public class TaskSelection extends BaseData {

    public long id;
    public String name;
    public List<Subject> subjects;

    public static class Subject extends BaseData {
        public long id;
        public String name;
    }
}
