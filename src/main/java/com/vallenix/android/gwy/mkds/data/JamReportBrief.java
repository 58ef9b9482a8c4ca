/*
 * Getter-only holder pairing a version number with a list of BriefReport entries.
 */
package com.vallenix.android.gwy.mkds.data;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JamReportBrief extends BaseData {
    /**
     * Gson maps this field to the short JSON key "uv".
     */
    @SerializedName("uv")
    private long userVersion;
    private List<BriefReport> jamBriefReports;

    public long getUserVersion() {
        return userVersion;
    }

    public List<BriefReport> getJamBriefReports() {
        return jamBriefReports;
    }
}
