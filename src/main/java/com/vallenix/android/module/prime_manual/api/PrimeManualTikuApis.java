/*
 * Declares question-bank endpoints for the prime manual flow: paper and question solutions, the
 * key-point category tree, and paged question and paper lists filtered by parameters. The caller
 * supplies the course segment of each path, while getHost hands RetrofitFactory whatever
 * CourseConfig.getTiCourse() returns as the base. Every path begins with /android/, so it resolves
 * from the root of that base's host.
 */
package com.vallenix.android.module.prime_manual.api;

import com.vallenix.android.module.prime_manual.select.paper.list.PaperPage;
import com.vallenix.android.module.prime_manual.select.question.list.QuestionPage;
import com.vallenix.android.module.shenlun.questions.ShenlunCategory;
import com.vallenix.android.question.common.data.shenlun.question.PaperSolution;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import io.reactivex.Observable;
import unnamed.CourseConfig;
import unnamed.RetrofitFactory;

public interface PrimeManualTikuApis {

	@GET("/android/{tiCourse}/solution/papers/{paperId}")
	Observable<PaperSolution> getPaper(@Path("tiCourse") String tiCourse, @Path("paperId") long paperId);

	@GET("/android/{tiCourse}/solution/questions/{questionId}")
	Observable<PaperSolution> getQuestion(@Path("tiCourse") String tiCourse, @Path("questionId") long questionId);

	/**
	 * Filters arrive as an Integer-valued map, and each entry becomes one query pair.
	 */
	@GET("/android/{tiCourse}/manual-rule/categories/v2")
	Observable<List<ShenlunCategory>> getPrimeKeyPointTree(@Path("tiCourse") String tiCourse, @QueryMap Map<String, Integer> params);

	@GET("/android/{tiCourse}/manual-rule/question-list")
	Observable<QuestionPage> getQuestionList(@Path("tiCourse") String tiCourse, @QueryMap Map<String, Integer> params);

	/**
	 * Paged by toPage and pageSize and filtered by a single questionType, all sent as query
	 * values.
	 */
	@GET("/android/{tiCourse}/manual-rule/paper-list")
	Observable<PaperPage> getPaperList(@Path("tiCourse") String tiCourse, @Query("questionType") int questionType, @Query("toPage") int toPage, @Query("pageSize") int pageSize);

	/**
	 * Serves as the Retrofit base; the course still has to be passed again as the tiCourse path
	 * value on each call.
	 */
	static String getHost() {
		return CourseConfig.getTiCourse();
	}

	static PrimeManualTikuApis getInstance() {
		return RetrofitFactory.getInstance().create(getHost(), PrimeManualTikuApis.class);
	}

}
