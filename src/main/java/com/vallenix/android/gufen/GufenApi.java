/*
 * Declares three forecast endpoints for a course; create adds a slash to that course's base URL,
 * and the relative paths resolve under it.
 */
package com.vallenix.android.gufen;

import com.vallenix.android.gwy.mkds.data.BriefReport;
import com.vallenix.android.gwy.mkds.data.JamEnrollInfo;
import com.vallenix.android.gwy.mkds.data.JamReportBrief;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.CourseConfig;
import unnamed.RetrofitFactory;

public interface GufenApi {
    @GET("forecast/VersionLabelForecasts")
    Observable<JamReportBrief> reportHistory(@Query("uv") long uv);

    @GET("forecast/waitingReportList")
    Observable<List<BriefReport>> waitingReports();

    @GET("forecast/enrollList")
    Observable<JamEnrollInfo> enrollInfo();

    static GufenApi create(String course) {
        // Because the paths have no leading slash, a base of .../course/ yields
        // .../course/forecast/enrollList; without the added slash, the last base segment would be
        // replaced.
        return RetrofitFactory.getInstance().create(CourseConfig.getCourseBaseUrl(course) + "/", GufenApi.class);
    }
}
