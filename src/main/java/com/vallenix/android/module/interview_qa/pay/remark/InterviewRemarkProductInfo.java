package com.vallenix.android.module.interview_qa.pay.remark;

import com.vallenix.android.common.data.BaseData;

/** One kind of famous-teacher interview remark on sale. */
public class InterviewRemarkProductInfo extends BaseData {
    private long id;
    private String title;
    private String desc;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
