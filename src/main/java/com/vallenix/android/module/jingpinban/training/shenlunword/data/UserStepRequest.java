package com.vallenix.android.module.jingpinban.training.shenlunword.data;

import com.vallenix.android.common.data.BaseData;

/** Asks for the words of a kind of training step (type), limited to these steps when stepIds is given. */
public class UserStepRequest extends BaseData {

    public final long type;
    public final int[] stepIds;

    public UserStepRequest(long type, int[] stepIds) {
        this.type = type;
        this.stepIds = stepIds;
    }
}
