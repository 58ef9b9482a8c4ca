package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.essay.prime_manual.search.EssaySearchApi;
import com.vallenix.android.essay.prime_manual.search.base.SearchPaperItem;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The essay papers that a keyword finds, a page at a time from offset 0; the server's total count
 * is told through {@link #getTotalCountLiveData()}.
 */
public class SearchPaperLoader extends PagingViewModel<SearchPaperItem, Integer> {

    /** The essay course of the search service. */
    static final int ESSAY_COURSE_ID = 2;

    private final MutableLiveData<Integer> totalCount = new MutableLiveData<>();
    private String keyword;

    public void search(String keyword) {
        this.keyword = keyword;
        refresh();
    }

    public MutableLiveData<Integer> getTotalCountLiveData() {
        return totalCount;
    }

    @Override
    protected Integer getInitialKey() {
        return 0;
    }

    @Override
    protected void loadData(Integer offset, int pageSize, PageCallback<SearchPaperItem> callback) {
        if (StringUtils.isEmpty(keyword)) {
            callback.onLoaded(new ArrayList<>());
            return;
        }
        EssaySearchApi.create().searchPrimeManualPaper(keyword, ESSAY_COURSE_ID, offset, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (offset == 0) {
                        totalCount.setValue(rsp.getMessage().getTotalCount());
                    }
                    callback.onLoaded(rsp.getMessage().getItems() == null
                            ? new ArrayList<>() : rsp.getMessage().getItems());
                }, callback::onFailed);
    }
}
