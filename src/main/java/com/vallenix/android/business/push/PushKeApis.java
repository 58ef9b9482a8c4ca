/*
 * Declares form-encoded POST calls that report a device's push registration and a push click; the
 * paths are relative to a base URL ending in /push/android/.
 */
package com.vallenix.android.business.push;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.retrofit.data.BaseRsp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import unnamed.UrlScheme;
import unnamed.RetrofitFactory;
import io.reactivex.Observable;

public interface PushKeApis {
	/**
	 * The form field named switch maps to swt because switch is a Java keyword.
	 */
	@FormUrlEncoded
	@POST("devices/report")
	Observable<BaseRsp<Boolean>> report(@Field("device_id") String deviceId,
									 @Field("push_plat") int pushPlat,
									 @Field("plat_token") String platToken,
									 @Field("switch") int swt);

	@FormUrlEncoded
	@POST("push/click")
	Observable<BaseRsp<Boolean>> click(@Field("user_id") long userId,
									@Field("push_id") String pushId);

	/**
	 * Without a leading slash, devices/report resolves under this base, giving
	 * .../push/android/devices/report.
	 */
	static String getBaseUrl() {
		String realURL = FbAppConfig.getInstance().isTestEnv() ? "keapi.fenbilantian.cn" : "keapi.vallenix.com";
		return UrlScheme.getScheme() + realURL + "/push/android/";
	}

	static PushKeApis create() {
		return RetrofitFactory.getInstance().create(getBaseUrl(), PushKeApis.class);
	}
}
