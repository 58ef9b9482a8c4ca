package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.essay.prime_manual.search.EssaySearchApi;
import com.vallenix.android.essay.prime_manual.search.base.SearchQuestionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The essay questions that a keyword finds for the searched lecture (and question type, unless it
 * is -1), a page at a time from offset 0; the total count is told through live data.
 */
public class SearchQuestionLoader extends PagingViewModel<SearchQuestionItem, Integer> {

    private final SearchQuestionViewModel state;
    private final MutableLiveData<Integer> totalCount = new MutableLiveData<>();
    private String keyword;

    public SearchQuestionLoader(SearchQuestionViewModel state) {
        this.state = state;
    }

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
    protected void loadData(Integer offset, int pageSize, PageCallback<SearchQuestionItem> callback) {
        if (StringUtils.isEmpty(keyword)) {
            callback.onLoaded(new ArrayList<>());
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("q", keyword);
        params.put("courseId", String.valueOf(SearchPaperLoader.ESSAY_COURSE_ID));
        params.put("lectureId", String.valueOf(state.getLectureId()));
        if (state.getQuestionType() != -1) {
            params.put("questionType", String.valueOf(state.getQuestionType()));
        }
        params.put("offset", String.valueOf(offset));
        params.put("length", String.valueOf(pageSize));
        EssaySearchApi.create().searchPrimeManualQuestion(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (offset == 0) {
                        totalCount.setValue(rsp.getData().getTotalCount());
                    }
                    callback.onLoaded(rsp.getData().getItems() == null
                            ? new ArrayList<>() : rsp.getData().getItems());
                }, callback::onFailed);
    }
}
