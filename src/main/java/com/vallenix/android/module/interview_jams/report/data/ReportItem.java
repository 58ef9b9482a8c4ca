/*
 * Data holder for a report entry with an integer type and a payload name; payloadName is
 * protected, while type stays private.
 */
package com.vallenix.android.module.interview_jams.report.data;

import com.vallenix.android.common.data.BaseData;

public class ReportItem extends BaseData {
    private int type;
    protected String payloadName;

    public int getType() {
        return type;
    }

    public String getPayloadName() {
        return payloadName;
    }
}
