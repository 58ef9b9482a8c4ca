/*
 * Declares the same notice endpoints as NoticeRealApi (list, detail, attachment URL, unread count,
 * categories, feedback and read marking), each as an RxJava Observable. It has no factory method,
 * so whoever creates it through Retrofit chooses the base URL. Its list reply uses the DayNotice
 * type from the jingpinban package.
 */
package com.vallenix.android.module.notification_center.apis;

import com.vallenix.android.module.jingpinban.notification.detail.NoticeDetail;
import com.vallenix.android.module.jingpinban.notification.list.DayNotice;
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

public interface NoticeApi {
    @GET("notices")
    Observable<DayNotice<List<Notice>>> getNoticeList(@QueryMap Map<String, Object> map);

    @GET("notices/{id}/detail")
    Observable<BaseRsp<NoticeDetail>> getNotice(@Path("id") long id);

    @GET("notices/{id}/get_attachment_download_url")
    Observable<BaseRsp<String>> getAttachmentDownloadUrl(@Path("id") long id,
                                                       @Query("resource_id") String resourceId);

    /**
     * location and location_id scope which notices are counted; the count comes back wrapped in
     * BaseRsp.
     */
    @GET("notices/un_read_count")
    Observable<BaseRsp<Integer>> getNoticeUnreadCount(@Query("location") int location,
                                                    @Query("location_id") String locId);

    @GET("notices/cats")
    Observable<BaseRsp<List<NoticeCat>>> getNoticeClassification(@Query("location") int location);

    @POST("notices/{id}/feedback")
    Observable<BaseRsp<Boolean>> feedback(@Path("id") long id, @Body String string);

    /**
     * Posts with no body; the notice is identified only by the id in the path.
     */
    @POST("notices/{id}/read")
    Observable<BaseRsp<Boolean>> readNotice(@Path("id") long id);
}
