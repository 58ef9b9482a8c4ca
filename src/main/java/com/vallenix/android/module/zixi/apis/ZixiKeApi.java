/*
 * Gathers the study-room endpoints of the keapi host. They cover the user's rooms and the content
 * sets on sale, a room's detail and lesson questions, the snapshot upload sign and result, and the
 * exercise rooms with their lists, history, stats, current and joinable lessons, sheets and
 * praise. create() reads the test flag on each call and builds a base URL ending in a slash. Every
 * path here starts with "/", so Retrofit resolves it against the host root. Every result is
 * wrapped in BaseRsp.
 */
package com.vallenix.android.module.zixi.apis;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.module.zixi.gridroom.data.LessonQuestions;
import com.vallenix.android.module.zixi.gridroom.data.PraiseStata;
import com.vallenix.android.module.zixi.gridroom.drill.LessonData;
import com.vallenix.android.module.zixi.history.exercise.StatData;
import com.vallenix.android.module.zixi.playback.snapshot.SignInfo;
import com.vallenix.android.module.zixi.roomlist.RoomsData;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.module.zixi.buy.ZixiContentSet;
import com.vallenix.android.module.zixi.home.ZixiBriefInfo;
import com.vallenix.android.module.zixi.home.ZixiRoomBrief;
import com.vallenix.android.module.zixi.data.ZixiDetail;
import com.vallenix.android.module.zixi.data.ZixiLesson;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface ZixiKeApi {

    public static ZixiKeApi create() {
        String livaMainHost = FbAppConfig.getInstance().isTestEnv() ? "keapi.app-test.example" : "keapi.app.example";
        String baseUrl = String.format("%s%s/", UrlScheme.scheme(), livaMainHost);
        return RetrofitFactory.getInstance().create(baseUrl, ZixiKeApi.class);
    }

    /**
     * When tikuPrefix is null, Retrofit leaves tiku_prefix out of the URL instead of sending an
     * empty value.
     */
    @GET("/studyroom/android/user_study_rooms")
    Observable<BaseRsp<List<ZixiBriefInfo>>> getZixiList(@Query("tiku_prefix") String tikuPrefix);

    /** The user's study rooms as the room picker lists them (the same list as getZixiList). */
    @GET("/studyroom/android/user_study_rooms")
    Observable<BaseRsp<List<ZixiRoomBrief>>> getRoomBriefs(@Query("tiku_prefix") String tikuPrefix);

    /** The study rooms' content sets on sale. */
    @GET("/studyroom/android/content_sets")
    Observable<BaseRsp<ZixiContentSet.ContentSets>> getSaleContentSet();

    /**
     * This call is marked deprecated. It takes the same user_study_room_id as zixiDetail but reads
     * the older detail path into ZixiLesson rather than ZixiDetail.
     */
    @Deprecated
    @GET("/studyroom/android/user_study_rooms/detail")
    Observable<BaseRsp<ZixiLesson>> getRoom(@Query("user_study_room_id") long userStudyRoomId);

    @GET("/studyroom/android/user_study_rooms/detail_v2")
    Observable<BaseRsp<ZixiDetail>> zixiDetail(@Query("user_study_room_id") long userStudyRoomId);

    /**
     * Here format_type is an int, while getExerciseQuestions sends a String named format, so the
     * two sheet calls do not take the same arguments.
     */
    @GET("/studyroom/android/study_rooms/sheet_detail_by_lesson")
    Observable<BaseRsp<LessonQuestions>> zixiQuestions(@Query("lesson_id") long lessonId, @Query("format_type") int formatType);

    /**
     * setSnapshotInfo below takes the same room and lesson id pair, together with two string ids
     * for the uploaded file.
     */
    @GET("/studyroom/android/user_study_rooms/get_snapshot_upload_sign")
    Observable<BaseRsp<SignInfo>> getUploadInfo(@Query("user_study_room_id") long studyRoomId, @Query("user_lesson_id") long lessonId, @Query("file_suffix") String suffix);

    @POST("/studyroom/android/user_study_rooms/set_snapshot_upload_result")
    Observable<BaseRsp<Boolean>> setSnapshotInfo(@Query("user_study_room_id") long studyRoomId, @Query("user_lesson_id") long lessonId,
            @Query("upload_media_id") String uploadMediaId, @Query("cloud_file_id") String cloudFileId);


    /**
     * Despite its name, examId is sent as user_lecture_id, the key that the other exercise-room
     * calls fill from lectureId.
     */
    @GET("/studyroom/android/exercise_study_rooms")
    Observable<BaseRsp<RoomsData>> getExerciseRoomList(@Query("user_lecture_id") long examId);


    /**
     * start and len are passed through unchecked as query values.
     */
    @GET("/studyroom/android/user_exercise_study_rooms/history")
    Observable<BaseRsp<List<LessonData>>> getExerciseRoomHistory(@Query("user_lecture_id") long lectureId, @Query("study_room_id") long studyRoomId, @Query("start") long start, @Query("len") long len);


    @GET("/studyroom/android/user_exercise_study_rooms/stat")
    Observable<BaseRsp<StatData>> getExerciseRoomStat(@Query("user_lecture_id") long lectureId, @Query("study_room_id") long studyRoomId);


    @GET("/studyroom/android/user_exercise_study_rooms/processing_lesson")
    Observable<BaseRsp<LessonData>> getExerciseOnProcessingLesson(@Query("user_lecture_id") long lectureId, @Query("study_room_id") long studyRoomId);


    /**
     * Unlike its neighbours, this call also needs a topic_id, sent between the lecture and room
     * ids.
     */
    @GET("/studyroom/android/user_exercise_study_rooms/quick_join_lesson")
    Observable<BaseRsp<LessonData>> getCanExerciseRoomDetail(@Query("user_lecture_id") long lectureId, @Query("topic_id") long topicId, @Query("study_room_id") long studyRoomId);


    @GET("/studyroom/android/exercise_study_rooms/lesson/detail")
    Observable<BaseRsp<LessonData>> getExerciseRoomDetail(@Query("user_lecture_id") long lectureId, @Query("lesson_id") long lessonId);

    // 获取试卷
    @GET("/studyroom/android/exercise_study_rooms/lesson/sheet")
    Observable<BaseRsp<LessonQuestions>> getExerciseQuestions(@Query("lesson_id") long lessonId, @Query("user_lecture_id") long lectureId, @Query("format") String format);

    @GET("/studyroom/android/exercise_study_rooms/praise_stat")
    Observable<BaseRsp<List<PraiseStata>>> getExerciseRoomPriseStat(@Query("user_lecture_id") long lectureId, @Query("lesson_id") long lessonId);

    /**
     * The map's entries are written as the request body by the configured converter, so its keys
     * and value types are not checked here.
     */
    @POST("/studyroom/android/user_exercise_study_rooms/praise")
    Observable<BaseRsp<Boolean>> praiseExerciseRoomUser(@Body Map<String, Object> paramsMap);

}
