/*
 * Declares Retrofit endpoints for article trainings: the user's training list, one training's
 * detail and syllabus, and single phase and task details. create() uses version 2.
 * createForVersion passes the version to RetrofitFactory.getInstance and picks the test or
 * production base, whose last path segment differs between the two.
 */
package com.vallenix.android.module.article_training;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.module.article_training.home.data.ArticleTrainingDetail;
import com.vallenix.android.module.article_training.home.data.ArticleTrainingSummary;
import com.vallenix.android.module.article_training.home.data.TrainingPhaseDetail;
import com.vallenix.android.module.article_training.home.data.TrainingTaskDetail;
import com.vallenix.android.module.article_training.home.plan.TrainingPlan;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface KeApis {
	static KeApis create() {
		return createForVersion(2);
	}

	static KeApis createForVersion(int version) {
		// The paths below have no leading slash, so Retrofit appends them after this base path.
		// android/user_article_trainings thus lands under the service segment, while a leading
		// slash would drop that segment.
		String host = UrlScheme.getScheme() +
				(FbAppConfig.getInstance().isTestEnv() ? "keapi.app-test.example/primelecture4/" :
						"keapi.app.example/primelecture/");
		return RetrofitFactory.getInstance(version).create(host, KeApis.class);
	}

	@GET("android/user_article_trainings")
	Observable<BaseRsp<List<ArticleTrainingSummary>>> getArticleTrainings(@QueryMap Map<String, String> params);

	@GET("android/user_article_trainings/detail")
	Observable<BaseRsp<ArticleTrainingDetail>> getArticleTrainingDetail(@Query("user_article_training_id") long trainingId);

	@GET("android/user_article_trainings/syllabus")
	Observable<BaseRsp<TrainingPlan>> getTrainingPlan(@Query("user_article_training_id") long trainingId);

	@GET("android/user_article_trainings/user_phase")
	Observable<BaseRsp<TrainingPhaseDetail>> getTrainingPhaseDetail(@Query("user_phase_id") long userPhaseId);

	@GET("android/user_article_trainings/user_task")
	Observable<BaseRsp<TrainingTaskDetail>> getTrainingTaskDetail(@Query("user_task_id") long userTaskId);
}
