package com.vallenix.android.question.common.data.primemanual;

import com.vallenix.android.common.data.BaseData;

/** A prime manual answer written with the smart pen, as the teacher reviewed it. */
public class PrimeManualSmartpenUserAnswer extends BaseData {

    /** One mark the teacher put on an answer image: where (in the image's pixels), the points given and why. */
    public static class MarkData extends BaseData {
        public int x;
        public int y;
        public double score;
        public double fullScore;
        public String comment;
    }
}
