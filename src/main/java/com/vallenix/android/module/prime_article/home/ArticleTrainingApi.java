/*
 * Fetches one user's article training task detail by task id, wrapped in BaseRsp. getInstance
 * chooses the host and the base path together: test builds use
 * keapi.staging.example/primelecture4/, other builds keapi.service.example/primelecture/.
 */
package com.vallenix.android.module.prime_article.home;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.retrofit.data.BaseRsp;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface ArticleTrainingApi {

    /**
     * No leading slash, so the path is appended after primelecture4/ or primelecture/.
     */
    @GET("android/user_article_trainings/user_task")
    Observable<BaseRsp<TrainingTaskDetail>> getTaskDetail(@Query("user_task_id") long taskId);

    static ArticleTrainingApi getInstance() {
        String host = UrlScheme.getScheme() + (FbAppConfig.getInstance().isTestEnvironment() ? "keapi.staging.example/primelecture4/" : "keapi.service.example/primelecture/");
        return RetrofitFactory.getInstance().create(host, ArticleTrainingApi.class);
    }
}
