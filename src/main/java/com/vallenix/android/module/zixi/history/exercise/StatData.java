package com.vallenix.android.module.zixi.history.exercise;

import com.vallenix.android.common.data.BaseData;

/** A user's statistics in an exercise study room (ZixiKeApi). The build reads none of its fields yet. */
public class StatData extends BaseData {
}
