/*
 * Loads question search results page by page on top of PagingViewModel, keeping the current query
 * and exposing the server's total hit count through totalCountLiveData. search stores the query
 * and calls refresh, after which the paging base calls loadQuestions with offsets that start at
 * initialOffset and advance through computeNextOffset. Each load builds request parameters,
 * fetches the nested Response on an io thread, hands its items to the page callback on the main
 * thread, and records a signed search event.
 */
package com.vallenix.android.essay.prime_manual.search.base;

import com.vallenix.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Api;
import unnamed.ApiConfig;
import unnamed.ResponseObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.EventLogger;
import unnamed.MembershipGuard;
import androidx.lifecycle.MutableLiveData;
import unnamed.PageCallback;
import unnamed.PagingViewModel;
import unnamed.RequestParams;
import io.reactivex.schedulers.Schedulers;
import unnamed.Signer;
import unnamed.StringUtils;

public class SearchQuestionListViewModel extends PagingViewModel<SearchQuestionItem, Integer> {

    /**
     * Holds the total number of matches reported by a successful response; the empty-query branch
     * of loadQuestions leaves it untouched.
     */
    protected MutableLiveData<Integer> totalCountLiveData = new MutableLiveData<>();

    /**
     * Shape of the response body: a success flag plus a Message holding one page of items, the
     * item count, the echoed offset and the overall total count.
     */
    static class Response extends BaseData {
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

        class Message extends BaseData {
            private int itemSize;
            private List<SearchQuestionItem> items;
            private int offset;
            private int totalCount;

            public int getItemSize() {
                return itemSize;
            }

            public List<SearchQuestionItem> getItems() {
                return items;
            }

            public int getOffset() {
                return offset;
            }

            public int getTotalCount() {
                return totalCount;
            }
        }
    }

    /**
     * Query used by every page request; search sets it before refresh, so the first page and all
     * later pages use the same text.
     */
    private String query;

    public void search(String query) {
        this.query = query;
        refresh();
    }

    public MutableLiveData<Integer> getTotalCountLiveData() {
        return totalCountLiveData;
    }

    @Override
    protected void loadQuestions(Integer offset, int limit, PageCallback<SearchQuestionItem> callback) {
        // An empty query completes the page with an empty list, with no server call and no logged
        // event.
        if (StringUtils.isEmpty(query)) {
            callback.onSuccess(new ArrayList<>());
        } else {
            RequestParams params = new RequestParams();
            params.addParam("q", query);
            params.addParam("courseId", 2);
            // offset is the running item count from computeNextOffset, and length asks for limit
            // items, so offset 20 with limit 20 asks for items 20 to 39.
            params.addParam("offset", offset.intValue());
            params.addParam("length", limit);

            Api.observable(() -> fetchSearchResult(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseObserver<Response>() {

                        @Override
                        public void onNext(Response response) {
                            super.onNext(response);

                            // The page callback receives the items before the total count from the
                            // same response goes to totalCountLiveData.
                            callback.onSuccess(response.getMessage().getItems());
                            totalCountLiveData.a(response.getMessage().getTotalCount());
                        }


                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Errors reach the page callback after the base observer has handled
                            // them.
                            callback.onFailure(e);
                        }
                    });

            // The event is logged when the request is set up, not when it completes, so failed
            // requests are logged as well.
            logSearch(query, offset, limit);
        }
    }

    /**
     * Performs the GET against ApiConfig.get() and parses the body into Response; it is called
     * from the lambda given to Api.observable, so it runs on the io scheduler chosen above.
     */
    private static Response fetchSearchResult(RequestParams params) throws Exception {
        return Api.get(
                ApiConfig.get(),
                params,
                Response.class,
                false);
    }

    @Override
    protected Integer computeNextOffset(Integer offset, List<SearchQuestionItem> result) {
        return offset + result.size();
    }

    @Override
    protected Integer initialOffset() {
        return 0;
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    /**
     * The signature covers query, start, len and course_id. uid, ts, page_id and event_id are then
     * added, so the event carries all eight fields plus that signature.
     */
    private void logSearch(String query, int start, int len) {
        Map<String, String> data = new HashMap<>();
        data.put("query", query);
        // start and len are the offset and limit of the page being requested, written as decimal
        // strings.
        data.put("start", start + "");
        data.put("len", len + "");
        data.put("course_id", "shenlun");
        String ubbSign = Signer.sign(data);

        data.put("uid", MembershipGuard.get().getUserId() + "");
        data.put("ts", System.currentTimeMillis() + "");
        data.put("page_id", "tiku_search");
        data.put("event_id", String.valueOf(40001));
        EventLogger.get().log("", data, ubbSign);
    }
}
