package com.vallenix.android.question.common;

import com.vallenix.android.question.common.data.Tag;

import com.vallenix.android.business.question.data.Exercise;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.GET;
import retrofit2.http.Path;
import unnamed.ApiHost;
import unnamed.RetrofitFactory;

/** The question bank's services of one course ("{host}/android/{coursePrefix}/..."). */
public interface Api {

    /** The base url of a course's services, e.g. "https://quizhost.example/android/xingce/". */
    static String baseUrl(String coursePrefix) {
        return ApiHost.getBaseUrl() + "/android/" + coursePrefix + "/";
    }

    /** One tag: its name and description. */
    @GET("tags/{tagId}")
    Observable<Tag> tagInfo(@Path("tagId") int tagId);

    /** The services of one course. */
    static Api get(String coursePrefix) {
        return RetrofitFactory.getInstance().create(baseUrl(coursePrefix), Api.class);
    }

    /** One exercise: its sheet and whether it was submitted. */
    @GET("exercises/{exerciseId}")
    Observable<Exercise> exerciseInfo(@Path("exerciseId") long exerciseId);

    /** Adds answering time to the exercise's answers given in the body (a JSON array of user answers). */
    @POST("exercises/{exerciseId}/incr")
    Observable<ResponseBody> updateTime(@Path("exerciseId") long exerciseId, @Query("status") int status,
                                        @Body RequestBody answers);
}
