/*
 * Caches search statuses per city code and answers per-course lookups from that cache.
 * fetchStatuses returns the cached list at once for a known city; otherwise it requests the list,
 * stores the response data and then calls the consumer. getStatus only reads the cache, so it
 * returns null until a fetch for that city has succeeded. The cache is a plain HashMap held by a
 * lazily created singleton.
 */
package com.vallenix.android.ti.search.home;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.ti.search.model.SearchStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java.util.function.Consumer;
import unnamed.SearchStatusApi;

public class SearchStatusManager {

    public static SearchStatusManager instance;

    /**
     * Double-checked creation under the class lock hands every caller one shared instance.
     */
    public static SearchStatusManager getInstance() {
        if (instance == null) {
            synchronized (SearchStatusManager.class) {
                if (instance == null){
                    instance = new SearchStatusManager();
                }
            }
        }
        return instance;
    }

    public Map<String, List<SearchStatus>> statusMap = new HashMap<>();

    public SearchStatus getStatus(String cityCode, String tiCourse) {
        return findStatus(cityCode, tiCourse);
    }

    public final SearchStatus findStatus(String cityCode, String tiCourse) {
        // A city never cached and a city cached with a null list both give null. Otherwise the
        // first entry whose tiCourse equals the argument wins, and each entry's tiCourse must be
        // non-null.
        if (statusMap.containsKey(cityCode)) {
            List<SearchStatus> list = statusMap.get(cityCode);
            if (list == null) {
                return null;
            }
            for (SearchStatus status : list) {
                if (status.tiCourse.equals(tiCourse)) {
                    return status;
                }
            }
        }
        return null;
    }

    public void fetchStatuses(FbActivity activity, String cityCode, Consumer<List<SearchStatus>> consumer) {
        // containsKey is checked rather than the value, so a city cached with a null list is
        // answered with null instead of being fetched again.
        if (statusMap.containsKey(cityCode)) {
            // quick callback with existing data
            consumer.accept(statusMap.get(cityCode));
            return;
        } else {
            // fetch data from network and then callback
            SearchStatusApi.getInstance().getSearchStatuses(cityCode).subscribe(new ApiObserverNew<BaseRsp<List<SearchStatus>>>(activity) {
                @Override
                public void onFailed(Throwable e) {
                    // On failure nothing is cached and the consumer is never called, so a later
                    // call for the same city requests it again.
                    super.onFailed(e);
                }

                @Override
                public void onSuccess(BaseRsp<List<SearchStatus>> listBaseRsp) {
                    // The data is cached before the consumer runs, so getStatus calls made from
                    // inside the consumer already see it.
                    cacheStatuses(cityCode, listBaseRsp.getData());
                    consumer.accept(listBaseRsp.getData());
                }
            });
        }
    }

    public final void cacheStatuses(String cityCode, List<SearchStatus> listBaseRsp) {
        statusMap.put(cityCode, listBaseRsp);
    }


}
