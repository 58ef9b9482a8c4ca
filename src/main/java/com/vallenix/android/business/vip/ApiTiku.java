/*
 * Reads one user's record by numeric id from CourseConfig.getTikuApiHost(). The base URL gets a
 * trailing slash so the relative path appends under it.
 */
package com.vallenix.android.business.vip;

import com.vallenix.android.business.vip.data.UniUser;

import retrofit2.http.GET;
import retrofit2.http.Path;

import io.reactivex.Observable;
import unnamed.CourseConfig;
import unnamed.RetrofitFactory;

public interface ApiTiku {
    static String getBaseUrl() {
        return CourseConfig.getTikuApiHost() + "/";
    }

    static ApiTiku getService() {
        return RetrofitFactory.getInstance().create(getBaseUrl(), ApiTiku.class);
    }

    /**
     * The body is parsed straight into UniUser, with no BaseRsp wrapper.
     */
    @GET("shenlun/users/{userId}")
    Observable<UniUser> essayLeftCount(@Path("userId") int userId);
}
