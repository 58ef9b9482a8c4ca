package com.vallenix.android.module.zixi.gridroom.data;

import com.vallenix.android.common.data.BaseData;

/** The questions of a study-room lesson's sheet (ZixiKeApi). The build reads none of its fields yet. */
public class LessonQuestions extends BaseData {
}
