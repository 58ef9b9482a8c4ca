package com.vallenix.android.training_camp.buy.trial;

import com.vallenix.android.common.data.BaseData;

/** What the camp's sale centre offers a leaving user: the trial's retain text, empty when there is no trial to offer. */
public class TrialRetainDesc extends BaseData {
    private String desc;

    public String getDesc() {
        return desc;
    }
}
