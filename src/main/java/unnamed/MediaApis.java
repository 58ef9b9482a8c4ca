package unnamed;

import com.vallenix.android.business.ke.data.MediaMeta;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** An episode's media encodings, fetched on the caller's thread. */
public interface MediaApis {

    static MediaApis getInstance() {
        return RetrofitFactory.get().create(ApiHost.getBaseUrl(), MediaApis.class);
    }

    @GET("/android/{kePrefix}/episodes/{episodeId}/mediafile/meta")
    ApiCall<BaseRsp<List<MediaMeta>>> getMediaMeta(@Path("kePrefix") String kePrefix,
                                                   @Path("episodeId") long episodeId,
                                                   @Query("lecture_id") long lectureId,
                                                   @Query("biz_type") int bizType,
                                                   @Query("biz_id") long bizId);
}
