package com.vallenix.android.business.ke.data;

import com.vallenix.android.common.data.BaseData;

/**
 * The check-in arrangement of an in-person lecture for the signed-in user: where and when it takes
 * place, and the check-in status (-1 unavailable, 0 waiting for the scan, 1 checked in).
 */
public class LectureOfflineInfo extends BaseData {
    private int registerStatus;
    private long registerStartTime;
    private long registerEndTime;
    private String registerAddress;

    public int getRegisterStatus() {
        return registerStatus;
    }

    public void setRegisterStatus(int registerStatus) {
        this.registerStatus = registerStatus;
    }

    public long getRegisterStartTime() {
        return registerStartTime;
    }

    public long getRegisterEndTime() {
        return registerEndTime;
    }

    public String getRegisterAddress() {
        return registerAddress;
    }
}
