package com.vallenix.android.one_to_one.home;

import com.vallenix.android.common.data.BaseData;

/** A set of one-to-one subjects. */
public class SubjectSet extends BaseData {

    /** One subject of the set. */
    public static class Subject extends BaseData {
    }
}
