package com.vallenix.android.gwy.mkjxk.data;

import com.vallenix.android.common.data.BaseData;

/** A lesson of a mock-exam analysis course: the user's lesson id (its detail is asked by it) and its title. */
public class JamAnalysisLesson extends BaseData {
    public int id;
    public String title;
}
