package com.vallenix.android.moment.question.replier.data;

import com.vallenix.android.common.data.BaseData;

/** A tag (subject) that repliers are listed under. */
public class ReplierTag extends BaseData {
    private int id;
    private String name;
}
