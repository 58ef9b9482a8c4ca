package com.vallenix.android.essay.feature.smartcheck.data;

import com.vallenix.android.common.data.BaseData;

/**
 * One smart-check history entry: the exercise, its paper, the kind of report and, once submitted,
 * the score and when it was checked (times in milliseconds).
 */
public class BriefReport extends BaseData {
    private long exerciseId;
    private String paperName;
    private int reportType;
    private boolean submitted;
    private double score;
    private long createdTime;
    private long reviewTime;
    private boolean hasVideo;

    public long getExerciseId() {
        return exerciseId;
    }

    public String getPaperName() {
        return paperName;
    }

    public int getReportType() {
        return reportType;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public double getScore() {
        return score;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public long getReviewTime() {
        return reviewTime;
    }

    public boolean hasVideo() {
        return hasVideo;
    }
}
