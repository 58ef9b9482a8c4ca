/*
 * Loads the favorite episodes of one course set through the paging base class, using an item
 * offset as the page key. Each successful page load also posts the server's reported total into
 * selectedCountLiveData, which the fragment forwards to its adapter.
 */
package com.vallenix.android.ke.favorite.list;

import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.ke.api.KeApis;
import com.vallenix.android.ke.data.SelectableEpisode;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

import java.util.List;

import unnamed.PageCallback;
import unnamed.PagingViewModel;

public class EpisodeListViewModel extends PagingViewModel<SelectableEpisode, Integer> {

    public MutableLiveData<Integer> selectedCountLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> getSelectedCountLiveData() {
        return selectedCountLiveData;
    }

    public String courseSetPrefix;

    public EpisodeListViewModel(String courseSetPrefix, String keCourseSetShotName) {
        this.courseSetPrefix = courseSetPrefix;
    }

    @Override
    public Integer getInitialKey() {
        return 0;
    }

    @Override
    public Integer computeNextKey(Integer lastKey, List<SelectableEpisode> data) {
        // The next key is the offset just after this page: key 0 with 20 items gives 20. A null
        // page leaves the key unchanged.
        return lastKey + (data != null ? data.size() : 0);
    }

    @Override
    public void loadData(Integer identity, int size, PageCallback<SelectableEpisode> callback) {
        KeApis.get().listFavoriteEpisodes(courseSetPrefix, identity, size)
                .subscribe(new ApiObserverNew<BaseRsp<List<SelectableEpisode>>>() {
                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        // Failures are passed on to the paging callback after the observer's
                        // default handling runs.
                        callback.onFailed(e);
                    }

                    @Override
                    public void onSuccess(BaseRsp<List<SelectableEpisode>> listBaseRsp) {
                        // postValue can be called off the main thread. The value published is the
                        // server total, not the size of this page.
                        getSelectedCountLiveData().postValue(listBaseRsp.getTotal());
                        callback.onLoaded(listBaseRsp.getData());
                    }
                });
    }

}
