/*
 * Declares Retrofit endpoints for the user-profile service: avatar upload, nickname check, subject
 * cities, and reading and saving profile choices. create() picks the test or production host from
 * the app config flag and hands it, with the interface, to the shared RetrofitFactory. Each method
 * returns an RxJava Observable of the server's BaseRsp wrapper, so nothing is sent until it is
 * subscribed.
 */
package com.vallenix.android.module.account;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.account.info.data.InfoItem;
import com.vallenix.android.module.account.subject.City;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface HeraApi {
	static HeraApi create() {
		// The environment flag is read on every call, so the host follows whatever the config says
		// at that moment.
		return RetrofitFactory.getInstance().create(
				UrlScheme.getScheme() + (FbAppConfig.getInstance().isTestEnv()? "hera-webapp.app-test.example" : "hera-webapp.app.example"),
				HeraApi.class);
	}

	@POST("/android/userinfo/images/upload")
	@Multipart
	Observable<BaseRsp<BaseData>> uploadAvatar(@Part MultipartBody.Part avatar);

	@GET("/android/userinfo/nickname/check")
	Observable<BaseRsp<Boolean>> updateNick(@Query("nickName") String nickName);

	@GET("/android/announcement/tag/list")
	Observable<BaseRsp<ArrayList<City>>> getSubjectCities(@Query("parentId") long parentId);

	/**
	 * The choices of one profile field (an InfoItem.INFO_TYPE_* type), those the signed-in user has
	 * saved marked selected.
	 */
	@GET("/android/userinfo/items")
	Observable<BaseRsp<ArrayList<InfoItem>>> getInfoItems(@Query("type") int type);

	/**
	 * Saves the signed-in user's profile: the chosen grade, major and location ids (0: none) and the
	 * interest ids, comma-joined.
	 */
	@FormUrlEncoded
	@POST("/android/userinfo/update")
	Observable<BaseRsp<Boolean>> updateInfo(@Field("grade") int gradeId, @Field("major") int majorId,
											@Field("location") int locationId, @Field("interests") String interestIds);
}
