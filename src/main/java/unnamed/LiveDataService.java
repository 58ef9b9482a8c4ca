package unnamed;

import com.vallenix.android.retrofit.data.BaseRsp;
import com.google.gson.JsonElement;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/** The live room's stored data: where a slide page's strokes are, and the strokes themselves. */
public interface LiveDataService {

    static LiveDataService getApi() {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl() + "/", LiveDataService.class);
    }

    @GET("/android/episodes/{episodeId}/strokes/url")
    Observable<BaseRsp<StrokeDataUrl>> getStrokeDataUrl(@Path("episodeId") long episodeId,
                                                        @Query("page_index") int pageIndex,
                                                        @Query("biz_id") long bizId, @Query("biz_type") int bizType);

    @GET
    Observable<BaseRsp<List<JsonElement>>> getStrokeData(@Url String url);

    class StrokeDataUrl {
        public String url;
    }
}
