/*
 * Declares Retrofit endpoints for assistant info, entrance display, course popups and user-action
 * reporting, each returning an RxJava Observable of a BaseRsp wrapper. create() binds them to a
 * host chosen from the test-environment flag.
 */
package com.vallenix.android.business.advert;

import com.vallenix.android.business.advert.assistant.AssistantEntranceInfo;
import com.vallenix.android.business.advert.assistant.AssistantInfo;
import com.vallenix.android.business.advert.assistant.ShowCoursePopup;
import com.vallenix.android.module.account.instructor.data.UserAssistStatus;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import unnamed.UrlScheme;
import unnamed.RetrofitFactory;
import io.reactivex.Observable;

public interface MarketApi {

	@GET("/android/v1/assistant/info")
	Observable<BaseRsp<AssistantInfo>> getAssistantInfo(@QueryMap Map<String, String> params);

	/**
	 * The Java parameter names differ from the query keys; the server receives the keys
	 * tiCourseSet and tikuPrefix.
	 */
	@GET("/android/v1/assistant/my")
	Observable<BaseRsp<UserAssistStatus>> getUserAssistStatus(
			@Query("tiCourseSet") String tiCourse,
			@Query("tikuPrefix") String tiKuPrefix
	);

	/**
	 * Three overloads hit the same path and differ only in which query keys they send; this one
	 * sends every entry of the extra map beside entranceId.
	 */
	@GET("/android/v1/assistant/entrance/show")
	Observable<BaseRsp<AssistantEntranceInfo>> getEntranceInfo(
			@Query("entranceId") String entranceId,
			@QueryMap Map<String, String> extra
	);

	@GET("/android/v1/assistant/entrance/show")
	Observable<BaseRsp<AssistantEntranceInfo>> getEntranceInfo(
			@Query("entranceId") String entranceId,
			@Query("jamId") long jamId,
			@Query("tikuPrefix") String tikuPrefix
	);

	@GET("/android/v1/assistant/entrance/show")
	Observable<BaseRsp<AssistantEntranceInfo>> getEntranceInfo(
			@Query("entranceId") String entranceId,
			@Query("tiCourseSet") String tiCourseSet,
			@Query("quizId") int quizId,
			@Query("tikuPrefix") String tikuPrefix
	);

	@GET("/android/v1/assistant/showCoursePopup")
	Observable<BaseRsp<ShowCoursePopup>> showCoursePopup(
			@Query("courseId") long courseId,
			@Query("contentId") long contentId,
			@Query("contentType") int contentType,
			@Query("provinceId") int provinceId
	);


	/**
	 * Same path as showCoursePopup, but the third value goes out under the key entranceId instead
	 * of contentType.
	 */
	@GET("/android/v1/assistant/showCoursePopup")
	Observable<BaseRsp<ShowCoursePopup>> showCoursePopupAfterOrder(
			@Query("courseId") long courseId,
			@Query("contentId") long contentId,
			@Query("entranceId") int enContentEntranceId,
			@Query("provinceId") int provinceId
	);

	/**
	 * A POST whose only value travels in the query string, not the body.
	 */
	@POST("/android/v1/assistant/userAction")
	Observable<BaseRsp<Boolean>> reportUserAction(
			@Query("actionCode") int actionCode
	);



	/**
	 * Interface fields are implicitly static final, so this URL is computed once when the
	 * interface is initialized, and later changes to the test-environment flag are not seen.
	 */
	String baseUrl = UrlScheme.getScheme() + (FbAppConfig.getInstance().isTestEnv() ? "market-api.fenbilantian.cn" : "market-api.vallenix.com");

	static MarketApi create() {
		return RetrofitFactory.getInstance().create(baseUrl, MarketApi.class);
	}
}
