package com.vallenix.android.module.video.refact.common;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.BaseRspObserver;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import unnamed.ApiHost;
import unnamed.RetrofitFactory;

/** The episode a player shows, and whether it is among the user's favourite episodes. */
public class EpisodeViewModel extends ViewModel {

    /** How many of the user's favourite episodes are looked through. */
    private static final int FAVORITES_LEN = 1000;

    interface Service {
        @GET("/android/{kePrefix}/user/favorites/episodes")
        Observable<BaseRsp<List<Episode>>> favorites(@Path("kePrefix") String kePrefix, @Query("start") int start,
                                                     @Query("len") int len);
    }

    public final String kePrefix;
    public final long bizId;
    public final int bizType;
    public final Episode episode;
    public final MutableLiveData<Boolean> favoriteState = new MutableLiveData<>();

    /** Makes the model for one episode. */
    public static class Factory implements ViewModelProvider.Factory {
        private final String kePrefix;
        private final long bizId;
        private final int bizType;
        private final Episode episode;

        public Factory(String kePrefix, long bizId, int bizType, Episode episode) {
            this.kePrefix = kePrefix;
            this.bizId = bizId;
            this.bizType = bizType;
            this.episode = episode;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new EpisodeViewModel(kePrefix, bizId, bizType, episode);
        }
    }

    public EpisodeViewModel(String kePrefix, long bizId, int bizType, Episode episode) {
        this.kePrefix = kePrefix;
        this.bizId = bizId;
        this.bizType = bizType;
        this.episode = episode;
    }

    /** Looks the episode up among the user's favourite episodes; the answer goes to favoriteState. */
    public void loadFavorite() {
        RetrofitFactory.getInstance().create(ApiHost.getBaseUrl() + "/", Service.class)
                .favorites(kePrefix, 0, FAVORITES_LEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRspObserver<List<Episode>>() {
                    @Override
                    public void onSuccess(List<Episode> favorites) {
                        boolean favorite = false;
                        for (Episode e : favorites) {
                            favorite |= e.getId() == episode.getId();
                        }
                        favoriteState.setValue(favorite);
                    }
                });
    }
}
