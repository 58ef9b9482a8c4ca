package com.vallenix.android.gwy.mkjxk.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/**
 * One page of the online analysis report: a level-1 key point with its summary figures and the
 * teacher's remark, and the level-2 key points under it. Rates are fractions (0.82 = 82%), times
 * are seconds.
 */
public class AnalysisReportHome extends BaseData {
    public KeyPointLevel1 keypointLevel1;

    public List<KeyPointLevel2> keyPointLevel2s;

    public static class KeyPointLevel1 extends BaseData {
        public int keypointId;
        public String keypointName;
        public int provinceId;
        /** The user's right rate. */
        public double userAve;
        /** The right rate of everybody who sat the exam. */
        public double totalAve;
        /** The rate to aim for next. */
        public double targetAve;
        /** The user's answering time, seconds. */
        public int userTime;
        /** The suggested answering time, seconds. */
        public int suggestAnswerTime;
        /** The teacher's remark. */
        public String remark;
    }
}
