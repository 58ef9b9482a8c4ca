/*
 * Loads the report metadata for one exercise in the current course with a GET, and parses the body
 * into ReportMeta.
 */
package com.vallenix.android.uni.api.portal;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.constant.CourseUrl;
import com.vallenix.android.uni.data.question.report.ReportMeta;
import com.vallenix.android.uni.logic.CourseManager;

public class ReportMetaApi extends AbsGetApi<FbEmptyConst.EMPTY_FORM, ReportMeta> {

    /**
     * The course id is read from CourseManager once, at construction. A later course switch does
     * not change this instance's URL.
     */
    public ReportMetaApi(int exerciseId) {
        super(CourseUrl.reportMetaUrl(CourseManager.getInstance().getCurrentCourseId(), exerciseId),
                FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected ReportMeta decodeResponse(String responseText) throws DecodeResponseException {
        return JsonMapper.getDeserializer().fromJson(responseText, ReportMeta.class);
    }
}
