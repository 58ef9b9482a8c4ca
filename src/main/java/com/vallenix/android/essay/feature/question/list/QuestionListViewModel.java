/*
 * Loads pages of essay questions for one category from the "/questions" endpoint under the
 * "shenlun" prefix, with pages numbered from 0. The paging base class asks firstPage, nextPage and
 * loadPage. Each load builds a form, runs the request off the main thread and reports the list or
 * the error to the page callback.
 */
package com.vallenix.android.essay.feature.question.list;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.essay.feature.home.EssayCategory;

import java.util.List;

import unnamed.ApiClient;
import unnamed.ApiUrls;
import unnamed.ResponseObserver;
import unnamed.IoSchedulers;
import unnamed.MainSchedulers;
import unnamed.PageCallback;
import unnamed.PagingViewModel;

public class QuestionListViewModel extends PagingViewModel<EssayQuestion, Integer> {

    private final EssayCategory category;

    @Override
    protected Integer firstPage() {
        return 0;
    }

    @Override
    protected Integer nextPage(Integer lastPage, List<EssayQuestion> lastPageData) {
        // Advances by one whatever the last page held, so loads run 0, 1, 2 and so on.
        return lastPage + 1;
    }

    @Override
    protected void loadPage(Integer nextPage, int pageSize, PageCallback<EssayQuestion> callback) {
        BaseForm param = new BaseForm();
        // questionType comes from the category, toPage is the page number, and pageSize comes from
        // the caller.
        param.addParam("questionType", category.getType());
        param.addParam("toPage", nextPage.intValue());
        param.addParam("pageSize", pageSize);
        // The request runs on the io scheduler and results arrive on the main scheduler, so the
        // callback can touch views.
        ApiClient.fromCallable(() -> requestPage(param))
                .subscribeOn(IoSchedulers.io())
                .observeOn(MainSchedulers.main())
                .subscribe(new ResponseObserver<Response>() {
                    @Override
                    public void onNext(Response response) {
                        super.onNext(response);
                        callback.onSuccess(response.getList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onFail(e);
                    }
                });
    }

    private static Response requestPage(BaseForm params) throws Exception {
        return ApiClient.get(ApiUrls.prefix("shenlun") + "/questions", params, Response.class, false);
    }

    QuestionListViewModel(EssayCategory category) {
        this.category = category;
    }

    static class Response extends BaseData {

        private List<EssayQuestion> list;

        private Response() {}

        public List<EssayQuestion> getList() {
            return list;
        }
    }

}
