package com.vallenix.android.training_camp.summary;

import com.vallenix.android.common.data.BaseData;

/** Why a camp's forecast score changed after an exercise, as the server words it. */
public class CampForecastChangedReason extends BaseData {
    public String reason;

    public String getReason() {
        return reason;
    }
}
