package unnamed;

import com.vallenix.android.module.assistant.group.AssistantGroupSubject;
import com.vallenix.android.module.assistant.group.AssistantLink;
import com.vallenix.android.module.assistant.group.GroupHomeInfo;
import com.vallenix.android.module.assistant.group.Province;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The assistant group (study group with an instructor) services under {@code /android/v1/assistant/}
 * on the app's host ({@link ApiHost}): the subjects, a subject's group home, the provinces and the
 * link that joins the group. Requests run on the io threads and answer on the main thread.
 */
public class AssistantApi {

    private static final AssistantApi INSTANCE = new AssistantApi();

    public interface Service {
        @GET("group/subjects")
        Observable<BaseRsp<List<AssistantGroupSubject>>> getSubjects();

        @GET("group/home")
        Observable<BaseRsp<GroupHomeInfo>> getHomeInfo(@Query("subject_id") long subjectId);

        @GET("group/provinces")
        Observable<BaseRsp<List<Province>>> getProvinces();

        @GET("group/link")
        Observable<BaseRsp<AssistantLink>> getLink(@Query("channel_id") long channelId,
                                                   @Query("poster_id") long posterId);

        @GET("group/link")
        Observable<BaseRsp<AssistantLink>> getProvinceLink(@Query("channel_id") long channelId,
                                                           @Query("poster_id") long posterId,
                                                           @Query("province_id") long provinceId);
    }

    public static AssistantApi getInstance() {
        return INSTANCE;
    }

    private Service service() {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl() + "/android/v1/assistant/", Service.class);
    }

    private static <T> Observable<T> onMain(Observable<T> call) {
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseRsp<List<AssistantGroupSubject>>> getSubjects() {
        return onMain(service().getSubjects());
    }

    public Observable<BaseRsp<GroupHomeInfo>> getHomeInfo(long subjectId) {
        return onMain(service().getHomeInfo(subjectId));
    }

    public Observable<BaseRsp<List<Province>>> getProvinces() {
        return onMain(service().getProvinces());
    }

    /** The link that joins the group of a channel and poster, for any province. */
    public Observable<BaseRsp<AssistantLink>> getLink(long channelId, long posterId) {
        return onMain(service().getLink(channelId, posterId));
    }

    /** The link that joins the group of a channel and poster for the chosen province. */
    public Observable<BaseRsp<AssistantLink>> getProvinceLink(long channelId, long posterId, long provinceId) {
        return onMain(service().getProvinceLink(channelId, posterId, provinceId));
    }
}
