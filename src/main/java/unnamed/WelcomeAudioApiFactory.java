package unnamed;

import android.util.Log;

import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.setting.base.welcome.WelcomeAudioConfig;
import com.vallenix.android.setting.base.welcome.WelcomeAudioGroup;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The welcome-audio requests (the running activity, its audios, the user's choice) on the app's
 * server; each answer is requested on an io thread and delivered on the main thread.
 */
public final class WelcomeAudioApiFactory {

    private static final String TAG = "WelcomeAudioApi";
    private static final WelcomeAudioApiFactory INSTANCE = new WelcomeAudioApiFactory();

    /** The service under {@code <host>/android/welcome_audio/}. */
    interface Service {
        @GET("config")
        Observable<BaseRsp<WelcomeAudioConfig>> config();

        @GET("{activityId}/groups")
        Observable<BaseRsp<List<WelcomeAudioGroup>>> groups(@Path("activityId") long activityId);

        @FormUrlEncoded
        @POST("{activityId}/selection")
        Observable<BaseRsp<Boolean>> selection(@Path("activityId") long activityId,
                                               @Field("oldAudioId") long oldAudioId,
                                               @Field("newAudioId") long newAudioId);
    }

    private WelcomeAudioApiFactory() {
    }

    public static WelcomeAudioApiFactory get() {
        return INSTANCE;
    }

    private static Service service() {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl() + "/android/welcome_audio/", Service.class);
    }

    private static <T> Observable<T> scheduled(Observable<T> request) {
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The running welcome-audio activity (activity id 0: none). */
    public Observable<BaseRsp<WelcomeAudioConfig>> getConfig() {
        return scheduled(service().config());
    }

    /** The audios of activity {@code activityId}, by group. */
    public Observable<BaseRsp<List<WelcomeAudioGroup>>> getGroups(long activityId) {
        return scheduled(service().groups(activityId));
    }

    /**
     * Tells the server the user's choice changed from {@code oldAudioId} to {@code newAudioId} (0:
     * none). The choice is kept on the device either way, so a failure is only logged.
     */
    public Observable<BaseRsp<Boolean>> updateSelection(long activityId, long oldAudioId, long newAudioId) {
        return scheduled(service().selection(activityId, oldAudioId, newAudioId)
                .onErrorResumeNext((Throwable e) -> {
                    Log.w(TAG, "welcome audio selection not sent", e);
                    return Observable.empty();
                }));
    }
}
