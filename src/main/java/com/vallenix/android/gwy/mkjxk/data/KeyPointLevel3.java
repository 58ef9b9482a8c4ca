/*
 * Holds one knowledge point's id, name, summary and suggestion together with a list of
 * per-question analyses, all as public fields on BaseData subclasses.
 */
package com.vallenix.android.gwy.mkjxk.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

public class KeyPointLevel3 extends BaseData {
    public int keypointId;

    public String keypointName;

    public String summary;

    public String suggestion;

    public List<QuestionAnalysis> questionAnalyses;

    /**
     * Being static, this nested class can be created without an enclosing KeyPointLevel3.
     */
    public static class QuestionAnalysis extends BaseData {
        public int questionId;
        public int questionIndex;
        public String userAnswer;
        public String rightAnswer;
        public String analysis;
        public boolean localIsSelect;
    }
}
