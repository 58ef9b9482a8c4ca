package unnamed;

import android.app.Activity;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Loads the lecture episodes that explain question-bank items (papers, questions) of one kind:
 * {@link #onEpisodesLoaded} gets them by item id, {@link #onFinish} follows whether or not any came.
 */
public class VideoEpisodeLoader {

    private final String kePrefix;
    private final int tikuType;
    private final int[] ids;

    public VideoEpisodeLoader(String kePrefix, int tikuType, int[] ids) {
        this.kePrefix = kePrefix;
        this.tikuType = tikuType;
        this.ids = ids;
    }

    public void load(Activity activity) {
        StringBuilder joined = new StringBuilder();
        for (int id : ids) {
            joined.append(joined.length() == 0 ? "" : ",").append(id);
        }
        RetrofitFactory.getInstance().create(ApiHost.getBaseUrl(), Service.class)
                .getEpisodes(kePrefix, joined.toString(), tikuType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    Map<Integer, Episode> byId = rsp.getData() == null ? null : rsp.getData().get(tikuType);
                    onEpisodesLoaded(byId == null ? new HashMap<>() : new HashMap<>(byId));
                    onFinish();
                }, e -> onFinish());
    }

    protected void onEpisodesLoaded(HashMap<Integer, Episode> result) {
    }

    public void onFinish() {
    }

    interface Service {
        @GET("/android/{kePrefix}/v3/episodes/tiku_episodes_with_multi_type")
        Observable<BaseRsp<Map<Integer, Map<Integer, Episode>>>> getEpisodes(@Path("kePrefix") String kePrefix,
                                                                            @Query("tiku_ids") String tikuIds,
                                                                            @Query("tiku_type") int tikuType);
    }
}
