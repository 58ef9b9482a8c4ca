/*
 * Declares Retrofit endpoints for recite exercises: fetching an exercise summary, pushing its key
 * points, recording remember, forget or skip for a key point inside an exercise, and reporting
 * added recite time. Unlike the course-level variant, the base URL already carries the recite
 * path, so every endpoint path here is relative.
 */
package com.vallenix.android.module.recite.exercise;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.module.recite.exercise.keypoints.data.ReciteExerciseSummary;
import com.vallenix.android.module.recite.exercise.keypoints.data.ReciteKeyPoints;
import com.vallenix.android.module.recite.exercise.keypoints.data.ReciteRememberRet;
import com.vallenix.android.retrofit.data.BaseRsp;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface KeApis {

    static KeApis getInstance() {
        return getInstanceByVersion(2);
    }

    /**
     * The environment flag is read on each call. The base URL ends with a slash, so the relative
     * paths below are appended after it instead of replacing its last segment.
     */
    static KeApis getInstanceByVersion(int v) {
        String baseUrl = UrlScheme.getScheme() +
                (FbAppConfig.getInstance().isTestEnv() ? "courses-test.example" : "courses.example") +
                "/recite/android/";
        return RetrofitFactory.get(v).create(baseUrl, KeApis.class);
    }

    @GET("recite_exercises/{recite_exercise_id}")
    Observable<BaseRsp<ReciteExerciseSummary>> getReciteExerciseSummary(
            @Path("recite_exercise_id") long reciteExerciseId
    );


    @GET("recite_exercises/{recite_exercise_id}/push_recite_exercise_keypoints?format=ubb")
    Observable<BaseRsp<ReciteKeyPoints>> getReciteKeyPoints(
            @Path("recite_exercise_id") long reciteExerciseId
    );

    /**
     * Both the exercise id and the key point id are path segments, so the request names a key
     * point within one exercise; the recite model travels as a query parameter.
     */
    @POST("recite_exercises/{recite_exercise_id}/recite_keypoints/{recite_keypoint_id}/remember")
    Observable<BaseRsp<ReciteRememberRet>> rememberKeyPoint(
            @Path("recite_exercise_id") long reciteExerciseId,
            @Path("recite_keypoint_id") long kpId,
            @Query("recite_model") int reciteModel
    );

    @POST("recite_exercises/{recite_exercise_id}/recite_keypoints/{recite_keypoint_id}/forget")
    Observable<BaseRsp<ReciteRememberRet>> forgetKeyPoint(
            @Path("recite_exercise_id") long reciteExerciseId,
            @Path("recite_keypoint_id") long kpId
    );

    @POST("recite_exercises/{recite_exercise_id}/recite_keypoints/{recite_keypoint_id}/jump")
    Observable<BaseRsp<Boolean>> skipKeyPoint(
            @Path("recite_exercise_id") long reciteExerciseId,
            @Path("recite_keypoint_id") long kpId
    );

    /**
     * Reports elapsed recite time in whole seconds as a query parameter on a POST, with no request
     * body.
     */
    @POST("recite_exercises/{recite_exercise_id}/add_recite_time")
    Observable<BaseRsp<Boolean>> reportAddReciteTime(
            @Path("recite_exercise_id") long reciteExerciseId,
            @Query("recite_seconds") int reciteSeconds
    );

}
