/*
 * Declares the member lecture endpoints: lecture info for a course, a lecture's filter labels, and
 * a paged, filtered episode list. The annotated paths are relative, so they are appended to
 * baseUrl, which already carries the android segment and the ApiHost prefix.
 */
package com.vallenix.android.module.vip.course.api;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.module.vip.course.data.MemberEpisode;
import com.vallenix.android.module.vip.course.data.MemberLecture;
import com.vallenix.android.module.vip.course.data.MemberLectureFilterLabel;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.ApiHost;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface ApiMember {

    /**
     * This is built once at interface initialization from the scheme, the test or production host
     * and the path prefix. The relative paths below resolve against it, so it must keep its
     * trailing slash.
     */
    String baseUrl = UrlScheme.getScheme() + (FbAppConfig.getInstance().isTestServer() ? "lessons.test.example" : "lessons.example") + "/android/" + ApiHost.getPathPrefix() + "/";

    @GET("member_lectures")
    Observable<BaseRsp<MemberLecture>> memberLectures(@Query("course_id")int courseId);

    @GET("member_lectures/{id}/filtrate_labels")
    Observable<BaseRsp<List<MemberLectureFilterLabel>>> memberLectureFilterLabels(@Path("id")int id);

    /**
     * The {id} placeholder is filled from topicId. filtrate_values is sent as one string, with
     * start and len as int paging values.
     */
    @GET("member_lectures/{id}/episodes")
    Observable<BaseRsp<List<MemberEpisode>>> memberEpisodeList(@Path("id")int topicId,
                                                            @Query("filtrate_values") String filterValue,
                                                            @Query("start") int start,
                                                            @Query("len") int len);
    static ApiMember getApi() {
        return RetrofitFactory.getInstance().create(baseUrl, ApiMember.class);
    }
}
