/*
 * Declares endpoints for prime manual reviews: listing a user's manuals for a question-bank
 * prefix, choosing a question for a lecture, fetching lecture detail and creating its exercise
 * sheet. The interface constant host picks staging or production from FbAppConfig, and getInstance
 * builds the Retrofit proxy on it.
 */
package com.vallenix.android.module.prime_manual.api;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.essay.prime_manual.buy.UserManual;
import com.vallenix.android.essay.prime_manual.home.PrimeManualDetail;
import com.vallenix.android.module.prime_manual.home.PrimeManualExercise;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface PrimeManualKeApi {

	@GET("/primemanualreview/android/user_prime_manual_reviews/list")
	Observable<BaseRsp<List<UserManual>>> getUserPrimeManuals(@Query("tiku_prefix") String tiCourse);

	/**
	 * A POST with no body; the lecture goes in the path and question_id and type go in the query
	 * string.
	 */
	@POST("/primemanualreview/android/user_prime_manual_reviews/{lectureId}/chose_question")
	Observable<BaseRsp<Boolean>> selectManualQuestion(@Path("lectureId") long lectureId,
												   @Query("question_id") long questionId,
												   @Query("type") int type);

	@GET("/primemanualreview/android/user_prime_manual_reviews/{lectureId}/detail")
	Observable<BaseRsp<PrimeManualDetail>> getPrimeManualDetail(@Path("lectureId") long lectureId);

	@POST("/primemanualreview/android/user_prime_manual_reviews/{lectureId}/create_tiku_sheet_and_exercise")
	Observable<BaseRsp<PrimeManualExercise>> createManualExercise(@Path("lectureId") long lectureId);

	static PrimeManualKeApi getInstance() {
		return RetrofitFactory.getInstance().create(host, PrimeManualKeApi.class);
	}

	/**
	 * As an interface field this is implicitly static final, so it is computed once when the
	 * interface is initialized; a later change to the test-environment flag does not change it.
	 */
	String host = UrlScheme.getScheme() + (FbAppConfig.getInstance().isTestEnvironment() ? "keapi.staging.example" : "keapi.service.example");
}
