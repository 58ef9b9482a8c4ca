package com.vallenix.android.gwy.mkds;

import com.vallenix.android.gwy.mkds.data.GlobalVersion;
import com.vallenix.android.gwy.mkds.data.RunningStatus;

import io.reactivex.Observable;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.UserAnswer;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import unnamed.ApiUrls;
import unnamed.RetrofitFactory;

/** The mock exams' (jams') service of a course (base url: the course's api prefix). */
public interface Api {

    /** Where the running state of the given jams stands now ({@code ids}: comma-separated jam ids). */
    @GET("jams/running")
    Observable<RunningStatus> getRunningStatus(@Query("ids") String ids);

    /** The same call as {@link #getRunningStatus}, as the report screen names it. */
    @GET("jams/running")
    Observable<RunningStatus> mkdsStatusInfo(@Query("ids") String ids);

    /** The versions of the course's mock-exam data (the jam detail is cached per jamVersion). */
    @GET("jams/version")
    Observable<GlobalVersion> getGlobalVersion();

    /** The same call as {@link #getGlobalVersion}, as the report screen names it. */
    @GET("jams/version")
    Observable<GlobalVersion> globalDataVersion();

    static Api get(String tiCourse) {
        return RetrofitFactory.getInstance().create(ApiUrls.getBaseUrl(tiCourse), Api.class);
    }

    /** The web page a shared mock-exam report opens: the course's report share page of that share id. */
    static String buildShareUrl(String tiCourse, String shareId) {
        return String.format("%s/mockreport/share.html?prefix=%s&shareId=%s", ApiUrls.getHost(), tiCourse, shareId);
    }

    /** Takes the jam's exercise over for this device, with its answers here; the body says whether it was granted. */
    @POST("jams/{jamId}/exercise/lock")
    Observable<Response<Boolean>> requireExerciseLock(@Path("jamId") long jamId, @Body RequestBody answers);

    /** The answers stored for the exercise. */
    @GET("exercises/{exerciseId}/userAnswers")
    Observable<List<UserAnswer>> getUserAnswers(@Path("exerciseId") long exerciseId);

    /** An exercise of the course, by its id (a shared one with its token). */
    @GET("exercises/{exerciseId}")
    Observable<Exercise> fetchList(@Path("exerciseId") long exerciseId, @Query("token") String token);
}
