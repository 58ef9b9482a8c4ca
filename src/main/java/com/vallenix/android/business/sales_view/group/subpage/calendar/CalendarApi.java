/*
 * Declares the Retrofit endpoints for a study syllabus, one phase of a syllabus, and a Long looked
 * up from a content type and id, each wrapped in BaseRsp.
 */
package com.vallenix.android.business.sales_view.group.subpage.calendar;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.retrofit.data.BaseRsp;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;

public interface CalendarApi {

    static CalendarApi getService() {
        // Picks one of two fixed base URLs by FbAppConfig's test-environment flag. Both end in a
        // slash and the paths below start without one, so each path is appended under the chosen
        // base path instead of replacing it.
        String baseUrl = FbAppConfig.getInstance().isTestEnv() ? "http://api-test.example/jamanalysis3/" : "https://api.example/primelecture/";
        return RetrofitFactory.getInstance().create(baseUrl, CalendarApi.class);
    }

    @GET("android/prime_lectures/get_syllabus")
    Observable<BaseRsp<Syllabus>> getStudySyllabus(@Query("prime_lecture_id") long primeLectureId);

    @GET("android/prime_lectures/get_syllabus_phase")
    Observable<BaseRsp<Syllabus.Phase>> getStudySyllabusPhase(@Query("prime_lecture_id") long primeLectureId,
                                                           @Query("phase_id") long phaseId);

    /**
     * The answer is a single Long inside BaseRsp, keyed by both content_type and content_id.
     */
    @GET("android/prime_lectures/content_prime_lecture")
    Observable<BaseRsp<Long>> getSaleCenterPrimeLecture(@Query("content_type") long contentType,
                                                     @Query("content_id") long contentId);
}
