package com.vallenix.android.question.common.data.shenlun.report;

import com.vallenix.android.common.data.BaseData;

/** One scored point of a reviewed essay answer: the points given, the full mark and the teacher's comment. */
public class ScoreAnalysis extends BaseData {
    public long id;
    public double score;
    public double fullMark;
    public String comment;

    public long getId() {
        return id;
    }

    public double getScore() {
        return score;
    }

    public double getFullMark() {
        return fullMark;
    }

    public String getComment() {
        return comment;
    }
}
