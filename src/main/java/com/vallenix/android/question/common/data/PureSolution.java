package com.vallenix.android.question.common.data;

import com.vallenix.android.common.data.BaseData;

/** A question's bare solution as the analysis shows it: the question and where it comes from. */
public class PureSolution extends BaseData {

    private long id;
    private String source;

    public PureSolution() {
    }

    public PureSolution(long id, String source) {
        this.id = id;
        this.source = source;
    }

    public long getId() {
        return id;
    }

    public String getSource() {
        return source;
    }
}
