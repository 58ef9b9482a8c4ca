/*
 * Runs lecture search, showing hot words before any search and paged results after one. onCreate
 * builds a SearchViewModel and a Searcher, whose prefix converter looks up course prefixes and
 * whose load callback is viewModel::search. It then observes search data (hint words, hot words,
 * course map) and load state, and binds the PagingController to the list container. The screen
 * switches between the hot-word panel and the list container. A progress dialog covers the first
 * load and each search, and is dismissed when search data arrives or loading leaves its initial
 * states.
 */
package com.vallenix.android.ke.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.SearchBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.ke.data.Lecture;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.data.Goods;
import com.vallenix.android.ke.data.HotWord;
import com.vallenix.android.ke.data.LectureCourse;
import com.vallenix.android.ke.data.SearchHintWord;
import com.vallenix.android.ke.ui.container.HotSearchWordsFlowLayout;
import com.vallenix.android.paging.LoadState;

import java.util.List;
import java.util.Map;

import unnamed.CollectionUtils;
import unnamed.Converter;
import unnamed.PagingAdapter;
import unnamed.PagingController;
import unnamed.SearchResult;
import unnamed.Searcher;
import unnamed.StateViewHelper;
import unnamed.EventLogger;
import unnamed.StringUtils;

public class LectureSearchActivity extends BaseActivity {

    @BindView
    SearchBar searchBar;
    @BindView
    LinearLayout hotSearchContainer;
    @BindView
    HotSearchWordsFlowLayout hotSearchWordsFlowLayout;
    @BindView
    ViewGroup listViewContainer;

    /**
     * Shows the result list; onCreate binds it to the list container, the state view, the view
     * model and the searcher.
     */
    private PagingController<Goods.ContentLecture, Integer, RecyclerView.ViewHolder> lectureAdapter =
            new PagingController<>();

    @Override
    public String getPageName() {
        return "lecture.coursesearch";
    }

    @Override
    public int getBackgroundColorRes() {
        return R.color.white_default;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ke_lecture_search_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventLogger.logEvent(20011001L);

        final SearchViewModel viewModel = new SearchViewModel();
        // The converter reads the view model's latest search data on every call, so prefixes
        // follow the current course map.
        Converter<Lecture, String> prefixConverter = lecture -> findCoursePrefix(viewModel, lecture);
        PagingAdapter.LoadCallback loadCallback = viewModel::search;
        final Searcher searcher = new Searcher(prefixConverter, loadCallback);

        // Stays up until search data arrives or the load state leaves initial loading.
        dialogManager.showProgress(this, getString(R.string.loading));
        viewModel.getSearchResultData().observe(this, (data) -> onSearchDataLoaded(viewModel, data));
        viewModel.getLoadStateData().observe(this, (state) -> onLoadStateChanged(searcher, viewModel, state));

        lectureAdapter.setListContainer(listViewContainer);
        lectureAdapter.setStateView(createStateView(listViewContainer));
        lectureAdapter.bind(this, viewModel, searcher, false);
    }

    /**
     * Returns null when there is no search data yet, the map is empty, or the lecture's course is
     * not in it. With courseId 7 in the map, it returns course 7's prefix.
     */
    private static String findCoursePrefix(SearchViewModel viewModel, Lecture lecture) {
        Map<Integer, LectureCourse> courseMap = null;
        if (viewModel.getSearchResultData().getValue() != null) {
            courseMap = viewModel.getSearchResultData().getValue().getCourseMap();
        }
        if (!CollectionUtils.isEmpty(courseMap) && courseMap.containsKey(lecture.getCourseId())) {
            return courseMap.get(lecture.getCourseId()).getPrefix();
        }
        return null;
    }

    private void onSearchDataLoaded(SearchViewModel viewModel, SearchResult searchResult) {
        dialogManager.dismissProgress();

        showSearchData(viewModel, searchResult);
    }

    private void onLoadStateChanged(Searcher searcher, SearchViewModel viewModel, LoadState loadState) {
        // Any load state change switches from the hot-word panel to the result list.
        listViewContainer.setVisibility(View.VISIBLE);
        hotSearchContainer.setVisibility(View.GONE);

        // Each state change copies the view model's current page data and more-pages flag into the
        // searcher.
        searcher.setData(viewModel.getData());
        searcher.setHasMore(viewModel.getHasMore());

        // Initial loads, with or without cache, keep the progress dialog showing; every other
        // state dismisses it.
        if (loadState != LoadState.INIT_LOADING_WITH_CACHE && loadState != LoadState.INIT_LOADING_WITHOUT_CACHE) {
            dialogManager.dismissProgress();
        }
    }

    private void showSearchData(SearchViewModel viewModel, SearchResult searchResult) {
        String searchHint = null;
        List<SearchHintWord> searchHintWords = searchResult.getHintWords();
        // Only the first hint word is used, and only if it is not null.
        if (!CollectionUtils.isEmpty(searchHintWords) && searchHintWords.get(0) != null) {
            searchHint = searchHintWords.get(0).getWord();
        }
        List<HotWord> hotWords = searchResult.getHotWords();
        setupSearchBar(viewModel, searchHint, hotWords);
        showHotWords(viewModel, hotWords);
    }

    private void setupSearchBar(SearchViewModel viewModel, String searchHint, List<HotWord> hotWords) {
        boolean enableSearchHint = !StringUtils.isEmpty(searchHint);
        searchBar.setEnalbeSearchHint(enableSearchHint);
        // Without a server hint, the default lecture_search_hint text is shown.
        searchBar.setSearchHint(enableSearchHint ? searchHint : getString(R.string.lecture_search_hint));
        searchBar.setListener(new SearchBar.SearchBarListener() {

            @Override
            public boolean onBackIntercepted() {
                EventLogger.logEvent(20011002L);
                // Logs the back action and handles it through onBackPressed.
                onBackPressed();
                return true;
            }

            @Override
            public void onSearch(String query) {
                // The hint is passed along so doSearch can tell when the query is the placeholder
                // hint itself.
                doSearch(viewModel, query, searchHint);
            }

            @Override
            public void onEditStart() {
            }

            @Override
            public void onTextCleared() {
                // When the list is hidden, the hot-word panel is already in place and nothing
                // changes.
                if (listViewContainer.getVisibility() == View.GONE) {
                    return;
                }
                showHotWords(viewModel, hotWords);
            }

        });
    }

    private void showHotWords(SearchViewModel viewModel, List<HotWord> hotWords) {
        // The list is hidden first; the panel appears only when there are hot words to show.
        listViewContainer.setVisibility(View.GONE);

        if (CollectionUtils.isEmpty(hotWords)) {
            hotSearchContainer.setVisibility(View.GONE);
            return;
        }

        EventLogger.logEvent(20011007L);

        hotSearchContainer.setVisibility(View.VISIBLE);
        // Copies each hot word's text, in order, into an array for the flow layout.
        String[] hotWordStrings = new String[hotWords.size()];
        for (int i = 0; i < hotWords.size(); i++) {
            hotWordStrings[i] = hotWords.get(i).getWord();
        }
        hotSearchWordsFlowLayout.setWords(hotWordStrings);
        // Each call replaces the previous delegate with one bound to this view model.
        hotSearchWordsFlowLayout.setDelegate((keyword) -> onHotWordClicked(viewModel, keyword));
    }

    private void onHotWordClicked(SearchViewModel viewModel, String keyword) {
        EventLogger.logEvent(20011003L);
        searchBar.setSearchText(keyword);
        searchBar.collapse();
        // A null hint keeps a hot-word tap from logging the hint-used event.
        doSearch(viewModel, keyword, null);
    }

    private void doSearch(SearchViewModel viewModel, String keyword, String searchHint) {
        dialogManager.showProgress(this, getString(R.string.lecture_searching));
        viewModel.search(keyword);
        // TextUtils.equals accepts nulls, so a missing hint never matches. Event 20011008 marks
        // searches for the hint text; 20011004 is logged for every search.
        if (TextUtils.equals(keyword, searchHint)) {
            EventLogger.logEvent(20011008L);
        }
        EventLogger.logEvent(20011004L);
    }

    /**
     * Builds the list's state view from three children of the container: the refresh container,
     * the loading view and the hint view.
     */
    private StateViewHelper createStateView(View baseView) {
        return new StateViewHelper(
                baseView.findViewById(R.id.pull_refresh_container),
                baseView.findViewById(R.id.loading),
                baseView.findViewById(R.id.hint)
                ) {

            @Override
            public void onBindView(View parent) {
                super.onBindView(parent);
                // Adds the empty-result message and image after the base binding.
                showEmptyState(parent, getString(R.string.lecture_search_empty_result), R.drawable.list_empty);
            }

        };
    }
}
