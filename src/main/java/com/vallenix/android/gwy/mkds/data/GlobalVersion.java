package com.vallenix.android.gwy.mkds.data;

import com.vallenix.android.common.data.BaseData;

/**
 * The versions of a course's mock-exam data: a jam's cached detail is asked for under jamVersion; the
 * user's score-forecast reports changed when forecastUserVersion did.
 */
public class GlobalVersion extends BaseData {

    public long jamVersion;
    public long labelVersion;
    public long dataVersion;
    public long forecastUserVersion;

    public long getDataVersion() {
        return dataVersion;
    }
}
