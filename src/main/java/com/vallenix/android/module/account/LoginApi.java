/*
 * Declares Retrofit endpoints of the login service: password and phone-code login, verification
 * codes, password and phone changes, tourist binding and account removal. create() builds the
 * service on getHost(), which picks the test or production host from the app config flag each time
 * it runs. Many calls return Response<Void>, so callers judge the outcome by status code and
 * headers alone. The login calls return BaseRsp<User>, and the two validate calls return
 * BaseRsp<String>.
 */
package com.vallenix.android.module.account;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.module.account.user.data.EditPassword;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface LoginApi {
	static LoginApi create() {
		return RetrofitFactory.getInstance().create(getHost(), LoginApi.class);
	}

	/**
	 * Kept separate from create(), so other code can build requests on the same host string.
	 */
	static String getHost() {
		return UrlScheme.getScheme() + (FbAppConfig.getInstance().isTestEnv() ? "login.app-test.example" : "login.app.example");
	}

	@GET("/android/users/password/exist")
	Observable<Response<Void>> checkPasswordExists();

	/**
	 * A HEAD request carries no response body, so whether the phone and code match is known only
	 * from the status code.
	 */
	@HEAD("/android/users/phone/verification")
	Observable<Response<Void>> checkVerification(@Query("phone") String phone,
	                                          @Query("verification") String verification);

	@POST("/android/users/password/reset")
	Observable<Response<Void>> resetPassword(@Query("phone") String phone, @Query("password") String password,
	                                      @Query("verification") String verification);

	@HEAD("/android/users")
	Observable<Response<Void>> checkUser(@Query("phone") String phone);

	@POST("/android/users/phone/verification")
	Observable<Response<Void>> sendVerification(@Query("info") String info, @Query("type") String type);

	/**
	 * Retrofit merges the fixed persistent=true from the path with the three parameters below into
	 * one query string.
	 */
	@POST("/android/users/quicklogin?persistent=true")
	Observable<BaseRsp<User>> quickLogin(@Query("phone") String phone, @Query("verification") String verification,
	                                  @Query("token") String token);

	@POST("/android/users/loginV2")
	Observable<BaseRsp<User>> passwordLogin(@QueryMap Map<String, String> params);

	@FormUrlEncoded
	@POST("/android/users/validate-email")
	Observable<BaseRsp<String>> validateEmail(@Field("email") String email, @Field("password") String password);

	@FormUrlEncoded
	@POST("/android/users/phone/verification/token")
	Observable<BaseRsp<String>> validatePhone(@Field("phone") String phone, @Field("verification") String verification);

	/**
	 * The body object is serialized by whatever converter the factory installed.
	 */
	@PUT("/android/user/password")
	Observable<Response<Void>> editPassword(@Body EditPassword editPassword);

	/** Deletes the signed-in user's account. */
	@POST("/android/users/destroy")
	Observable<Response<Void>> destroyAccount();

	@POST("/android/users/phone/resetV2")
	Observable<Response<Void>> resetPhone(@Query("phone") String phone, @Query("verification") String verification,
	                                   @Query("token") String token);

	@POST("/android/tourist/bindV2")
	Observable<BaseRsp<User>> touristBind(@Query("phone") String phone, @Query("verification") String verification,
	                                   @Query("token") String token,
	                                   @Query("touristToken") String touristToken);
}
