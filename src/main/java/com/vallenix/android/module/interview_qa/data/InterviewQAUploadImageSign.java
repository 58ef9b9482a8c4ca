package com.vallenix.android.module.interview_qa.data;

import com.vallenix.android.common.data.BaseData;

/** Where one correction image goes (the address to put it to) and the id it is saved under. */
public class InterviewQAUploadImageSign extends BaseData {
    private String resourceId;
    private String resourceUploadUrl;

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceUploadUrl() {
        return resourceUploadUrl;
    }
}
