/*
 * Supplies pages of question items to the paged list by requesting the question list endpoint
 * built from prefix. Pages are keyed by integer page numbers starting at 0, and each next key is
 * the current one plus one. The untyped PagingViewModel overrides cast their arguments and
 * delegate to typed helpers. Each page request runs on the IO scheduler, and its list or error is
 * handed to the PageCallback on the main thread.
 */
package com.vallenix.android.uni.feature.question.list;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

import unnamed.ResponseObserver;
import unnamed.ApiUrls;
import unnamed.IoSchedulers;
import unnamed.PageCallback;
import unnamed.MainSchedulers;
import unnamed.PagingViewModel;
import unnamed.QueryParams;
import unnamed.RequestHelper;

public class QuestionListViewModel extends PagingViewModel {
    String prefix;
    /**
     * Holds the keypoint id passed in by the fragment; it is sent as the questionType query
     * parameter.
     */
    int questionType;

    QuestionListViewModel(String prefix, int questionType) {
        this.prefix = prefix;
        this.questionType = questionType;
    }

    @Override
    public Object computeNextKey(Object key, List list) {
        // The loaded list is ignored; only the key is advanced.
        return nextPage((Integer) key, list);
    }

    @Override
    public void loadPageData(Object key, int pageSize, PageCallback callback) {
        // The Integer cast makes this call resolve to the typed overload below rather than back to
        // this method; it fails if the key is not an Integer.
        loadPageData((Integer) key, pageSize, callback);
    }

    @Override
    public Object getInitialKey() {
        return defaultPage();
    }

    protected void loadPageData(final Integer nextPage, int pageSize, final PageCallback<QuestionItem> callback) {
        final QueryParams params = new QueryParams();
        params.addParam("questionType", questionType);
        // The page-number key goes out as toPage, so the first request asks for page 0.
        params.addParam("toPage", nextPage);
        params.addParam("pageSize", pageSize);
        // Wrapping requestPage in a lambda defers the blocking call to the IO thread chosen by
        // subscribeOn, while observeOn delivers results on the main thread, where the callback may
        // touch views.
        RequestHelper.toObservable(() -> requestPage(params))
                .subscribeOn(IoSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .subscribe(new ResponseObserver<Response>() {
                    @Override
                    public void onNext(Response response) {
                        super.onNext(response);
                        callback.onLoaded(response.getList());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        callback.onFailed(t);
                    }
                });
    }

    protected Integer nextPage(Integer nextPage, List<QuestionItem> list) {
        // For example, after page 0 loads the next key is 1, then 2, no matter how many items came
        // back.
        return nextPage + 1;
    }

    protected Integer defaultPage() {
        return 0;
    }

    private Response requestPage(QueryParams params) throws Exception {
        return RequestHelper.request(ApiUrls.questionList(prefix), params, Response.class, false);
    }

    static class Response extends BaseData {
        /**
         * Nothing here assigns list; getList returns whatever the request parsing left in it, or
         * null if it was never set.
         */
        private List<QuestionItem> list;

        private Response() {}

        public List<QuestionItem> getList() {
            return list;
        }
    }
}
