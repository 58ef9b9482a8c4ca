package com.vallenix.android.ti.search.model;

import com.vallenix.android.common.data.BaseData;

/** Whether searching by photo is open for a course (tiCourse) of the user's region. */
public class SearchStatus extends BaseData {

    public boolean status;
    public String tiCourse;
}
