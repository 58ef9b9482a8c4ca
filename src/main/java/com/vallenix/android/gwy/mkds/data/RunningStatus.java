package com.vallenix.android.gwy.mkds.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** The running state of the asked jams: one entry per jam the server knows. */
public class RunningStatus extends BaseData {

    private List<JamStatusInfo> running;
    /** The score-forecast exams among them. */
    private List<JamStatusInfo> forecastRunning;
    /** The version of the jams' detail (see CdnApi). */
    private long jamVersion;
    /** The version of the position labels (see LabelManager). */
    private long labelVersion;

    public List<JamStatusInfo> getForecastRunning() {
        return forecastRunning;
    }

    public long getJamVersion() {
        return jamVersion;
    }

    public long getLabelVersion() {
        return labelVersion;
    }

    public List<JamStatusInfo> getRunning() {
        return running;
    }
}
