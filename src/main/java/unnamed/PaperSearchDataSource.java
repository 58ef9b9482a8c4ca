package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.module.ti.model.Paper;
import com.vallenix.android.module.ti.net.ApiSearch;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

/** The papers a text search finds, a page at a time, with the total count. */
public class PaperSearchDataSource extends PagingViewModel<Paper, Integer> {
    private final MutableLiveData<Integer> resultCount = new MutableLiveData<>();
    private String course;
    private String keyword;

    public void search(String course, String keyword) {
        this.course = course;
        this.keyword = keyword;
        refresh();
    }

    public void clearKeyword() {
        keyword = null;
    }

    /** Shows the list again from its first page. */
    public void reload() {
        refresh();
    }

    public void loadPage() {
        loadNextPage();
    }

    public LiveData<Integer> getResultCount() {
        return resultCount;
    }

    @Override
    protected Integer getInitialKey() {
        return 0;
    }

    @Override
    protected void loadData(Integer offset, int pageSize, PageCallback<Paper> callback) {
        if (StringUtils.isEmpty(keyword)) {
            callback.onLoaded(new ArrayList<>());
            return;
        }
        int from = offset == null ? 0 : offset;
        ApiSearch.create().searchPaper(course, keyword, from, pageSize, "ubb")
                .subscribeOn(Schedulers.io())
                .subscribe(rsp -> {
                    List<Paper> page = rsp.getData() == null || rsp.getData().list == null
                            ? new ArrayList<>() : rsp.getData().list;
                    if (from == 0) {
                        resultCount.postValue(rsp.getTotal());
                    }
                    callback.onLoaded(page);
                }, callback::onFailed);
    }
}
