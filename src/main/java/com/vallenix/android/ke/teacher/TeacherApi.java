/*
 * Declares Retrofit endpoints for a teacher's detail, episodes and episode comments, each wrapped
 * in BaseRsp and emitted as an RxJava Observable; create() binds them to the KeHosts base URL.
 */
package com.vallenix.android.ke.teacher;

import com.vallenix.android.business.ke.data.PrefixEpisode;
import com.vallenix.android.ke.data.EpisodeComment;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.ApiClientFactory;
import unnamed.KeHosts;

public interface TeacherApi {

    @GET("/android/v3/teachers/{teacherId}")
    Observable<BaseRsp<TeacherWithAuditionVideo>> getTeacherDetail(@Path("teacherId") long teacherId);

    @GET("/android/v3/teachers/{teacherId}/episodes")
    Observable<BaseRsp<List<PrefixEpisode>>> getTeacherEpisodes(@Path("teacherId") long teacherId, @Query("start") int start, @Query("len") int len);

    @GET("/android/v3/teachers/{teacherId}/episode_comments")
    Observable<BaseRsp<List<EpisodeComment>>> getTeacherComments(@Path("teacherId") long teacherId, @Query("start") int start, @Query("len") int len);

    static TeacherApi create() {
        return ApiClientFactory.getInstance().create(KeHosts.getBaseUrl(), TeacherApi.class);
    }
}
