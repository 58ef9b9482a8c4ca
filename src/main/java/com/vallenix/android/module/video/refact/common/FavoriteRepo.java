/*
 * Holds one episode's favorite state in an observable value and changes it on the server. Adding
 * or removing a favorite sets the state at once, then calls the API on the background scheduler.
 * If the call fails or the server answers false, the state is set back. loadFavoriteStatus fills
 * the state from the episode's extra info, and until any value is set, isFavorite reports false.
 */
package com.vallenix.android.module.video.refact.common;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.module.video.R;
import com.vallenix.android.module.video.data.EpisodeExtractInfo;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.exception.ApiException;
import com.vallenix.android.retrofit.observer.BaseObserver;

import unnamed.AppSchedulers;
import unnamed.ObservableValue;
import unnamed.VideoApis;

public class FavoriteRepo {

    public String episodeId;
    public long lectureId;
    public long userId;
    /**
     * Passed unchanged to every API call, together with episodeId and lectureId.
     */
    public int type;

    // 收藏的状态
    public ObservableValue<Boolean> favoriteState = new ObservableValue<>();

    public FavoriteRepo(String episodeId, long lectureId, long userId, int type) {
        this.episodeId = episodeId;
        this.lectureId = lectureId;
        this.userId = userId;
        this.type = type;
    }

    public void removeFavorite() {
        // Set before the request so observers see the change at once; onFailed turns it back to
        // true.
        favoriteState.setValue(false);
        // Subscribing and observing both use AppSchedulers.background(), so the callbacks and the
        // state reverts run on that scheduler, not on the caller's thread.
        VideoApis.get().disfavorEpisode(episodeId, lectureId, type).observeOn(AppSchedulers.background()).subscribeOn(AppSchedulers.background())
                .subscribe(new BaseObserver<BaseRsp<Boolean>>() {
                    @Override
                    public void onFailed(int code, Throwable error) {
                        super.onFailed(code, error);
                        favoriteState.setValue(true);
                    }

                    @Override
                    public void onSuccess(@NonNull BaseRsp<Boolean> resp) {
                        // A reply whose data is false is handled as a failure with code -1, so the
                        // state is reverted in the same way as for a request error.
                        if (!resp.getData()) {
                            onFailed(-1, new ApiException(resp.getMessage()));
                            return;
                        }
                        ToastUtils.showShort(R.string.episode_disfavor_ok);
                    }
                });
    }

    public void addFavorite() {
        // Optimistic like removeFavorite: observers see true at once, and onFailed sets false
        // again.
        favoriteState.setValue(true);
        VideoApis.get().favorEpisode(episodeId, userId, lectureId, type, userId)
                .observeOn(AppSchedulers.background())
                .subscribeOn(AppSchedulers.background())
                .subscribe(new BaseObserver<BaseRsp<Boolean>>() {

                    @Override
                    public void onFailed(int code, Throwable error) {
                        super.onFailed(code, error);
                        favoriteState.setValue(false);
                    }

                    @Override
                    public void onSuccess(@NonNull BaseRsp<Boolean> resp) {
                        if (!resp.getData()) {
                            onFailed(-1, new ApiException(resp.getMessage()));
                            return;
                        }
                        ToastUtils.showShort(R.string.episode_favor_ok);
                    }
                });
    }

    public boolean isFavorite() {
        // The value is null before any load or change, which counts as not favorite.
        if (favoriteState.getValue() == null) {
            return false;
        }
        return favoriteState.getValue();
    }

    public void loadFavoriteStatus() {
        VideoApis.get().getEpisodeExtractInfo(episodeId, lectureId, type)
                .observeOn(AppSchedulers.background()).subscribeOn(AppSchedulers.background())
                .subscribe(new BaseObserver<BaseRsp<EpisodeExtractInfo>>() {
                    @Override
                    public void onSuccess(@NonNull BaseRsp<EpisodeExtractInfo> resp) {
                        // An unsuccessful reply leaves the state unchanged, which means it is
                        // still null if nothing was set before.
                        if (!resp.isSuccess()) return;
                        favoriteState.setValue(resp.getData().isFavorite);
                    }
                });
    }
}
