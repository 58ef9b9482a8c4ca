/*
 * Pages the episode items for a download-selection list, starting from optional preloaded episodes
 * and then fetching more through the EpisodeFetcher. setEpisodes turns episodes into items up
 * front. loadPage serves page one from those items, or merges them with the first fetched page,
 * and each offset advances by the number of items the previous page returned. buildItems gives
 * status 2 to each episode already found in EpisodeDownloads under kePrefix. Paging stops once
 * there is no data source.
 */
package com.vallenix.android.ke.fragment.select;

import androidx.annotation.NonNull;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.BaseObserver;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.DownloadSelectAdapter;
import unnamed.EpisodeDownloads;
import unnamed.PageCallback;
import unnamed.PagingViewModel;

public class DownloadSelectVM extends PagingViewModel<DownloadSelectAdapter.Item, Integer> {
    /**
     * Preloaded items from setEpisodes. They are null until it is called and are read only for the
     * page whose offset is 0.
     */
    public List<DownloadSelectAdapter.Item> episodes;
    public DownloadSelectFragment.EpisodeFetcher dataSource;
    public String kePrefix;

    public DownloadSelectVM(String kePrefix, DownloadSelectFragment.EpisodeFetcher dataSource) {
        this.kePrefix = kePrefix;
        this.dataSource = dataSource;
    }

    @Override
    public boolean hasNextPage(List<DownloadSelectAdapter.Item> allItems, List<DownloadSelectAdapter.Item> page, int pageSize) {
        // Adds to the base check that a data source exists, since without one loadPage can deliver
        // at most the preloaded first page.
        return super.hasNextPage(allItems, page, pageSize)
                && dataSource != null;
    }

    public void setEpisodes(List<Episode> episodes) {
        this.episodes = buildItems(episodes);
    }

    public List<DownloadSelectAdapter.Item> buildItems(List<Episode> episodes) {
        List<DownloadSelectAdapter.Item> items = new ArrayList<>();
        // Null or empty input gives an empty list rather than null.
        if (CollectionUtils.isEmpty(episodes)) {
            return items;
        }
        for (Episode episode : episodes) {
            DownloadSelectAdapter.Item item = new DownloadSelectAdapter.Item(episode);
            if (EpisodeDownloads.find(kePrefix, episode.getId()) != null) {
                item.setStatus(2);
            }
            items.add(item);
        }

        return items;
    }

    @Override
    public Integer getInitialKey() {
        return 0;
    }

    @Override
    public Integer getNextKey(Integer integer, List<DownloadSelectAdapter.Item> list) {
        // The key is an item offset. A page of 20 loaded at key 0 gives key 20, and a first page
        // of 5 preloaded plus 20 fetched gives 25.
        return integer + list.size();
    }

    @Override
    public void loadPage(Integer offset, int size, final PageCallback<DownloadSelectAdapter.Item> callback) {
        final int originalOffset = offset;
        // The first page is served from the preloaded episodes when they fill it
        if (!CollectionUtils.isEmpty(episodes)) {
            if (offset == 0)
            {
                // With 25 preloaded items and a page size of 20, all 25 are delivered at once, so
                // a first page can be larger than size.
                if (episodes.size() >= size) {
                    callback.onLoaded(episodes);
                    return;
                }
                // Otherwise the fetch skips the preloaded ones: with 5 preloaded and size 20 it
                // asks for offset 5.
                offset = episodes.size();
            }
        }

        if (this.dataSource == null) {
            // Without a data source only a first page with preloaded episodes is delivered.
            if (originalOffset == 0 && !CollectionUtils.isEmpty(episodes)) {
                callback.onLoaded(episodes);
            }
            return;
        }
        this.dataSource.fetch(3, offset, size).subscribe(new BaseObserver<BaseRsp<List<Episode>>>() {
            @Override
            public void onSuccess(@NonNull BaseRsp<List<Episode>> baseRsp) {
                List<DownloadSelectAdapter.Item> result = new ArrayList<DownloadSelectAdapter.Item>();
                // originalOffset, not the shifted offset, tells whether this is the first page,
                // which must lead with the preloaded items.
                if (originalOffset == 0 && !CollectionUtils.isEmpty(episodes)) {
                    result.addAll(episodes);
                }
                if (!CollectionUtils.isEmpty(baseRsp.getData())) {
                    result.addAll(buildItems(baseRsp.getData()));
                }
                callback.onLoaded(result);
            }

            @Override
            public void onFailed(int errorType, Throwable error) {
                super.onFailed(errorType, error);
                callback.onFailed(error);
            }
        });
    }

    public List<DownloadSelectAdapter.Item> getItems() {
        // Returns null until the paging data holds a value.
        if (getPageData() == null || getPageData().getValue() == null) {
            return null;
        }
        return getPageData().getValue().items;
    }
}
