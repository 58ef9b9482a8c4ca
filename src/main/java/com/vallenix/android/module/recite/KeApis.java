/*
 * Declares the Retrofit endpoints for the course-level recite flow: listing courses, books and
 * subjects, pushing key points for a subject, recording remember, forget or skip for a key point,
 * and reading or updating the recite model. Callers take a proxy from getInstance, which picks
 * factory version 2. Each method returns an RxJava Observable of a wrapped response.
 */
package com.vallenix.android.module.recite;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.module.recite.home.ReciteCourse;
import com.vallenix.android.module.recite.home.SubjectItem;
import com.vallenix.android.training_camp.summary.recitedata.ReciteKeyPoints;
import com.vallenix.android.module.recite.keypoints.data.ReciteMaterial;
import com.vallenix.android.training_camp.summary.recitedata.ReciteRememberRet;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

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
     * Builds the base URL again on each call, so the current test-environment flag is honoured,
     * and passes the version number to the factory unchanged.
     */
    static KeApis getInstanceByVersion(int v) {
        String baseUrl = getBaseUrl();
        return RetrofitFactory.get(v).create(baseUrl, KeApis.class);
    }

    /**
     * Picks the test or production host and joins it to the scheme with a trailing slash. Every
     * endpoint path here starts with a slash, so Retrofit resolves each one from the host root.
     */
    static String getBaseUrl() {
        String host = !FbAppConfig.getInstance().isTestEnv() ? "courses.example" : "courses-test.example";
        return String.format("%s%s/", UrlScheme.getScheme(), host);
    }

    /**
     * 获取可以背诵的课程列表
     */
    @GET("/recite/android/keypoint_recite/courses")
    Observable<BaseRsp<List<ReciteCourse>>> getReciteCourses(
            @Query("tiku_course_prefix") String coursePrefix
    );

    /**
     * 获取可以背诵的书册列表
     */
    @GET("/recite/android/keypoint_recite/recite_books")
    Observable<BaseRsp<List<SubjectItem.BooKItem>>> getReciteBooks(
            @Query("tiku_course_prefix") String coursePrefix
    );

    /**
     * 获取可以背诵的科目列表
     */
    @GET("/recite/android/keypoint_recite/recite_subjects")
    Observable<BaseRsp<List<SubjectItem>>> getReciteSubjects(
            @Query("recite_book_id") long bookId
    );

    /**
     * The fixed format query stays in the annotated path, and Retrofit appends the subject id and
     * push model after it.
     */
    @GET("/recite/android/keypoint_recite/my/recite_keypoints/push?format=ubb")
    Observable<BaseRsp<ReciteKeyPoints>> getReciteKeyPoints(
            @Query("recite_subject_id") long reciteSubjectId,
            @Query("push_model") int pushModel
    );

    /**
     * The key point id fills the path segment and the recite model goes in the query string;
     * forget and skip below take only the id.
     */
    @POST("/recite/android/keypoint_recite/my/recite_keypoints/{recite_keypoint_id}/remember")
    Observable<BaseRsp<ReciteRememberRet>> rememberKeyPoint(
            @Path("recite_keypoint_id") long reciteKeyPointId,
            @Query("recite_model") int reciteModel
    );

    @POST("/recite/android/keypoint_recite/my/recite_keypoints/{recite_keypoint_id}/forget")
    Observable<BaseRsp<ReciteRememberRet>> forgetKeyPoint(
            @Path("recite_keypoint_id") long reciteKeyPointId
    );

    @POST("/recite/android/keypoint_recite/my/recite_keypoints/{recite_keypoint_id}/jump")
    Observable<BaseRsp<Boolean>> skipKeyPoint(
            @Path("recite_keypoint_id") long reciteKeyPointId
    );

    @GET("/recite/android/keypoint_recite/my/recite_model/get")
    Observable<BaseRsp<Integer>> getReciteModel();

    @GET("/recite/android/recite_subjects/{materialId}/material")
    Observable<BaseRsp<ReciteMaterial>> getReciteMaterial(
            @Path("materialId") long materialId
    );

    @POST("/recite/android/keypoint_recite/my/recite_model/update")
    Observable<BaseRsp<Boolean>> updateReciteModel(
            @Query("recite_model") int reciteModel
    );

}
