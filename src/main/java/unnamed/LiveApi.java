package unnamed;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.retrofit.data.BaseRsp;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The live lecture service of the practice class: one episode with its media type and live state. */
public interface LiveApi {

    static LiveApi get() {
        return RetrofitFactory.getInstance().create(ApiHost.getHost(), LiveApi.class);
    }

    /** bizType/bizId name what the episode is watched for (a lecture id, 0 when none). */
    @GET("/android/{keCourse}/v3/episodes/{episodeId}/info")
    Observable<BaseRsp<Episode>> getEpisode(@Path("keCourse") String keCourse,
                                            @Path("episodeId") long episodeId,
                                            @Query("biz_type") int bizType,
                                            @Query("biz_id") long bizId);
}
