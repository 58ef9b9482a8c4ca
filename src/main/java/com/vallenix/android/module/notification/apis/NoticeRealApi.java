/*
 * Declares Retrofit endpoints for notices: paged list, detail, attachment download URL, unread
 * count, categories, feedback and marking as read, each returned as an RxJava Observable and
 * mostly wrapped in BaseRsp. getInstance picks a staging or production host from FbAppConfig,
 * builds a base URL ending in apps-server/android/ and asks RetrofitFactory for the proxy. None of
 * the paths starts with a slash, so each resolves beneath that base.
 */
package com.vallenix.android.module.notification.apis;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.module.jingpinban.notification.detail.NoticeDetail;
import com.vallenix.android.module.notification_center.list.DayNotice;
import com.vallenix.android.module.notification_center.list.Notice;
import com.vallenix.android.module.notification_center.list.NoticeCat;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface NoticeRealApi {
    /**
     * Filters travel as arbitrary query pairs from the map; the reply is a DayNotice wrapper
     * rather than BaseRsp.
     */
    @GET("notices")
    Observable<DayNotice<List<Notice>>> getNoticeList(@QueryMap Map<String, Object> map);

    @GET("notices/{id}/detail")
    Observable<BaseRsp<NoticeDetail>> getNotice(@Path("id") long id);

    @GET("notices/{id}/get_attachment_download_url")
    Observable<BaseRsp<String>> getAttachmentDownloadUrl(@Path("id") long id,
                                                       @Query("resource_id") String resourceId);

    @GET("notices/un_read_count")
    Observable<BaseRsp<Integer>> getNoticeUnreadCount(@Query("location") int location,
                                                    @Query("location_id") String locId);

    @GET("notices/cats")
    Observable<BaseRsp<List<NoticeCat>>> getNoticeClassification(@Query("location") int location);

    /**
     * The String is sent as the request body, so its encoding depends on the converters
     * RetrofitFactory registers.
     */
    @POST("notices/{id}/feedback")
    Observable<BaseRsp<Boolean>> feedback(@Path("id") long id, @Body String string);

    @POST("notices/{id}/read")
    Observable<BaseRsp<Boolean>> readNotice(@Path("id") long id);



    static NoticeRealApi getInstance() {
        String host = FbAppConfig.getInstance().isTestEnvironment() ? "keapi.staging.example" : "keapi.service.example";
        // The scheme, host and fixed path are joined, e.g. on a test build the scheme followed by
        // keapi.staging.example/apps-server/android/; the trailing slash keeps the relative
        // endpoint paths appended rather than replacing the last segment.
        String baseHost = String.format("%s%s/apps-server/android/", UrlScheme.getScheme(), host);
        return RetrofitFactory.getInstance().create(baseHost, NoticeRealApi.class);
    }
}
