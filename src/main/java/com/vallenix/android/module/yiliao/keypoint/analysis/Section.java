package com.vallenix.android.module.yiliao.keypoint.analysis;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** A section of a keypoint book: its keypoints' analyses, and the question sheet that practises them. */
public class Section extends BaseData {

    private long id;
    private String name;
    private long sheetId;
    private List<Analysis> analyses;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getSheetId() {
        return sheetId;
    }

    public List<Analysis> getAnalyses() {
        return analyses;
    }

    public int getAnalysisCount() {
        return analyses == null ? 0 : analyses.size();
    }

    /** One keypoint's analysis. */
    public static class Analysis extends BaseData {
        public long keypointId;
        public String title;
        public String content;
    }
}
