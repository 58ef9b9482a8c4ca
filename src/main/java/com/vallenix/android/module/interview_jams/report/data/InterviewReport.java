package com.vallenix.android.module.interview_jams.report.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** A user's mock-interview report: the score per dimension, the total, the user's rank and the comment. */
public class InterviewReport extends BaseData {
    public long jamId;
    public String title;
    public double score;
    public double fullScore;
    public int rank;
    public int total;
    public String comment;
    public List<ScoreItem> scores;

    public static class ScoreItem extends BaseData {
        public String name;
        public double score;
        public double full;
    }
}
