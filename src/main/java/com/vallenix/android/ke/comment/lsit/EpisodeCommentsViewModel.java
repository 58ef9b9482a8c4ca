/*
 * Pages an episode's comments from the server by offset, starting at 0, and puts the adapter's
 * header item at the front of the first page. loadPage fetches pageSize comments from the given
 * offset, passes them to the paging callback and then reports the response's total through
 * totalCountCallback. getNextKey turns each received page into the next offset and leaves out the
 * header. Failures are forwarded to the callback so that the paging base class can react to them.
 */
package com.vallenix.android.ke.comment.lsit;

import com.vallenix.android.ke.data.EpisodeComment;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

import java.util.List;

import unnamed.EpisodeCommentAdapter;
import com.vallenix.android.ke.api.KeApis;
import unnamed.PageCallback;
import unnamed.PagingViewModel;
import java.util.function.Consumer;

public class EpisodeCommentsViewModel extends PagingViewModel<EpisodeComment, Integer> {
    public final long episodeId;
    public final String kePrefix;
    /**
     * May be null, and loadPage checks it before each call.
     */
    public final Consumer<Integer> totalCountCallback;

    public EpisodeCommentsViewModel(String kePrefix, long episodeId, Consumer<Integer> totalCountCallback) {
        this.kePrefix = kePrefix;
        this.episodeId = episodeId;
        this.totalCountCallback = totalCountCallback;
    }

    public static Consumer getTotalCountCallback(EpisodeCommentsViewModel model) {
        return model.totalCountCallback;
    }

    @Override
    public Integer getInitialKey() {
        return 0;
    }

    @Override
    public Integer getNextKey(Integer num, List<EpisodeComment> list) {
        // The next offset is the current offset plus the size of the page received, not counting
        // the header item. Offset 20 with 10 items gives 30. An empty page repeats the same offset.
        int header = (num.intValue() == 0 && !list.isEmpty() && list.get(0) == EpisodeCommentAdapter.HEADER_ITEM) ? 1 : 0;
        // On the first page, 10 comments plus the header make a list of 11, so the next offset is
        // 0 + 11 - 1 = 10.
        return Integer.valueOf(num.intValue() + list.size() - header);
    }

    @Override
    public void loadPage(Integer offset, int pageSize, PageCallback<EpisodeComment> callback) {
        KeApis.get().getComments(this.kePrefix, this.episodeId, offset, pageSize).subscribe(new ApiObserverNew<BaseRsp<List<EpisodeComment>>>() {
            @Override
            public void onSuccess(BaseRsp<List<EpisodeComment>> rsp) {
                // The first page starts with the header item
                if (offset.intValue() == 0) {
                    // Inserts into the response's own list, which therefore must be mutable. The
                    // header is added before onLoaded, so it is part of the size that getNextKey
                    // sees.
                    rsp.getData().add(0, EpisodeCommentAdapter.HEADER_ITEM);
                }
                callback.onLoaded(rsp.getData());
                if (EpisodeCommentsViewModel.getTotalCountCallback(EpisodeCommentsViewModel.this) != null) {
                    // The total is reported after every page, not only the first.
                    EpisodeCommentsViewModel.getTotalCountCallback(EpisodeCommentsViewModel.this).accept(rsp.getTotal());
                }
            }

            @Override
            public void onFailed(Throwable th) {
                super.onFailed(th);
                callback.onFailed(th);
            }
        });
    }
}
