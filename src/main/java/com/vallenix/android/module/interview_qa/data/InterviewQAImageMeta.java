package com.vallenix.android.module.interview_qa.data;

import com.vallenix.android.common.data.BaseData;

public class InterviewQAImageMeta extends BaseData {
    private String recourseId;
    private String url;

    public String getRecourseId() {
        return recourseId;
    }

    public String getUrl() {
        return url;
    }
}
