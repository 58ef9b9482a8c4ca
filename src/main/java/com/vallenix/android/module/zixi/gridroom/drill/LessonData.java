package com.vallenix.android.module.zixi.gridroom.drill;

import com.vallenix.android.common.data.BaseData;

/** A lesson of an exercise study room (ZixiKeApi). The build reads none of its fields yet. */
public class LessonData extends BaseData {
}
