package com.vallenix.android.module.video.complain;

import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import unnamed.ApiHost;
import unnamed.RetrofitFactory;

/** The complaint service of the lecture videos: the reasons to choose from and the complaint itself. */
public interface ComplainApi {

    static ComplainApi get() {
        return RetrofitFactory.getInstance().create(ApiHost.getHost(), ComplainApi.class);
    }

    /** The reasons of a kind of complaint (1 a video, 3 a comment). */
    @GET("/android/v3/spam/tags")
    Observable<BaseRsp<List<String>>> getTags(@Query("biz_type") int bizType);

    @POST("/android/v3/spam/upload_report")
    Observable<BaseRsp<Boolean>> uploadReport(@Body Report report);

    /** A complaint: its kind, what it is about (an episode's id, or "episodeId_commentId"), the reasons and the user's words. */
    class Report {
        public int bizType;
        public String bizId;
        public List<String> tags;
        public String report;
    }
}
