/*
 * Declares Retrofit endpoints for study rooms, each returning an RxJava Observable of BaseRsp.
 * create() reads the test flag from FbAppConfig on every call, so the host follows the current
 * environment. It joins the UrlScheme scheme, the host and a trailing slash into the base URL, and
 * RetrofitFactory builds the implementation.
 */
package com.vallenix.android.zixi.common;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.zixi.common.data.ZixiBriefInfo;
import com.vallenix.android.zixi.common.data.ZixiDetail;
import com.vallenix.android.zixi.common.data.ZixiLesson;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.UrlScheme;
import unnamed.RetrofitFactory;
import io.reactivex.Observable;

public interface ZixiKeApi {

    static ZixiKeApi create() {
        String domain = FbAppConfig.getInstance().isTestEnv() ? "api-test.example" : "api.example";
        String urlBase = String.format("%s%s/", UrlScheme.getScheme(), domain);
        return RetrofitFactory.getInstance().create(urlBase, ZixiKeApi.class);
    }


    /**
     * Lists the user's rooms filtered by the tiku_prefix query value.
     */
    @GET("/studyroom/android/user_study_rooms")
    Observable<BaseRsp<List<ZixiBriefInfo>>> getZixiList(@Query("tiku_prefix") String tikuPrefix);

    /**
     * Fetches the detail for one room by its numeric id as ZixiDetail, while the older getRoom
     * returns ZixiLesson.
     */
    @GET("/studyroom/android/user_study_rooms/detail_v2")
    Observable<BaseRsp<ZixiDetail>> zixiDetail(@Query("user_study_room_id") long roomId);

    /**
     * @deprecated 废弃。
     */
    @Deprecated
    @GET("/studyroom/android/user_study_rooms/detail")
    Observable<BaseRsp<ZixiLesson>> getRoom(@Query("user_study_room_id") long roomId);
}
