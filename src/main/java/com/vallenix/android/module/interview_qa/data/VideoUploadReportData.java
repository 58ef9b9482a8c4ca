package com.vallenix.android.module.interview_qa.data;

import com.vallenix.android.common.data.BaseData;

/** Reported after a recording reached the cloud: which exercise and question, the upload's id and address. */
public class VideoUploadReportData extends BaseData {
    public long exerciseId;
    public long questionId;
    public String uploadMediaId;
    public String url;

    public VideoUploadReportData(long exerciseId, long questionId, String uploadMediaId, String url) {
        this.exerciseId = exerciseId;
        this.questionId = questionId;
        this.uploadMediaId = uploadMediaId;
        this.url = url;
    }
}
