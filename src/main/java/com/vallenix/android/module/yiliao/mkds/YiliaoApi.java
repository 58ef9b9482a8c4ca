/*
 * A separate YiliaoApi in its own package, built on the same test-or-production host, checks
 * enrollment codes for entering the exam room. One call takes no arguments and returns an
 * EntranceConfig. The other validates a given code against an int jam id and returns a Boolean.
 */
package com.vallenix.android.module.yiliao.mkds;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.module.yiliao.mkds.enroll.EntranceConfig;
import com.vallenix.android.retrofit.data.BaseRsp;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface YiliaoApi {

    String baseUrl = UrlScheme.scheme() + (FbAppConfig.getInstance().isTestEnv() ? "yiliaoapi.app-test.example" : "yiliaoapi.app.example");

    public static YiliaoApi create() {
        return RetrofitFactory.getInstance().create(baseUrl, YiliaoApi.class);
    }

    /**
     * 查看考试码是否可以用于进入考场
     */
    @GET("/android/jam/enroll_code/validate_entrance")
    public Observable<BaseRsp<EntranceConfig>> canEnterJam();

    /**
     * 校验考试码是否可以进入考场
     */
    @GET("/android/jam/enroll_code/validate")
    public Observable<BaseRsp<Boolean>> verifyExamCode(
            @Query("enroll_code") String enrollCode,
            @Query("jam_id") int jamId);
}
