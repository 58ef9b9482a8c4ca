/*
 * Retrofit interface for the VIP lecture feature: content sets, the user's lectures, phases,
 * progress, forecast, day-plan items and evaluations. Lookups are GETs keyed by the question-bank
 * prefix or by the user lecture id and child ids. Creating exercises and fetching material links
 * are POSTs that take a request object as the body. Every path starts with "/", so it is resolved
 * from the root of the main API host.
 */
package com.vallenix.android.module.vip_lecture;

import com.vallenix.android.module.vip_lecture.buy.data.VIPLectureContentSets;
import com.vallenix.android.module.vip_lecture.home.data.ExerciseCreateResult;
import com.vallenix.android.module.vip_lecture.home.data.VIPLecture;
import com.vallenix.android.module.vip_lecture.home.exercise_evaluation.VIPLectureEvaluation;
import com.vallenix.android.module.vip_lecture.home.exercise_evaluation.VIPLectureEvaluationExerciseRequest;
import com.vallenix.android.module.vip_lecture.home.exercise_phase.VIPLectureMaterialRequest;
import com.vallenix.android.module.vip_lecture.home.exercise_phase.VIPLecturePhase;
import com.vallenix.android.module.vip_lecture.home.exercise_phase.VIPLecturePhaseExerciseRequest;
import com.vallenix.android.module.vip_lecture.home.forecast.VIPLectureForecast;
import com.vallenix.android.module.vip_lecture.home.progress.VIPLectureProgress;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.ApiHost;
import unnamed.RetrofitFactory;

public interface VIPLectureKeApis {
    static String getVIPLectureKeBaseUrl() {
        return ApiHost.getApiUrl();
    }

    /**
     * A new client is built on each call.
     */
    static VIPLectureKeApis createVIPLectureKeApis() {
        return RetrofitFactory.getInstance().create(getVIPLectureKeBaseUrl(), VIPLectureKeApis.class);
    }

    /**
     * Another name for createVIPLectureKeApis. It does not cache, so each call still returns a
     * fresh client.
     */
    static VIPLectureKeApis getInstance() {
        return createVIPLectureKeApis();
    }

    /**
     * Three GETs are keyed only by tiku_prefix: content sets, the latest lecture and the lecture
     * list. All the others are keyed by user_lecture_id.
     */
    @GET("/android/v3/viplecture/vip_lecture_contents/content_sets")
    Observable<BaseRsp<VIPLectureContentSets>> getSubjectSet(@Query("tiku_prefix") String tiku);

    @GET("/android/v3/viplecture/user/vip_lectures/get_latest")
    Observable<BaseRsp<VIPLecture>> getLatestLecture(@Query("tiku_prefix") String tiku);


    @GET("/android/v3/viplecture/user/vip_lectures")
    Observable<BaseRsp<List<VIPLecture>>> getLectureList(@Query("tiku_prefix") String tiku);


    @GET("/android/v3/viplecture/user/vip_lectures/detail")
    Observable<BaseRsp<VIPLecture>> getLectureDetail(@Query("user_lecture_id") long userLectureId);


    /**
     * All four ids are sent together, so one phase's detail is fetched for a given subject and day
     * plan within one user lecture.
     */
    @GET("/android/v3/viplecture/user/vip_lecture_phases/detail")
    Observable<BaseRsp<VIPLecturePhase>> getPhaseDetail(@Query("user_lecture_id") long userLectureId,
                                                     @Query("phase_id") long phaseId,
                                                     @Query("subject_id") long subjectId,
                                                     @Query("day_plan_id") long day_plan_id);


    @GET("/android/v3/viplecture/user/vip_lectures/progress")
    Observable<BaseRsp<VIPLectureProgress>> getProgress(@Query("user_lecture_id") long userLectureId);

    @GET("/android/v3/viplecture/user/vip_lectures/forecast")
    Observable<BaseRsp<VIPLectureForecast>> getForecast(@Query("user_lecture_id") long userLectureId);

    /**
     * Returns one nested VIPLecturePhase.DayPlanModuleItem, found by its own item id within the
     * user lecture.
     */
    @GET("/android/v3/viplecture/user/vip_lectures/day_plan/module_item")
    Observable<BaseRsp<VIPLecturePhase.DayPlanModuleItem>> getDayPlanModuleItemDetail(@Query("user_lecture_id") long userLectureId,
                                                                                   @Query("day_plan_module_item_id") long itemId);

    @GET("/android/v3/viplecture/user/vip_lectures/evaluation_detail")
    Observable<BaseRsp<VIPLectureEvaluation>> getEvaluationDetail(@Query("user_lecture_id") long userLectureId);

    /**
     * The request object is sent as the body. The client's converter turns it into the request's
     * content.
     */
    @POST("/android/v3/viplecture/user/vip_lecture_phases/day_plan/create_exercise")
    Observable<BaseRsp<ExerciseCreateResult>> createPhaseExercise(@Body VIPLecturePhaseExerciseRequest request);


    /**
     * The data is a single String, the material link, and not an object.
     */
    @POST("/android/v3/viplecture/user/vip_lecture_phases/day_plan/download_material")
    Observable<BaseRsp<String>> getMaterialUrl(@Body VIPLectureMaterialRequest request);

    /**
     * Returns the same ExerciseCreateResult type as createPhaseExercise, but for an evaluation
     * exercise.
     */
    @POST("/android/v3/viplecture/user/vip_lecture_exercises/create_evaluation_exercise")
    Observable<BaseRsp<ExerciseCreateResult>> createEvaluationExercise(@Body VIPLectureEvaluationExerciseRequest request);
}
