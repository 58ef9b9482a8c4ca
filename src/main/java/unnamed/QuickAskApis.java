package unnamed;

import com.vallenix.android.question.common.extra_service.quick_ask.QuickAskQuestion;
import com.vallenix.android.retrofit.data.BaseRsp;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

/** The quick-ask calls of the solution screens (the asked question, with the user's answer). */
public interface QuickAskApis {

    static QuickAskApis api() {
        String host = ApiHost.getBaseUrl();
        return RetrofitFactory.getInstance().create(host.endsWith("/") ? host : host + "/", QuickAskApis.class);
    }

    @GET("primelecture/android/user_quick_questions/{askId}")
    Observable<BaseRsp<QuickAskQuestion>> getQuestion(@Path("askId") long askId);
}
