package unnamed;

import com.vallenix.android.module.offlinejingpinban.ask.data.OfflineAskAddItemModel;
import com.vallenix.android.module.offlinejingpinban.ask.data.OfflineAskCommentModel;
import com.vallenix.android.module.offlinejingpinban.ask.data.OfflineAskDetail;
import com.vallenix.android.module.offlinejingpinban.ask.data.OfflineAskListItem;
import com.vallenix.android.module.offlinejingpinban.ask.data.OfflineAskSummary;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The ask-a-teacher service of an offline prime lecture, on the app's host ({@link ApiHost}) under
 * {@code /primelecture/android/offline/asks}; requests run on the io threads and answer on the
 * main thread.
 */
public class OfflineAskApi {

    private static final OfflineAskApi INSTANCE = new OfflineAskApi();

    public interface Service {
        @GET("/primelecture/android/offline/asks/summary")
        Observable<BaseRsp<OfflineAskSummary>> getAskSummary(@Query("userPrimeLectureId") long userPrimeLectureId);

        @GET("/primelecture/android/offline/asks")
        Observable<BaseRsp<List<OfflineAskListItem>>> listAsks(@Query("userPrimeLectureId") long userPrimeLectureId,
                @Query("answered") boolean answered, @Query("start") int start, @Query("len") int len);

        @GET("/primelecture/android/offline/asks/{askId}")
        Observable<BaseRsp<OfflineAskDetail>> getAskDetail(@Path("askId") long askId);

        @POST("/primelecture/android/offline/asks/items")
        Observable<BaseRsp<Boolean>> addAskItem(@Body OfflineAskAddItemModel item);

        @POST("/primelecture/android/offline/asks/comment")
        Observable<BaseRsp<Boolean>> commentAsk(@Body OfflineAskCommentModel comment);
    }

    public static OfflineAskApi getInstance() {
        return INSTANCE;
    }

    public Service getService() {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl(), Service.class);
    }

    /** How many asks the user has and has left, and the subjects they may ask in. */
    public Observable<BaseRsp<OfflineAskSummary>> getAskSummary(long userPrimeLectureId) {
        return onMain(getService().getAskSummary(userPrimeLectureId));
    }

    /**
     * The user's asks in the lecture (the list pages hand its id in), answered or still waiting:
     * len of them from start, the latest first.
     */
    public Observable<BaseRsp<List<OfflineAskListItem>>> listAsks(long userPrimeLectureId, boolean answered, int start, int len) {
        return onMain(getService().listAsks(userPrimeLectureId, answered, start, len));
    }

    public Observable<BaseRsp<OfflineAskDetail>> getAskDetail(long askId) {
        return onMain(getService().getAskDetail(askId));
    }

    /** A follow-up question to an answered ask; answers whether it was taken. */
    public Observable<BaseRsp<Boolean>> addAskItem(OfflineAskAddItemModel item) {
        return onMain(getService().addAskItem(item));
    }

    /** Rates the teacher's answers of an ask (which also ends it); answers whether it was taken. */
    public Observable<BaseRsp<Boolean>> commentAsk(OfflineAskCommentModel comment) {
        return onMain(getService().commentAsk(comment));
    }

    private static <T> Observable<T> onMain(Observable<T> request) {
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
