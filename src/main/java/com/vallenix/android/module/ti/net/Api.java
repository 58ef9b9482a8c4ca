package com.vallenix.android.module.ti.net;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Url;
import unnamed.RetrofitFactory;

/** The search service's other calls: reporting a click on a result to the url the result names. */
public class Api {
    private static final Api INSTANCE = new Api();

    interface Service {
        @GET
        Observable<ResponseBody> get(@Url String url);
    }

    public static Api getInstance() {
        return INSTANCE;
    }

    /** Calls the log url (relative ones on the search service); nothing when there is none. */
    public Observable<ResponseBody> sendLog(String logUrl) {
        if (logUrl == null || logUrl.isEmpty()) {
            return Observable.empty();
        }
        return RetrofitFactory.getInstance().create(ApiSearch.baseUrl + "/", Service.class).get(logUrl)
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(Observable.empty());
    }
}
