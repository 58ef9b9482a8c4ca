/*
 * Declares the Retrofit endpoints for co-study rooms: holding a seat, setting a study target,
 * reading history and reports, looking up a room id and a room's detail, getting an upload sign
 * for a snapshot and submitting the upload result, and sending an inform body. Every call returns
 * an RxJava Observable of a BaseRsp wrapper. create points the client at a host chosen by the
 * test-environment flag. The static helpers build H5 share links on a separate host that is chosen
 * by the same flag.
 */
package com.vallenix.android.module.coroom.apis;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.module.coroom.data.CoStudyRoom;
import com.vallenix.android.module.coroom.data.CoStudyRoomList;
import com.vallenix.android.module.coroom.data.InformStudent;
import com.vallenix.android.module.coroom.history.StudyRoomDayTime;
import com.vallenix.android.module.coroom.report.StudyReport;
import com.vallenix.android.module.zixi.playback.snapshot.SignInfo;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.module.zixi.home.ZixiBriefInfo;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface CoRoomApi {

    /**
     * This is a POST, but both ids go in the query string and no request body is sent.
     */
    @POST("/primelecture/android/user_co_study_rooms/hold_seat")
    Observable<BaseRsp<CoStudyRoom>> coStudyRoomStudentHoldSeat(
            @Query(value = "study_room_id") long studyRoomId,
            @Query(value = "study_room_lesson_id") long studyRoomLessonId
    );

    @GET("/primelecture/android/user_co_study_rooms/history")
    Observable<BaseRsp<List<StudyRoomDayTime>>> coStudyRoomStudyHistory(@Query(value = "user_prime_lecture_id") long primeId);

    @GET("/primelecture/android/user_co_study_rooms/report")
    Observable<BaseRsp<StudyReport>> coStudyRoomUserReport(
            @Query(value = "user_prime_lecture_id") long primeId,
            @Query(value = "study_room_id") long studyRoomId
    );

    @GET("/primelecture/android/co_study_rooms")
    Observable<BaseRsp<ZixiBriefInfo>> getPrimeStudyRoomId(@Query("user_prime_lecture_id") long primeId);

    @GET("/primelecture/android/co_study_rooms/detail")
    Observable<BaseRsp<CoStudyRoomList>> getPrimeStudyRoomList(@Query("study_room_id") long studyRoomId);

    /**
     * All four values travel as query parameters, and min is sent as target_minutes.
     */
    @POST("/primelecture/android/user_co_study_rooms/set_target")
    Observable<BaseRsp<Boolean>> coStudyRoomStudentSetTarget(@Query(value = "study_room_id") long studyRoomId,
                                                          @Query(value = "study_room_lesson_id") long studyRoomLessonId,
                                                          @Query(value = "user_prime_lecture_id") long primeId,
                                                          @Query(value = "target_minutes") long min);

    // 获取上传信息
    @GET("/studyroom/android/user_co_study_rooms/get_snapshot_upload_sign")
    Observable<BaseRsp<SignInfo>> getCoStudyRoomUploadInfo(@Query(value = "study_room_lesson_id") long studyRoomLessonId,
                                                        @Query(value = "file_suffix") String fileSuffix);

    //上传课中随堂截图文件提交
    @POST("/studyroom/android/user_co_study_rooms/set_snapshot_upload_result")
    Observable<BaseRsp<Boolean>> setCoStudyRoomSnapshotInfo(@Query(value = "study_room_lesson_id") long studyRoomLessonId,
                                                         @Query(value = "upload_media_id") String uploadMediaId,
                                                         @Query(value = "cloud_file_id") String cloudFileId);

    /**
     * This is the only endpoint here that sends a serialized body; its Void data means only the
     * wrapper's status carries information.
     */
    @POST("/primelecture/android/user_co_study_rooms/inform")
    Observable<BaseRsp<Void>> coStudyRoomInformStudent(@Body InformStudent informStudent);

    static CoRoomApi create() {
        String host = FbAppConfig.getInstance().isTestEnv()? "keapi.test.example": "keapi.example";
        String url = String.format("%s%s/", UrlScheme.get(), host);
        return RetrofitFactory.getInstance().create(url, CoRoomApi.class);
    }

    static String getH5BaseUrl() {
        // The test environment uses plain http and production uses https; every share URL below is
        // built on this base.
        return FbAppConfig.getInstance().isTestEnv() ? "http://urlimg.test.example/api/h5" : "https://urlimg.example/api/h5";
    }

    /**
     * The id is appended as the last query value; summaryId "42" yields
     * "<base>?appname=vallenix-xueba-main-share&shareType=studying&shareId=42".
     */
    static String getStudyShareUrl(String summaryId) {
        return getH5BaseUrl() + "?appname=vallenix-xueba-main-share&shareType=studying" + "&shareId=" + summaryId;
    }

    /**
     * This link uses a different appname, adds a fixed 750 by 750 size and sends no shareType.
     */
    static String getQuanziShareUrl(String medalId) {
        return getH5BaseUrl() + "?appname=vallenix-xueba-quanzi-share&width=750&height=750" + "&shareId=" + medalId;
    }

    /**
     * It has the same appname as the study share, with shareType summary instead of studying.
     */
    static String getSummaryShareUrl(String studyGroupSummaryId) {
        return getH5BaseUrl() + "?appname=vallenix-xueba-main-share&shareType=summary&shareId=" + studyGroupSummaryId;
    }

}
