/*
 * Pages through homework awaiting correction for the teacher list activity. The paging base class
 * asks it for a start offset of 0, a load for each offset and length, and the next offset, which
 * is the old offset plus the number of items returned. Each load calls the teacher API on the IO
 * scheduler and reports the data or the error through PageCallback on the main scheduler.
 */
package com.vallenix.android.module.interview_qa.teacher.homeworkToCorrect;

import unnamed.PagingViewModel;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import unnamed.RetrofitFactory;
import unnamed.ResponseObserver;
import unnamed.IoSchedulers;
import unnamed.InterviewQATeacherApi;
import unnamed.InterviewQATeacherUrls;
import unnamed.PageCallback;
import unnamed.MainSchedulers;

public class InterviewQAHomeworkToCorrectViewModel
        extends PagingViewModel<InterviewQAHomeworkToCorrect, Integer> {
    @Override
    protected Integer nextOffset(Integer offset, List<InterviewQAHomeworkToCorrect> items) {
        return computeNextOffset(offset, items);
    }

    @Override
    protected Integer defaultOffset() {
        return initialOffset();
    }

    @Override
    protected void loadPage(final Integer offset, int len, final PageCallback<InterviewQAHomeworkToCorrect> callback) {
        loadHomeworkToCorrectPage(offset, len, callback);
    }

    protected void loadHomeworkToCorrectPage(final Integer offset, int len, final PageCallback<InterviewQAHomeworkToCorrect> callback) {
        // A service is created from the fixed teacher base URL on every page load; unlike the
        // student list, no prefix is involved.
        RetrofitFactory.getInstance().create(InterviewQATeacherUrls.baseUrl(), InterviewQATeacherApi.class).listHomeworkToCorrect(offset, len)
                .subscribeOn(IoSchedulers.io()).observeOn(MainSchedulers.main())
                .subscribe(new ResponseObserver<BaseRsp<List<InterviewQAHomeworkToCorrect>>>() {
                    @Override
                    public void onNext(BaseRsp<List<InterviewQAHomeworkToCorrect>> rsp) {
                        callback.onLoaded(rsp.getData());
                    }

                    @Override
                    public void onError(Throwable cause) {
                        // super.onError runs the observer's shared error handling before the pager
                        // is told that the page failed.
                        super.onError(cause);
                        callback.onFailed(cause);
                    }
                });
    }

    /**
     * For example, a page at offset 0 that returns 15 items gives 15 as the next offset.
     */
    protected Integer computeNextOffset(Integer offset, List<InterviewQAHomeworkToCorrect> items) {
        return offset + items.size();
    }

    protected Integer initialOffset() {
        return 0;
    }
}
