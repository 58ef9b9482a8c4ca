package com.vallenix.android.question.common;

import com.vallenix.android.question.common.data.Tag;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import unnamed.ApiHost;

/** The question bank's services of one course ("{host}/android/{coursePrefix}/..."). */
public interface Api {

    /** The base url of a course's services, e.g. "https://quizhost.example/android/xingce/". */
    static String baseUrl(String coursePrefix) {
        return ApiHost.getBaseUrl() + "/android/" + coursePrefix + "/";
    }

    /** One tag: its name and description. */
    @GET("tags/{tagId}")
    Observable<Tag> tagInfo(@Path("tagId") int tagId);
}
