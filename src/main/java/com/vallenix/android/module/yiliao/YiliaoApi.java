/*
 * Declares the keypoint endpoints of one host as a Retrofit interface. They cover a book's
 * chapters, a chapter's detail and a section's analysis, each for all keypoints and for the marked
 * ones, plus starting an exercise, reporting a keypoint read and marking or unmarking it. create()
 * hands the host and this interface to RetrofitFactory. Every method returns an Observable of a
 * BaseRsp around the parsed body, and ids always travel as long query parameters.
 */
package com.vallenix.android.module.yiliao;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.module.yiliao.keypoint.analysis.AnalysisViewModel;
import com.vallenix.android.module.yiliao.keypoint.analysis.Section;
import com.vallenix.android.module.yiliao.keypoint.chapter.ChapterDetail;
import com.vallenix.android.module.yiliao.keypoint.chapter.marked.MarkedChapterDetail;
import com.vallenix.android.module.yiliao.keypoint.common.KeypointExercise;
import com.vallenix.android.module.yiliao.keypoint.home.ChaptersAll;
import com.vallenix.android.module.yiliao.keypoint.home.ChaptersMarked;
import com.vallenix.android.retrofit.data.BaseRsp;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface YiliaoApi {
    /**
     * An interface field is implicitly static and final, so the test-or-production host is chosen
     * once, when the interface is first initialized, and a later change of the test flag does not
     * reach it.
     */
    String baseUrl = UrlScheme.scheme() + (FbAppConfig.getInstance().isTestEnv() ? "yiliaoapi.app-test.example" : "yiliaoapi.app.example");

    static YiliaoApi create() {
        return RetrofitFactory.getInstance().create(baseUrl, YiliaoApi.class);
    }

    @GET("/android/my/keypoints/book")
    Observable<BaseRsp<ChaptersAll>> getAllChapters();

    @GET("/android/my/keypoints/chapter")
    Observable<BaseRsp<ChapterDetail>> getChapterDetail(@Query("keypoint_chapter_id") long chapterId);

    /**
     * Three endpoints share the Section result: this one keyed by section id, the next by a
     * keypoint id, and the marked variant below, so a change to Section affects all three.
     */
    @GET("/android/my/keypoints/analysis/gets_by_section")
    Observable<BaseRsp<Section>> getSectionDetail(@Query("keypoint_section_id") long sectionId);

    @GET("/android/my/keypoints/analysis/gets_by_keypoint")
    Observable<BaseRsp<Section>> getSectionDetailByBaseKeypoint(@Query("keypoint_id") long keypointId);

    /**
     * Although this is a POST, both ids go in the query string and no body is sent.
     */
    @POST("/android/my/keypoints/analysis/create_exercise")
    Observable<BaseRsp<KeypointExercise>> createKeypointExercise(
            @Query("keypoint_section_id") long keypointSectionId,
            @Query("sheet_id") long sheetId);

    @POST("/android/my/keypoints/analysis/read")
    Observable<BaseRsp<AnalysisViewModel.ReportResponse>> reportKeypointRead(
            @Query("keypoint_id") long keypointId);

    @GET("/android/my/keypoints/mark/book")
    Observable<BaseRsp<ChaptersMarked>> getMarkedChapter();

    @GET("/android/my/keypoints/mark/chapter")
    Observable<BaseRsp<MarkedChapterDetail>> getMarkedChapterDetail(@Query("keypoint_chapter_id") long chapterId);

    @GET("/android/my/keypoints/mark/analysis/gets_by_section")
    Observable<BaseRsp<Section>> getMarkedSectionDetail(@Query("keypoint_section_id") long sectionId);

    /**
     * Mark and cancel-mark take the same keypoint id and both answer with a Boolean inside
     * BaseRsp.
     */
    @POST("/android/my/keypoints/mark/analysis/mark")
    Observable<BaseRsp<Boolean>> markKeypoint(@Query("keypoint_id") long keypointId);

    @POST("/android/my/keypoints/mark/analysis/cancel_mark")
    Observable<BaseRsp<Boolean>> cancelMarkKeypoint(@Query("keypoint_id") long keypointId);
}
