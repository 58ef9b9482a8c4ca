/*
 * Fetches the history week reports for a week info id and a latest week id as a GET array request
 * with an empty form. Each array element is decoded on its own into a HistoryWeekReport, and
 * responses use the same cache time as WeekReportApi.
 */
package com.vallenix.android.uni.feature.weekreport.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetArrayApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.feature.weekreport.data.HistoryWeekReport;

public class HistoryWeekReportsApi extends AbsGetArrayApi<FbEmptyConst.EMPTY_FORM, HistoryWeekReport> {

    public HistoryWeekReportsApi(String weekInfoId, String latestWeekId) {
        super(ApiUrl.historyWeekReports(weekInfoId, latestWeekId), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected int getCacheTime() {
        return 2678400;
    }

    @Override
    protected HistoryWeekReport decode(Object obj) throws DecodeResponseException {
        // The element is turned back into text with toString and parsed by the shared JSON
        // deserializer.
        return JsonMapper.getDeserializer().fromJson(obj.toString(), HistoryWeekReport.class);
    }

}
