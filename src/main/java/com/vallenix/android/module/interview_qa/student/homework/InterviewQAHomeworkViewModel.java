/*
 * Loads the student's homework list page by page for the list activity's PagingAdapter. The paging
 * base class calls defaultOffset, loadPage and nextOffset. Here the offset is a running item count
 * that starts at 0. Each page is fetched with a Retrofit call on the IO scheduler, delivered on
 * the main scheduler and handed back through PageCallback.
 */
package com.vallenix.android.module.interview_qa.student.homework;

import com.blankj.utilcode.util.ObjectUtils;
import unnamed.PagingViewModel;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import unnamed.RetrofitFactory;
import unnamed.ResponseObserver;
import unnamed.IoSchedulers;
import unnamed.EventLogger;
import com.vallenix.android.module.interview_qa.student.InterviewQAStudentApis;
import unnamed.PageCallback;
import unnamed.MainSchedulers;

public class InterviewQAHomeworkViewModel extends PagingViewModel<InterviewQAHomework, Integer> {
    /**
     * Set once from the route's path variable and used to build the API host path /android/
     * followed by the prefix.
     */
    String kePrefix;

    @Override
    protected Integer nextOffset(Integer offset, List<InterviewQAHomework> items) {
        return computeNextOffset(offset, items);
    }

    @Override
    protected Integer defaultOffset() {
        return initialOffset();
    }

    public InterviewQAHomeworkViewModel(String kePrefix) {
        this.kePrefix = kePrefix;
    }

    @Override
    protected void loadPage(final Integer offset, int len, final PageCallback<InterviewQAHomework> callback) {
        loadHomeworkPage(offset, len, callback);
    }

    protected void loadHomeworkPage(final Integer offset, int len, final PageCallback<InterviewQAHomework> callback) {
        RetrofitFactory.getInstance().create(InterviewQAStudentApis.getHostUrl(String.format("/android/%s", kePrefix)), InterviewQAStudentApis.class).interviewExerciseList(offset, len)
                .subscribeOn(IoSchedulers.io()).observeOn(MainSchedulers.main())
                .subscribe(new ResponseObserver<BaseRsp<List<InterviewQAHomework>>>() {
                    @Override
                    public void onNext(BaseRsp<List<InterviewQAHomework>> rsp) {
                        // Only the first page logs an event, using one id for an empty result and
                        // another for a non-empty one, so later pages don't log it again.
                        if (offset == 0) {
                            EventLogger.getInstance().trackEventId(ObjectUtils.isEmpty(rsp.getData()) ? "10014002" : "10014003");
                        }
                        callback.onLoaded(rsp.getData());
                    }

                    @Override
                    public void onError(Throwable cause) {
                        // The base observer's error handling runs first, and then the paging
                        // callback is told that the load failed.
                        super.onError(cause);
                        callback.onFailed(cause);
                    }
                });
    }

    /**
     * Offsets count the items already loaded: a page requested at offset 20 that returns 10 items
     * makes the next request start at 30.
     */
    protected Integer computeNextOffset(Integer offset, List<InterviewQAHomework> items) {
        return offset + items.size();
    }

    protected Integer initialOffset() {
        return 0;
    }
}
