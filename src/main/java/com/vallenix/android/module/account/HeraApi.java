package com.vallenix.android.module.account;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.account.subject.City;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface HeraApi {
	/**
	 * The host is picked from the test-environment flag each time create() runs, so an environment
	 * switch only affects instances created afterwards.
	 */
	static HeraApi create() {
		return RetrofitFactory.getInstance().create(
				UrlScheme.getScheme() + (FbAppConfig.getInstance().isTestEnv()? "hera-webapp.app-test.example" : "hera-webapp.app.example"),
				HeraApi.class);
	}

	@POST("/android/userinfo/images/upload")
	@Multipart
	Observable<BaseRsp<BaseData>> uploadAvatar(@Part MultipartBody.Part avatar);

	/**
	 * Despite the name, this only sends the nickname as a GET query to the check path and returns
	 * a Boolean result.
	 */
	@GET("/android/userinfo/nickname/check")
	Observable<BaseRsp<Boolean>> updateNick(@Query("nickName") String nickName);

	@GET("/android/announcement/tag/list")
	Observable<BaseRsp<ArrayList<City>>> getSubjectCities(@Query("parentId") long parentId);
}
