package unnamed;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.play.page.mp4.Mp4TopBar;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.BaseObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The player's favourite button: adds the episode to the user's favourite episodes or takes it out. */
public class FavoritePresenter {

    interface Api {
        @POST("/android/{kePrefix}/user/favorites/lectures/{bizId}/episodes/{episodeId}")
        Observable<BaseRsp<Boolean>> favor(@Path("kePrefix") String kePrefix, @Path("episodeId") long episodeId,
                                           @Path("bizId") long bizId, @Query("biz_type") int bizType);

        @POST("/android/{kePrefix}/user/favorites/episodes/batch_delete")
        Observable<BaseRsp<Boolean>> disfavor(@Path("kePrefix") String kePrefix, @Query("episode_ids") String episodeIds,
                                              @Query("delete_all") int deleteAll);
    }

    private final FbActivity activity;
    private final Mp4TopBar topBar;
    private final String keCourse;
    private final long episodeId;
    private final long bizId;
    private final int bizType;
    private boolean favorite;

    public FavoritePresenter(FbActivity activity, Mp4TopBar topBar, String keCourse, long episodeId, long bizId, int bizType) {
        this.activity = activity;
        this.topBar = topBar;
        this.keCourse = keCourse;
        this.episodeId = episodeId;
        this.bizId = bizId;
        this.bizType = bizType;
    }

    /** The episode's state as the server holds it, shown on the bar. */
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
        topBar.setFavorite(favorite);
    }

    public void toggle() {
        Api api = RetrofitFactory.getInstance().create(ApiHost.getBaseUrl() + "/", Api.class);
        boolean want = !favorite;
        (want ? api.favor(keCourse, episodeId, bizId, bizType) : api.disfavor(keCourse, String.valueOf(episodeId), 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseRsp<Boolean>>(activity) {
                    @Override
                    public void onSuccess(BaseRsp<Boolean> rsp) {
                        favorite = want;
                        topBar.setFavorite(favorite);
                        ToastUtils.show(favorite ? "已收藏" : "已取消收藏");
                    }
                });
    }
}
