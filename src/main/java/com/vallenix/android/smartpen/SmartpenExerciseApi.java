/*
 * Declares one Retrofit endpoint that fetches the page area info of an exercise sheet, on a base
 * URL chosen per course.
 */
package com.vallenix.android.smartpen;

import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.smartpen.data.PageAreaInfo;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.CourseConfig;
import unnamed.RetrofitFactory;

public interface SmartpenExerciseApi {

    /**
     * The base URL depends on tiCourse and gets a trailing slash, so the relative path below
     * resolves beneath it.
     */
    static SmartpenExerciseApi create(String tiCourse) {
        return RetrofitFactory.create().create(CourseConfig
                        .getExerciseBaseUrl(tiCourse) + "/",
                SmartpenExerciseApi.class);
    }

    @GET("manual-rule/manualPageInfoMeta")
    Observable<BaseRsp<List<PageAreaInfo>>> exercisePageAreaInfo(
            @Query("sheetId")
            long exerciseId
    );

}
