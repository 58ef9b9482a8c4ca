package unnamed;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.ke.data.MediaMeta;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Loads what the MP4 player needs of an episode: the episode and its media (one entry a format),
 * handed on together keyed by the simple class names of {@link Episode} and {@link MediaMeta}.
 */
public final class VideoApi {

    interface Service {
        @GET("/android/{kePrefix}/episodes/{episodeId}")
        Observable<BaseRsp<Episode>> episode(@Path("kePrefix") String kePrefix, @Path("episodeId") long episodeId,
                                             @Query("biz_id") long bizId, @Query("biz_type") int bizType);

        @GET("/android/{kePrefix}/episodes/{episodeId}/mediafile/meta")
        Observable<BaseRsp<List<MediaMeta>>> mediaMetas(@Path("kePrefix") String kePrefix, @Path("episodeId") long episodeId,
                                                        @Query("biz_id") long bizId, @Query("biz_type") int bizType);
    }

    private VideoApi() {
    }

    public static Observable<Map<String, Object>> loadEpisode(String kePrefix, long episodeId, long bizId, int bizType) {
        Service service = RetrofitFactory.getInstance().create(ApiHost.getBaseUrl() + "/", Service.class);
        return Observable.zip(service.episode(kePrefix, episodeId, bizId, bizType),
                service.mediaMetas(kePrefix, episodeId, bizId, bizType),
                (episode, metas) -> {
                    Map<String, Object> map = new HashMap<>();
                    map.put(Episode.class.getSimpleName(), episode.getDataWhenSuccess());
                    map.put(MediaMeta.class.getSimpleName(), metas.getDataWhenSuccess());
                    return map;
                });
    }
}
