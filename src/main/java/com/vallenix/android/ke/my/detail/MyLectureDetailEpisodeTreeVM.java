package com.vallenix.android.ke.my.detail;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.ke.api.KeApis;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.BaseObserver;
import com.vallenix.truman.data.BaseEpisode;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.PageCallback;
import unnamed.PagingViewModel;

/**
 * The episodes of one extra episode set of a lecture, page by page from the first (keyed by the
 * number loaded so far), and the set's episode count ({@link #getTotalInfo()}).
 */
public class MyLectureDetailEpisodeTreeVM extends PagingViewModel<Episode, Integer> {

    private final String kePrefix;
    private final long lectureId;
    private final long episodeSetId;
    private final MutableLiveData<Integer> totalInfo = new MutableLiveData<>();

    public MyLectureDetailEpisodeTreeVM(String kePrefix, long lectureId, long episodeSetId) {
        this.kePrefix = kePrefix;
        this.lectureId = lectureId;
        this.episodeSetId = episodeSetId;
    }

    /** The number of episodes in the set, as the server counts them. */
    public LiveData<Integer> getTotalInfo() {
        return totalInfo;
    }

    @Override
    protected Integer getInitialKey() {
        return 0;
    }

    @Override
    protected void loadData(Integer start, int pageSize, PageCallback<Episode> callback) {
        KeApis.get().getExtraEpisodes(kePrefix, lectureId, episodeSetId, start, -1, pageSize)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseRsp<List<Episode>>>() {
                    @Override
                    public void onSuccess(@NonNull BaseRsp<List<Episode>> rsp) {
                        totalInfo.setValue(rsp.getTotal());
                        callback.onLoaded(rsp.getData());
                    }

                    @Override
                    public void onFailed(int code, Throwable e) {
                        super.onFailed(code, e);
                        callback.onFailed(e);
                    }
                });
    }

    /** What of the episode was watched, as the player left it: its row shows it again. */
    public void updateEpisodeWatch(long episodeId, BaseEpisode.EpisodeWatch episodeWatch) {
        List<Episode> episodes = getData();
        for (int i = 0; i < episodes.size(); i++) {
            if (episodes.get(i).getId() == episodeId) {
                episodes.get(i).setEpisodeWatch(episodeWatch);
                replaceItem(i, episodes.get(i));
                return;
            }
        }
    }
}
