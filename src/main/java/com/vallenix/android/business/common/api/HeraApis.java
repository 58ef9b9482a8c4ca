/*
 * Declares one Retrofit call returning avatar picture URLs; create() builds the host from the
 * test-environment flag on every call and uses the factory instance at index 0.
 */
package com.vallenix.android.business.common.api;

import com.vallenix.android.business.common.model.PicUrls;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.retrofit.data.BaseRsp;

import retrofit2.http.GET;

import unnamed.UrlScheme;
import unnamed.RetrofitFactory;
import io.reactivex.Observable;

public interface HeraApis {

	@GET("/android/userinfo/avatar/urls")
	Observable<BaseRsp<PicUrls>> getAvatarUrls();

	static HeraApis create() {
		String url = UrlScheme.getScheme() + (FbAppConfig.getInstance().isTestEnv()
				? "hera-webapp.fenbilantian.cn"
				: "hera-webapp.vallenix.com");
		return RetrofitFactory.getInstance(0).create(url, HeraApis.class);
	}
}
