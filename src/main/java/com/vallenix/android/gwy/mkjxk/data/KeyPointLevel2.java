package com.vallenix.android.gwy.mkjxk.data;

import com.vallenix.android.common.data.BaseData;

/**
 * A level-2 key point of the analysis report: the user's and the target right rate (fractions) and
 * the review suggestion.
 */
public class KeyPointLevel2 extends BaseData {
    public int keypointId;
    public String keypointName;
    public double userAve;
    public double targetAve;
    public String suggestion;
}
