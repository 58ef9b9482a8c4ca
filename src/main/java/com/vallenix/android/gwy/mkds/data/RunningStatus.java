package com.vallenix.android.gwy.mkds.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** The running state of the asked jams: one entry per jam the server knows. */
public class RunningStatus extends BaseData {

    private List<JamStatusInfo> running;

    public List<JamStatusInfo> getRunning() {
        return running;
    }
}
