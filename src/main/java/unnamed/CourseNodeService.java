package unnamed;

import com.vallenix.android.business.ke.data.EpisodeNode;
import com.vallenix.android.business.ke.data.NodeWrapper;
import com.vallenix.android.retrofit.data.BaseRsp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** A course's episodes: one episode, and the tree of nodes around it (its lecture's episodes, delivered on the main thread). */
public final class CourseNodeService {
    private static final CourseNodeService INSTANCE = new CourseNodeService();

    interface Api {
        @GET("/android/{kePrefix}/episodes/{episodeId}")
        Observable<BaseRsp<com.vallenix.android.business.ke.data.Episode>> episode(@Path("kePrefix") String kePrefix,
                                                                                 @Path("episodeId") long episodeId,
                                                                                 @Query("biz_id") long bizId,
                                                                                 @Query("biz_type") int bizType);

        @GET("/android/{kePrefix}/v3/episodes/{episodeId}/nodes")
        Observable<BaseRsp<NodeWrapper<EpisodeNode>>> episodeNodes(@Path("kePrefix") String kePrefix,
                                                                   @Path("episodeId") long episodeId,
                                                                   @Query("biz_id") long bizId,
                                                                   @Query("biz_type") int bizType);
    }

    private CourseNodeService() {
    }

    public static CourseNodeService getInstance() {
        return INSTANCE;
    }

    /** One episode, as it opens (its media type, play status and what it supports). */
    public Observable<BaseRsp<com.vallenix.android.business.ke.data.Episode>> getEpisode(String kePrefix, long episodeId, long bizId, int bizType) {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl() + "/", Api.class)
                .episode(kePrefix, episodeId, bizId, bizType);
    }

    public Observable<BaseRsp<NodeWrapper<EpisodeNode>>> getEpisodeNodes(String kePrefix, long episodeId, long bizId, int bizType) {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl() + "/", Api.class)
                .episodeNodes(kePrefix, episodeId, bizId, bizType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
