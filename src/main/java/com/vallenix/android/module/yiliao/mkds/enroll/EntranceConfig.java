package com.vallenix.android.module.yiliao.mkds.enroll;

import com.vallenix.android.common.data.BaseData;

/** Whether the exam-code entrance of the course's mock exam is open, and for which exam. */
public class EntranceConfig extends BaseData {
    public boolean enable;
    public int jamId;
    public String jamName;
}
