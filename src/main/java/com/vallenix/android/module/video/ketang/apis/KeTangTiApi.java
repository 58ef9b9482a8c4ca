/*
 * Submits an exercise's status to an endpoint under a base path chosen by a type segment.
 * shenlunExerciseSubmit posts to the same path but adds a payRule field. Only the HTTP response is
 * returned, with no body.
 */
package com.vallenix.android.module.video.ketang.apis;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

import io.reactivex.Observable;
import unnamed.CourseConfig;
import unnamed.RetrofitFactory;

public interface KeTangTiApi {
    static KeTangTiApi createApi(String type) {
        String baseUrl = buildBaseUrl(type);
        return RetrofitFactory.getInstance().createService(baseUrl, KeTangTiApi.class);
    }

    static String buildBaseUrl(String type) {
        return String.format("%s/android/%s/", CourseConfig.getApiHost(), type);
    }

    @POST("async/exercises/{exerciseId}/submit")
    @FormUrlEncoded
    Observable<Response<Void>> exerciseSubmit(
            @Path("exerciseId") long exerciseId,
            @Field("status") int status);

    @POST("async/exercises/{exerciseId}/submit")
    @FormUrlEncoded
    Observable<Response<Void>> shenlunExerciseSubmit(
            @Path("exerciseId") long exerciseId,
            @Field("status") int status,
            @Field("payRule") int payRule);
}
