package com.vallenix.android.servant.data.question.report;

import com.vallenix.android.common.data.BaseData;

/**
 * One point of the score trend: the score of one exercise.
 */
public class TrendPoint extends BaseData {

    private double score;

    public double getScore() {
        return score;
    }
}
