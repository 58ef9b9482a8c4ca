package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.module.ti.model.Question;
import com.vallenix.android.module.ti.model.QuestionPage;
import com.vallenix.android.module.ti.model.QuestionRsp;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The questions a search finds, a page at a time: {@link #search} asks for the first page of a
 * course's results, later pages follow the list. The total count and the first question found
 * are told through live data.
 */
public abstract class SearchViewModel extends PagingViewModel<Question, Integer> {
    private final MutableLiveData<Integer> resultCount = new MutableLiveData<>();
    private final MutableLiveData<Long> picQuestionId = new MutableLiveData<>();
    protected String course;
    protected String keyword;

    /** The request for one page of results. */
    protected abstract Observable<QuestionRsp<QuestionPage>> request(String course, String keyword, int offset, int length);

    public void search(String course, String keyword) {
        this.course = course;
        this.keyword = keyword;
        refresh();
    }

    /** Forgets the search and its results. */
    public void clear() {
        keyword = null;
        reset();
    }

    public void loadMore() {
        loadNextPage();
    }

    public LiveData<Integer> getResultCount() {
        return resultCount;
    }

    public LiveData<Long> getPicQuestionId() {
        return picQuestionId;
    }

    @Override
    protected Integer getInitialKey() {
        return 0;
    }

    @Override
    protected void loadData(Integer offset, int pageSize, PageCallback<Question> callback) {
        if (StringUtils.isEmpty(keyword)) {
            callback.onLoaded(new ArrayList<>());
            return;
        }
        int from = offset == null ? 0 : offset;
        request(course, keyword, from, pageSize)
                .subscribeOn(Schedulers.io())
                .subscribe(rsp -> {
                    List<Question> page = rsp.getData() == null || rsp.getData().list == null
                            ? new ArrayList<>() : rsp.getData().list;
                    if (from == 0) {
                        resultCount.postValue(rsp.getTotal());
                        if (!page.isEmpty()) {
                            picQuestionId.postValue(page.get(0).questionId);
                        }
                    }
                    callback.onLoaded(page);
                }, callback::onFailed);
    }
}
