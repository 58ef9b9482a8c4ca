package com.vallenix.android.training_camp.checkin;

import com.vallenix.android.common.data.BaseData;

/** Whether the user has checked in today in a camp. */
public class CheckInStatus extends BaseData {
    private boolean checkIn;

    public boolean isCheckIn() {
        return checkIn;
    }
}
