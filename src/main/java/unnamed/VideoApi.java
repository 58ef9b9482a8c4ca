package unnamed;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.ke.data.MediaMeta;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.truman.data.EpisodeMeta;
import com.vallenix.truman.data.Ticket;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Loads what the players need of an episode, handed on together keyed by the simple class names:
 * for the MP4 player the {@link Episode} and its media (one {@link MediaMeta} a format); for the
 * replay and live players the episode, its replay's {@link EpisodeMeta} and the user's
 * {@link Ticket} to its room.
 */
public final class VideoApi {

    interface Service {
        @GET("/android/{kePrefix}/episodes/{episodeId}")
        Observable<BaseRsp<Episode>> episode(@Path("kePrefix") String kePrefix, @Path("episodeId") long episodeId,
                                             @Query("biz_id") long bizId, @Query("biz_type") int bizType);

        @GET("/android/{kePrefix}/episodes/{episodeId}/mediafile/meta")
        Observable<BaseRsp<List<MediaMeta>>> mediaMetas(@Path("kePrefix") String kePrefix, @Path("episodeId") long episodeId,
                                                        @Query("biz_id") long bizId, @Query("biz_type") int bizType);

        @GET("/android/{kePrefix}/episodes/{episodeId}/replay/meta")
        Observable<BaseRsp<EpisodeMeta>> episodeMeta(@Path("kePrefix") String kePrefix, @Path("episodeId") long episodeId,
                                                     @Query("biz_id") long bizId, @Query("biz_type") int bizType);

        @GET("/android/{kePrefix}/episodes/{episodeId}/ticket")
        Observable<BaseRsp<Ticket>> ticket(@Path("kePrefix") String kePrefix, @Path("episodeId") long episodeId,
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

    public static Observable<Map<String, Object>> loadEpisodeDataById(String kePrefix, long episodeId, long bizId, int bizType) {
        Service service = RetrofitFactory.getInstance().create(ApiHost.getBaseUrl() + "/", Service.class);
        return service.episode(kePrefix, episodeId, bizId, bizType)
                .flatMap(rsp -> loadEpisodeData(kePrefix, rsp.getDataWhenSuccess()));
    }

    /** The replay's meta and the ticket of an episode the caller holds. */
    public static Observable<Map<String, Object>> loadEpisodeData(String kePrefix, Episode episode) {
        Service service = RetrofitFactory.getInstance().create(ApiHost.getBaseUrl() + "/", Service.class);
        return Observable.zip(service.episodeMeta(kePrefix, episode.getId(), episode.getBizId(), episode.getBizType()),
                service.ticket(kePrefix, episode.getId(), episode.getBizId(), episode.getBizType()),
                (meta, ticket) -> {
                    Map<String, Object> map = new HashMap<>();
                    map.put(Episode.class.getSimpleName(), episode);
                    map.put(EpisodeMeta.class.getSimpleName(), meta.getDataWhenSuccess());
                    map.put(Ticket.class.getSimpleName(), ticket.getDataWhenSuccess());
                    return map;
                });
    }

    /** An episode alone. */
    public static Observable<BaseRsp<Episode>> loadEpisodeInfo(String kePrefix, long episodeId, long bizId, int bizType) {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl() + "/", Service.class)
                .episode(kePrefix, episodeId, bizId, bizType);
    }

    /** The user's ticket to an episode's room. */
    public static Observable<BaseRsp<Ticket>> loadTicket(String kePrefix, long episodeId, long bizId, int bizType) {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl() + "/", Service.class)
                .ticket(kePrefix, episodeId, bizId, bizType);
    }
}
