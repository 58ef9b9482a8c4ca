package com.vallenix.android.gwy.mkjxk.data;

import com.vallenix.android.common.data.BaseData;

/** A lesson of a mock-exam analysis course. The app reads none of its fields yet. */
public class JamAnalysisLesson extends BaseData {
}
