/*
 * Fetches one week's report over GET and, once it is decoded, writes it to the local key-value
 * store through WeekReportLogic, so later reads for the same week, version and course come from
 * the store instead of the network. The course is fixed when the object is built and becomes the
 * course part of the store key, whichever course is current when the response arrives.
 */
package com.vallenix.android.uni.feature.weekreport.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.feature.weekreport.data.WeekReport;
import com.vallenix.android.uni.feature.weekreport.logic.WeekReportLogic;
import com.vallenix.android.uni.logic.UserLogic;

public class WeekReportApi extends AbsGetApi<FbEmptyConst.EMPTY_FORM, WeekReport> {

    private String course;
    private String weekId;
    private String weekReportVersion;
    
    public WeekReportApi(String week, String weekReportVersion, String course) {
        // The second URL argument is the user id with the version appended as text, so user 100
        // and version "2" give "1002".
        super(ApiUrl.weekReport(week, UserLogic.getInstance().getUserIdNotException() + weekReportVersion), FbEmptyConst.EMPTY_FORM_INSTANCE);
        this.course = course;
        this.weekId = week;
        this.weekReportVersion = weekReportVersion;
    }

    @Override
    protected int getCacheTime() {
        return 2678400;
    }
    
    @Override
    protected WeekReport decodeResponse(String response) throws DecodeResponseException {
        return JsonMapper.getDeserializer().fromJson(response, WeekReport.class);
    }
    
    @Override
    protected void afterDecode(WeekReport result) {
        super.afterDecode(result);
        // The argument order here (version, then week) differs from genId's order (week, then
        // version); saveLocal passes them on to genId in genId's order.
        WeekReportLogic.getInstance().saveLocal(result, weekReportVersion, weekId, course);
    }

}
