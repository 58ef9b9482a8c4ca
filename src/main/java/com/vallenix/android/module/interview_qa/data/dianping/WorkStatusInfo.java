package com.vallenix.android.module.interview_qa.data.dianping;

import com.vallenix.android.common.data.BaseData;

/** Whether the remark teacher takes new exercises now, and how many a day at most. */
public class WorkStatusInfo extends BaseData {
    private boolean canApportion;
    private int apportionLimit;

    public boolean isCanApportion() {
        return canApportion;
    }

    public int getApportionLimit() {
        return apportionLimit;
    }
}
