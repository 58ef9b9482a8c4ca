package com.vallenix.android.module.zixi.gridroom.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** The questions of a study-room lesson's sheet (ZixiKeApi). */
public class LessonQuestions extends BaseData {
    public List<Question> questions;
}
