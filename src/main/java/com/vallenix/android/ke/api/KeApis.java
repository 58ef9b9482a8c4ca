/*
 * Declares the Retrofit HTTP endpoints the course module calls: courses, lecture detail and SPU
 * specs, lecture exercises, episode comments, provinces, search, coupons, agreements, timetable,
 * hidden lectures, extra episodes, favourites and watch history. Each method returns an RxJava
 * Observable, and most wrap their payload in BaseRsp. The static factories build an implementation
 * through RetrofitFactory against the host ApiHost reports. Many paths carry a {kePrefix} segment,
 * filled per call to pick the course the request belongs to. List endpoints page with start
 * (offset) and len (page size).
 */
package com.vallenix.android.ke.api;

import com.vallenix.android.business.pay.data.LectureRecCoupons;
import com.vallenix.android.ke.calendar.entity.TimetableMergeData;
import com.vallenix.android.ke.comment.edit.EpisodeCommentTags;
import com.vallenix.android.ke.data.AgreementInfo;
import com.vallenix.android.ke.data.ContentEpisodePeriod;
import com.vallenix.android.ke.data.EpisodeComment;
import com.vallenix.android.ke.data.EpisodeCommentRequest;
import com.vallenix.android.ke.data.EpisodeExtraInfo;
import com.vallenix.android.ke.data.Goods;
import com.vallenix.android.ke.data.HotWord;
import com.vallenix.android.ke.data.LectureCourse;
import com.vallenix.android.ke.data.SearchHintWord;
import com.vallenix.android.ke.data.UserAgreementInfo;
import com.vallenix.android.ke.detail.LectureSPUDetail;
import com.vallenix.android.ke.detail.contents.LectureComment;
import com.vallenix.android.ke.detail.spec.SpecRequest;
import com.vallenix.android.ke.home.location.Location;
import com.vallenix.android.ke.lecture.exercise.LectureExercise;
import com.vallenix.android.ke.lecture.exercise.summary.ExerciseSummary;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import unnamed.ApiHost;
import unnamed.RetrofitFactory;
import io.reactivex.Observable;

/**
 * Method paths begin with "/", so under Retrofit's URL resolution they replace any path in the
 * base URL and keep only its scheme and host.
 */
public interface KeApis {

    /**
     * Reads the host on every call, so each create() uses whatever ApiHost returns at that moment.
     */
    static String getBaseUrl() {
        return ApiHost.getHost();
    }

    /**
     * Hands the current base URL and this interface to RetrofitFactory; get() and getInstance()
     * both route through here.
     */
    static KeApis create() {
        return RetrofitFactory.getInstance().create(getBaseUrl(), KeApis.class);
    }

    /** The service, as the lecture lists name it. */
    static KeApis get() {
        // Holds no instance of its own and only forwards to create(), so it yields exactly what
        // create() yields.
        return create();
    }

    /**
     * Despite the name, this keeps no field here; like get(), it forwards to create() on every
     * call.
     */
    static KeApis getInstance() {
        return create();
    }

    /**
     * Takes no parameters; the result is the full course list wrapped in BaseRsp.
     */
    @GET("/android/v3/courses")
    Observable<BaseRsp<List<LectureCourse>>> getLectureCourses();

    /**
     * The header string is built at compile time, since annotation values must be constants,
     * giving "Cache-Control:max-stale=86400". Where an HTTP cache is installed, this lets a stored
     * response up to 86400 seconds past its freshness still answer the request.
     */
    @GET("/android/v3/courses/my")
    @Headers({"Cache-Control:max-stale=" + 86400}) // 24h
    Observable<BaseRsp<List<LectureCourse>>> myCourses();

    /**
     * The course config arrives as a map from an Integer key to a LectureCourse, not as a list.
     */
    @GET("/android/v3/courses/config")
    Observable<BaseRsp<Map<Integer, LectureCourse>>> getCourseConfig();

    /**
     * kePrefix fills the course segment and lectureId the lecture segment; the payload is
     * LectureSPUDetail's nested LectureForSale type.
     */
    @GET("/android/{kePrefix}/v3/lectures/{lectureId}/detail_for_sale")
    Observable<BaseRsp<LectureSPUDetail.LectureForSale>> getLectureDetail(@Path("kePrefix") String kePrefix,
                                                            @Path("lectureId") long lectureId);

    /**
     * Unlike the detail call, the lecture id travels as the lecture_id query parameter here, not
     * as a path segment.
     */
    @GET("/android/{kePrefix}/v3/lecture_exercise")
    Observable<BaseRsp<ExerciseSummary>> getLectureExerciseSummary(@Path("kePrefix") String kePrefix,
                                                                @Query("lecture_id") long lectureId);

    /**
     * Paged with start as the offset and len as the page size. For example, start 20 and len 10
     * asks for the third page of ten.
     */
    @GET("/android/{kePrefix}/v3/lecture_exercise/unfinished_exercise")
    Observable<BaseRsp<List<LectureExercise>>> getUnfinishedExercise(@Path("kePrefix") String kePrefix,
                                                                  @Query("lecture_id") long lectureId,
                                                                  @Query("start") int start,
                                                                  @Query("len") int len);

    /**
     * Mirrors getUnfinishedExercise, with the same parameters and paging, but for finished
     * exercises.
     */
    @GET("/android/{kePrefix}/v3/lecture_exercise/finished_exercise")
    Observable<BaseRsp<List<LectureExercise>>> getFinishedExercise(@Path("kePrefix") String kePrefix,
                                                                @Query("lecture_id") long lectureId,
                                                                @Query("start") int start,
                                                                @Query("len") int len);

    /**
     * The placeholder is named keCourse rather than kePrefix, but it fills the same first segment
     * after "/android".
     */
    @GET("/android/{keCourse}/v3/my/lectures/{lectureId}/summary")
    Observable<BaseRsp<EpisodeExtraInfo>> lectureExtraInfo(@Path("keCourse") String keCourse,
                                                        @Path("lectureId") long lectureId);

    /**
     * The POST has no body; the task id goes in the query string, and the created exercise comes
     * back as LectureExercise.TikuExercise.
     */
    @POST("/android/{kePrefix}/v3/lecture_exercise/create_exercise")
    Observable<BaseRsp<LectureExercise.TikuExercise>> createLectureExercise(@Path("kePrefix") String kePrefix,
                                                                        @Query("lecture_exercise_task_id") long taskId);

    /**
     * Takes no date parameter, so the day is whatever the server treats as today.
     */
    @GET("/android/v3/timetable/today")
    Observable<BaseRsp<List<ContentEpisodePeriod>>> getTimeTable();

    @GET
    Observable<BaseRsp<Object>> couponsReceiveLog(@Url final String couponsResource);

    /**
     * contentType and contentId pick the content the recommended coupons are for, and fbSource is
     * passed through as fb_source.
     */
    @GET("/android/v3/coupon/lecture_rec_coupons")
    Observable<BaseRsp<LectureRecCoupons>> lectureActivitiesLectureRecCoupons(@Query("content_type") int contentType,
                                                                           @Query("content_id") long contentId,
                                                                           @Query("fb_source") String fbSource);

    /*******评价*******/
    /**
     * 增加本用户的评论数据
     */
    @POST("/android/{kePrefix}/v3/comments/episodes/{episodeId}")
    Observable<BaseRsp<Object>> commitComment(@Path("kePrefix") String kePrefix,
                                           @Path("episodeId") long episodeId,
                                           @Query("biz_type") int bizType,
                                           @Query("biz_id") int bizId,
                                           @Body EpisodeCommentRequest body);

    /**
     * 评论数据
     */
    @GET("/android/{kePrefix}/v3/comments/episodes/{episodeId}")
    Observable<BaseRsp<List<EpisodeComment>>> getComments(@Path("kePrefix") String kePrefix,
                                                       @Path("episodeId") long episodeId,
                                                       @Query("start") int start,
                                                       @Query("len") int len);

    /**
     * 当前用户评论数据
     */
    @GET("/android/{kePrefix}/v3/comments/episodes/{episodeId}/my")
    Observable<BaseRsp<EpisodeComment>> getMyComment(@Path("kePrefix") String kePrefix,
                                                  @Path("episodeId") long episodeId);

    /**
     * 评价模板
     */
    @GET("/android/{kePrefix}/v3/comments/episodes/template")
    Observable<BaseRsp<EpisodeCommentTags>> getCommentTags(@Path("kePrefix") String kePrefix,
                                                        @Query("episode_id") long episodeId);

    /**
     * 点赞评论
     */
    @POST("/android/{kePrefix}/v3/comments/{id}/like")
    Observable<BaseRsp<Boolean>> likeComment(@Path("kePrefix") String kePrefix,
                                          @Path("id") long id);

    /**
     * 取消点赞评论
     */
    @POST("/android/{kePrefix}/v3/comments/{id}/like/cancel")
    Observable<BaseRsp<Boolean>> cancelLikeComment(@Path("kePrefix") String kePrefix,
                                                @Path("id") long id);

    /*省份信息设置相关*/
    @GET("/android/{kePrefix}/v3/provinces")
    Observable<BaseRsp<List<Location>>> getProvinceLocations(@Path("kePrefix") String kePrefix);

    /**
     * 设置服务器省份
     */
    @POST("/android/v3/my/provinces/select_province")
    Observable<BaseRsp<Boolean>> setProvinceLocations(@Query("province_id") int provinceId);


    /*****搜索相关******/
    @GET("/android/v3/search/search_words")
    Observable<BaseRsp<List<SearchHintWord>>> getHintWords(@Query("type") int type);

    /**
     * Takes no parameters, unlike getHintWords, which filters by type.
     */
    @GET("/android/v3/search/hot_words")
    Observable<BaseRsp<List<HotWord>>> getHotWords();

    /**
     * Each entry of param becomes its own query parameter, sent together with the start and len
     * paging values.
     */
    @GET("/android/v3/search/lectures")
    Observable<BaseRsp<List<Goods.ContentLecture>>> searchLectures(@QueryMap Map<String, String> param,
                                                                @Query("start") int start,
                                                                @Query("len") int len);
    /**
     * 课程评论
     */
    @GET("/android/{kePrefix}/v3/lectures/{lectureId}/episode_comments")
    Observable<BaseRsp<List<LectureComment>>> getLectureComments(@Path("kePrefix") String kePrefix,
                                                              @Path("lectureId") long lectureId,
                                                              @Query("start") int start,
                                                              @Query("len") int len);

    /**
     * 课程热门评论
     */
    @GET("/android/{kePrefix}/v3/lectures/{lectureId}/episode_comments/hot")
    Observable<BaseRsp<List<LectureComment>>> getLectureHotComment(@Path("kePrefix") String kePrefix,
                                                                @Path("lectureId") long lectureId);

    /**
     * 查询协议信息
     */
    @GET("/android/{kePrefix}/v3/my/agreement_info")
    Observable<BaseRsp<AgreementInfo>> getAgreementInfo(@Path("kePrefix") String kePrefix,
            @Query("lecture_id") final long groupSpuId);

    /**
     * 查询用户协议签署信息
     */
    @GET("/android/{kePrefix}/v3/agreements/user_agreement_sign_info")
    Observable<BaseRsp<UserAgreementInfo>> getUserAgreementInfo(@Path("kePrefix") String kePrefix,
                                                             @Query("agreement_id") final long groupSpuId,
                                                             @Query("user_agreement_id") final long orderId);

    /**
     * SPU 详情
     */
    @GET("/android/{kePrefix}/v3/lecturespus/{id}/detail")
    Observable<BaseRsp<LectureSPUDetail>> getLectureSPUDetail(@Path("kePrefix") final String kePrefix,
                                                           @Path("id") final long skuId);

    /**
     * 按所选规格查询 SPU 详情
     */
    @POST("/android/{kePrefix}/v3/lecturespus/{id}/choose")
    Observable<BaseRsp<LectureSPUDetail>> filterLectureSPUDetail(@Path("kePrefix") final String kePrefix,
                                                              @Path("id") final long skuId,
                                                              @Body SpecRequest chooseKey);



    /*****课程表*******/

    @GET("/android/v3/timetable/item/list")
    Observable<TimetableMergeData.ListData> timetableList(@Query("start_time") long startTime, @Query("end_time") long endTime);

    /**
     * Like timetableList, this returns TimetableMergeData's own type directly rather than wrapping
     * it in BaseRsp. The single day value selects the day whose detail is returned.
     */
    @GET("/android/v3/timetable/item/detail")
    Observable<TimetableMergeData.DetailData> timetableDetail(@Query("day") long day);

    /*****hidden lectures*******/

    /** The lectures the user hid in a course, a page of {@code len} from {@code start}. */
    @GET("/android/{kePrefix}/v3/my/lectures/hidden")
    Observable<BaseRsp<List<com.vallenix.android.business.ke.data.Lecture>>> listHiddenLectures(
            @Path("kePrefix") String kePrefix, @Query("start") int start, @Query("len") int len);

    /** Takes a lecture out of the hidden ones (back into the user's list); answers whether it was. */
    @POST("/android/{kePrefix}/v3/my/lectures/{lectureId}/unhide")
    Observable<BaseRsp<Boolean>> cancelTopLecture(@Path("kePrefix") String kePrefix, @Path("lectureId") long lectureId);

    /*****extra episodes*******/

    /** The extra episode sets of one of the user's lectures. */
    @GET("/android/{kePrefix}/v3/my/lectures/{lectureId}/extra_episode_sets")
    Observable<BaseRsp<List<com.vallenix.android.business.ke.data.EpisodeSet>>> getExtraEpisodeSets(
            @Path("kePrefix") String kePrefix, @Path("lectureId") long lectureId);

    /**
     * The episodes of one of a lecture's extra episode sets, {@code len} of them from {@code start}
     * (none past {@code end} when it is not negative); the set's episode count in the envelope.
     */
    @GET("/android/{kePrefix}/v3/my/lectures/{lectureId}/extra_episode_sets/{episodeSetId}/episodes")
    Observable<BaseRsp<List<com.vallenix.android.business.ke.data.Episode>>> getExtraEpisodes(
            @Path("kePrefix") String kePrefix, @Path("lectureId") long lectureId,
            @Path("episodeSetId") long episodeSetId, @Query("start") int start, @Query("end") int end,
            @Query("len") int len);

    /*****favourite episodes*******/

    /** The user's favourite episodes of a course, a page of {@code len} from {@code start}; the total in the envelope. */
    @GET("/android/{kePrefix}/user/favorites/episodes")
    Observable<BaseRsp<List<com.vallenix.android.ke.data.SelectableEpisode>>> listFavoriteEpisodes(
            @Path("kePrefix") String kePrefix, @Query("start") int start, @Query("len") int len);

    /** Takes the episodes (ids joined by ",") out of the favourites. */
    @POST("/android/{kePrefix}/user/favorites/episodes/batch_delete")
    Observable<BaseRsp<Boolean>> unfavoriteEpisodes(@Path("kePrefix") String kePrefix, @Query("episode_ids") String episodeIds);

    /** With deleteAll 1: empties the course's favourites. */
    @POST("/android/{kePrefix}/user/favorites/episodes/batch_delete")
    Observable<BaseRsp<Boolean>> unfavoriteAll(@Path("kePrefix") String kePrefix, @Query("delete_all") int deleteAll);

    /*****watch history*******/

    /** The episodes the user has watched, the latest watched first, with the content and course of each. */
    @GET("/android/v3/my/episodes/watch_history")
    Observable<BaseRsp<List<com.vallenix.android.ke.data.ContentEpisode>>> listHistoryEpisodes();
}
