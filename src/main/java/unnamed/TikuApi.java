package unnamed;

import com.vallenix.android.business.ke.data.PrefixEpisode;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** Episodes linked to question-bank items, fetched on the caller's thread. */
public interface TikuApi {

    /** Keyed by tiku id, then by the episode's index within that item. */
    @GET("/android/{kePrefix}/v3/episodes/tiku_episodes_with_multi_type")
    ApiCall<BaseRsp<Map<Integer, Map<Integer, PrefixEpisode>>>> getTikuEpisodes(
            @Path("kePrefix") String kePrefix,
            @Query("tiku_prefix") String tikuPrefix,
            @Query("tiku_ids") String tikuIds,
            @Query("tiku_type") int tikuType);
}
