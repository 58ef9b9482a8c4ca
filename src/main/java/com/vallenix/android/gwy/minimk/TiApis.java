/*
 * Declares mini jam endpoints for a course: status, the exercise report in two forms, and the
 * front page. Bodies come back as their data types without a wrapper, and the leading slashes
 * resolve each path from the host root.
 */
package com.vallenix.android.gwy.minimk;

import com.vallenix.android.gwy.minimk.data.MiniJamFrontPage;
import com.vallenix.android.gwy.minimk.data.MiniMkdsInfo;
import com.vallenix.android.question.common.data.MixReport;
import com.vallenix.android.question.common.data.shenlun.report.ShenlunExerciseReport;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.CourseConfig;
import unnamed.RetrofitFactory;

public interface TiApis {
    @GET("/android/{tiCourse}/getMiniJam")
    Observable<MiniMkdsInfo> getMiniMkdsInfo(@Path("tiCourse") String tiCourse);

    /**
     * Shares its path with shenlunReport; this form parses the body as MixReport and sends no
     * fullStatus parameter.
     */
    @GET("/android/{tiCourse}/miniJam/{exerciseId}/report")
    Observable<MixReport> report(@Path("tiCourse") String tiCourse, @Path("exerciseId") long exerciseId, @Query("paramToken") String paramToken);

    /**
     * The fixed fullStatus=1 stays in the URL and paramToken is appended after it, e.g.
     * "report?fullStatus=1&paramToken=t". Retrofit leaves out a null paramToken.
     */
    @GET("/android/{tiCourse}/miniJam/{exerciseId}/report?fullStatus=1")
    Observable<ShenlunExerciseReport> shenlunReport(@Path("tiCourse") String tiCourse, @Path("exerciseId") long exerciseId, @Query("paramToken") String paramToken);

    /**
     * Uses the same path as getMiniMkFrontPage in MiniJamApi, but parses the body straight into
     * this package's MiniJamFrontPage, with no TiRsp wrapper.
     */
    @GET("/android/{tiCourse}/miniJam/frontPage")
    Observable<MiniJamFrontPage> getMiniMkFrontPage(@Path("tiCourse") String tiCourse);

    static TiApis create() {
        return RetrofitFactory.getInstance().create(CourseConfig.getBaseUrl(), TiApis.class);
    }
}
