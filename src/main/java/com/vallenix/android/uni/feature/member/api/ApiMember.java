/*
 * Declares the Retrofit endpoints for member lectures, each returning an RxJava Observable of
 * BaseRsp-wrapped data.
 */
package com.vallenix.android.uni.feature.member.api;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.uni.feature.member.data.MemberEpisode;
import com.vallenix.android.uni.feature.member.data.MemberLectureFilterLabel;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.AppInfo;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface ApiMember {

    /**
     * Evaluated once when the interface is initialized. It joins the scheme, a staging or
     * production host chosen by the test-server flag, "/android/" and the app version name, and
     * ends in a slash so relative paths append.
     */
    String baseUrl = UrlScheme.get()
            + (FbAppConfig.getInstance().isTestServer() ? "ke2.staging.example" : "ke.api.example")
            + "/android/" + AppInfo.getInstance().getVersionName() + "/";

    static ApiMember getInstance() {
        return RetrofitFactory.getInstance().create(baseUrl, ApiMember.class);
    }

    /**
     * Pages a lecture's episodes: start and len set the window, and filtrate_values carries the
     * filter selection as one string.
     */
    @GET("member_lectures/{id}/episodes")
    Observable<BaseRsp<List<MemberEpisode>>> memberEpisodeList(@Path("id") int id,
          @Query("filtrate_values") String filtrateValues,
          @Query("start") int start,
          @Query("len") int len);


    /**
     * Fetches the filter groups that CourseFilterLabelView turns into labels.
     */
    @GET("member_lectures/{id}/filtrate_labels")
    Observable<BaseRsp<List<MemberLectureFilterLabel>>> memberLectureFilterLabels(@Path("id") int id);

 }
