package com.vallenix.android.uni.data.question.report;

import com.vallenix.android.common.data.BaseData;

/** A paper's figures for one report: the average score of its sittings and the share (percent) scoring below. */
public class ReportMeta extends BaseData {
    private double paperAverageScore;
    private double paperScoreRank;

    public double getPaperAverageScore() {
        return paperAverageScore;
    }

    public double getPaperScoreRank() {
        return paperScoreRank;
    }
}
