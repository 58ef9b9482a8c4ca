package com.vallenix.android.module.interview_qa.data;

import com.vallenix.android.common.data.BaseData;

public class InterviewQAAudioComment extends BaseData {
    private String uploadMediaId;
    private String url;
    private int duration;

    public String getUploadMediaId() {
        return uploadMediaId;
    }

    public String getUrl() {
        return url;
    }

    public int getDuration() {
        return duration;
    }
}
