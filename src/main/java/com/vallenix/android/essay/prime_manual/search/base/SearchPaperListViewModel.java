/*
 * Paged loader for paper search results, keyed by an Integer offset that starts at 0. search
 * stores the keyword and calls refresh; the paging base then calls loadPage with an offset and a
 * page length. Each request is built, run on the IO scheduler and answered on the main thread. The
 * answer hands the items to the callback and publishes the total count. The next offset is the
 * current one plus the number of items received. A tracking event is sent every time a request is
 * scheduled.
 */
package com.vallenix.android.essay.prime_manual.search.base;

import com.vallenix.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.ApiObservables;
import unnamed.ApiRequest;
import unnamed.ApiSubscriber;
import unnamed.EventTracker;
import unnamed.MembershipGuard;
import unnamed.PageCallback;
import unnamed.PagingViewModel;
import unnamed.StringUtils;
import unnamed.UrlSigner;
import unnamed.ju;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SearchPaperListViewModel extends PagingViewModel<SearchPaperItem, Integer> {

    /**
     * Null or empty means no search yet; loadPage then answers with an empty page and does not
     * make a request.
     */
    private String keyword;

    /**
     * Holds the latest total count for the fragment's header; it is updated only by successful
     * pages.
     */
    protected ju<Integer> totalCountLiveData = new ju<>();

    public void search(String keyword) {
        this.keyword = keyword;
        refresh();
    }

    @Override
    protected void loadPage(Integer offset, int length, PageCallback<SearchPaperItem> callback) {
        if (StringUtils.isEmpty(keyword)) {
            // No keyword: finish with an empty page without a request
            callback.onLoaded(new ArrayList<>());
            return;
        }
        // The query sends q, courseId, offset and length; courseId is fixed at 2 for every
        // request.
        ApiRequest request = new ApiRequest();
        request.addParam("q", keyword);
        request.addParam("courseId", 2);
        request.addParam("offset", offset);
        request.addParam("length", length);
        // The request runs on the IO scheduler, and results are observed on the main thread, so
        // callback and count updates happen on the UI thread.
        ApiObservables.create(() -> requestPaper(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Response>() {
                    @Override
                    public void onNext(Response response) {
                        super.onNext(response);
                        // Items are delivered before the total count is published.
                        callback.onLoaded(response.getMessage().getItems());
                        totalCountLiveData.a(response.getMessage().getTotalCount());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure is handed to the callback, and the total count keeps its
                        // previous value.
                        callback.onFailed(e);
                    }
                });
        // Tracking runs when the request is scheduled, not when it answers, so failed requests are
        // tracked too; the empty-keyword path returns before this.
        trackSearch(keyword, offset, length);
    }

    private static Response requestPaper(ApiRequest request) throws Exception {
        return (Response) ApiObservables.executeSync(ApiClient.getDefault(), request, Response.class, false);
    }

    @Override
    protected Integer calculateNextOffset(Integer currentOffset, List<SearchPaperItem> data) {
        return currentOffset + data.size();
    }

    @Override
    protected Integer getInitialCount() {
        return 0;
    }

    public ju<Integer> getTotalCountLiveData() {
        return totalCountLiveData;
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    private void trackSearch(String query, int startIndex, int pageSize) {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("query", query);
        queryMap.put("start", startIndex + "");
        queryMap.put("len", pageSize + "");
        // Here the course is sent as a text label, while the search request uses the number 2.
        queryMap.put("course_id", "shenlun");
        // The signature covers only the search fields above. The event fields, which are not
        // signed, are then added and sent with them.
        String m = UrlSigner.sign(queryMap);

        queryMap.put("uid", MembershipGuard.getInstance().getUserId() + "");
        queryMap.put("ts", System.currentTimeMillis() + "");
        queryMap.put("page_id", "tiku_search");
        queryMap.put("event_id", String.valueOf(40001));
        EventTracker.getInstance().track("", queryMap, m);
    }

    /**
     * The server's answer for one page: message carries the items, the item count, the offset and
     * the total match count used for the header.
     */
    static class Response extends BaseData {

        class Message extends BaseData {

            private int itemSize;
            private List<SearchPaperItem> items;
            private int offset;
            private int totalCount;

            public int getItemSize() {
                return itemSize;
            }

            public List<SearchPaperItem> getItems() {
                return items;
            }

            public int getOffset() {
                return offset;
            }

            public int getTotalCount() {
                return totalCount;
            }
        }

        private Message message;
        private boolean success;

        private Response() {
        }

        public Message getMessage() {
            return message;
        }

        public boolean isSuccess() {
            return success;
        }
    }
}
