package com.vallenix.android.module.recite.home;

import com.vallenix.android.common.data.BaseData;

/** A course whose key points can be recited (the answer of KeApis.getReciteCourses). */
public class ReciteCourse extends BaseData {
}
