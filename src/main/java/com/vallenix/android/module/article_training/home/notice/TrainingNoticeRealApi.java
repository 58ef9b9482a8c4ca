/*
 * Declares Retrofit endpoints for training notices: a list filtered by a query map, one notice's
 * detail, marking a notice read, and the unread count. The list is parsed as a DayNotice, while
 * the other three use BaseRsp.
 */
package com.vallenix.android.module.article_training.home.notice;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.module.jingpinban.notification.detail.NoticeDetail;
import com.vallenix.android.module.notification_center.list.DayNotice;
import com.vallenix.android.module.notification_center.list.Notice;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface TrainingNoticeRealApi {

    static TrainingNoticeRealApi create() {
        String host = FbAppConfig.getInstance().isTestEnv() ? "keapi.app-test.example" : "keapi.app.example";
        // The format joins scheme, host and the apps-server/android/ path. The trailing slash lets
        // relative paths below, such as notices/{id}/read, extend that path.
        String url = String.format("%s%s/apps-server/android/", UrlScheme.getScheme(), host);
        return RetrofitFactory.getInstance().create(url, TrainingNoticeRealApi.class);
    }

    @GET("notices")
    Observable<DayNotice<List<Notice>>> getNoticeList(@QueryMap Map<String, Object> params);

    @GET("notices/{id}/detail")
    Observable<BaseRsp<NoticeDetail>> getNotice(@Path("id") long id);

    @POST("notices/{id}/read")
    Observable<BaseRsp<Boolean>> readNotice(@Path("id") long id);

    @GET("notices/un_read_count")
    Observable<BaseRsp<Integer>> getNoticeUnreadCount(@Query("location") int locations, @Query("location_id") String locationId);
}
