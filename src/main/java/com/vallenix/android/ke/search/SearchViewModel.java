package com.vallenix.android.ke.search;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.ke.api.KeApis;
import com.vallenix.android.ke.data.Goods;
import com.vallenix.android.ke.data.LectureCourse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import unnamed.PageCallback;
import unnamed.PagingViewModel;
import unnamed.SearchResult;
import unnamed.StringUtils;

/**
 * The lecture search: on creation it loads what the search page starts with (the hint word, the hot
 * words and the lecture courses by id, a {@link SearchResult}); {@link #search(String)} asks for the
 * first page of the lectures a keyword finds, {@link #search()} for the next one.
 */
public class SearchViewModel extends PagingViewModel<Goods.ContentLecture, Integer> {
    /** The kind of hint words the search box asks for (lectures). */
    private static final int HINT_TYPE_LECTURE = 1;
    private static final int PAGE_SIZE = 15;

    private final MutableLiveData<SearchResult> searchResultData = new MutableLiveData<>();
    private String keyword;

    public SearchViewModel() {
        super(PAGE_SIZE);
        loadSearchResult();
    }

    public LiveData<SearchResult> getSearchResultData() {
        return searchResultData;
    }

    /** Searches the keyword from its first page. */
    public void search(String keyword) {
        this.keyword = keyword;
        refresh();
    }

    /** The next page of the current search. */
    public void search() {
        loadNextPage();
    }

    @Override
    protected Integer getInitialKey() {
        return 0;
    }

    @Override
    protected Integer nextOffset(Integer start, List<Goods.ContentLecture> page) {
        return (start == null ? 0 : start) + page.size();
    }

    @Override
    protected void loadData(Integer start, int pageSize, PageCallback<Goods.ContentLecture> callback) {
        if (StringUtils.isEmpty(keyword)) {
            callback.onLoaded(new ArrayList<>());
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("q", keyword);
        KeApis.create().searchLectures(params, start == null ? 0 : start, pageSize)
                .subscribeOn(Schedulers.io())
                .subscribe(rsp -> callback.onLoaded(rsp.getData()), callback::onFailed);
    }

    private void loadSearchResult() {
        KeApis api = KeApis.create();
        Observable.zip(api.getHintWords(HINT_TYPE_LECTURE), api.getHotWords(), api.getLectureCourses(),
                (hints, hots, courses) -> {
                    Map<Integer, LectureCourse> courseMap = new HashMap<>();
                    if (courses.getData() != null) {
                        for (LectureCourse course : courses.getData()) {
                            courseMap.put(course.getId(), course);
                        }
                    }
                    return new SearchResult(hints.getData(), hots.getData(), courseMap);
                })
                .subscribeOn(Schedulers.io())
                .subscribe(searchResultData::postValue, error -> searchResultData.postValue(
                        new SearchResult(null, null, new HashMap<>())));
    }
}
