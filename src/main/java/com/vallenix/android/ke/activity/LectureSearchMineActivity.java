/*
 * Lecture search screen that runs in one of two modes chosen by searchType: mode 1 searches goods
 * lectures and offers hot search words, and mode 2 searches the user's own lectures. On creation,
 * an AsyncTask fetches course configs, a search hint and, in mode 1 only, hot words in the
 * background. setupViews then wires the search bar and creates the adapter for the mode. Each
 * search resets offset and loads pages of 15 through GoodsSearchTask or LectureSearchTask, whose
 * callbacks append results, advance offset and switch between the result list, the hot-word panel
 * and the empty view. setupViews must run before any search, because the adapters and the search
 * listener only exist after it.
 */
package com.vallenix.android.ke.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.SearchBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.ke.data.Lecture;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.api.CourseConfigApi;
import com.vallenix.android.ke.data.Goods;
import com.vallenix.android.ke.data.HotWord;
import com.vallenix.android.ke.data.LectureCourse;
import com.vallenix.android.ke.data.SearchHintWord;
import com.vallenix.android.ke.ui.container.HotSearchWordsFlowLayout;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.android.router.annotation.RequestParam;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.EventLogger;
import unnamed.ToastUtils;
import unnamed.HotWordApi;
import unnamed.GoodsSearchTask;
import unnamed.LectureSearchTask;
import unnamed.SearchHintApi;
import unnamed.MineLectureAdapter;
import unnamed.LectureNavigator;
import unnamed.CollectionUtils;
import unnamed.StringUtils;

@Deprecated
public class LectureSearchMineActivity extends BaseActivity {

    /**
     * Search mode: only 1 and 2 are accepted, and any other value finishes the screen in onCreate.
     */
    @RequestParam
    private int searchType;

    @BindView(R.id.hot_search_flow_layout)
    HotSearchWordsFlowLayout hotSearchWordsFlowLayout;

    @BindView(R.id.hot_search_container)
    LinearLayout hotSearchContainer;

    @BindView(R.id.list_view)
    ListViewWithLoadMore listView;

    @BindView(R.id.search_bar)
    SearchBar searchBar;

    @BindView(R.id.empty_container)
    LinearLayout emptyContainer;

    /**
     * Starts empty, so showHotSearchWords hides the hot-word panel when the fetch fails or in mode
     * 2, which never loads words.
     */
    private List<HotWord> hotSearchWords = Collections.emptyList();
    /**
     * Background loader for configs, hint and hot words, kept so that a reload or onDestroy can
     * cancel it.
     */
    private AsyncTask<Void, Void, Boolean> searchTask;
    /**
     * Current page request for each mode; starting a new request cancels the previous one, so at
     * most one is kept per mode.
     */
    private LectureSearchTask lectureSearchTask;
    private GoodsSearchTask goodsSearchTask;

    /**
     * First word returned by SearchHintApi, or null; it becomes the bar's hint and lets search log
     * queries that equal it.
     */
    private String searchHint;
    private LectureAdapter lectureAdapter;
    private MineLectureAdapter mineLectureAdapter;
    /**
     * Maps a course id to its LectureCourse, which supplies the prefix needed to open a lecture;
     * it is replaced by the API result when one arrives.
     */
    private HashMap<Integer, LectureCourse> courseConfigs = new HashMap<>();
    /**
     * Start index of the next page: reset to 0 by search and set to the adapter's item count after
     * each page.
     */
    private int offset = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (searchType != 1 && searchType != 2) {
            ToastUtils.show(getString(R.string.illegal_call));
            finish();
            return;
        }

        // The page-open event is logged only after the mode check has passed.
        EventLogger.log(20011001L, new Object[0]);
        loadSearchData();
    }

    private void loadSearchData() {
        // A running load is cancelled first, so two tasks never both reach setupViews.
        if (searchTask != null) {
            searchTask.cancel(true);
        }

        searchTask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                return loadCourseData(voids);
            }

            // Runs the blocking calls in sequence. A failure skips the remaining calls but still
            // returns true, so the screen is built from whichever fields were filled, with their
            // defaults otherwise.
            protected Boolean loadCourseData(Void... voids) {
                try {
                    CourseConfigApi courseConfigApi = new CourseConfigApi();
                    CourseConfigApi.ApiResult apiResult = courseConfigApi.syncCall(getActivity());
                    if (apiResult != null) {
                        courseConfigs = apiResult.getData();
                    }

                    // Only the first hint word is used; an empty list or a null first entry leaves
                    // searchHint unchanged.
                    SearchHintApi searchHintApi = new SearchHintApi(searchType);
                    List<SearchHintWord> searchHintWords = searchHintApi.syncCall(getActivity());
                    if (!CollectionUtils.isEmpty(searchHintWords)) {
                        SearchHintWord searchHintWord = searchHintWords.get(0);
                        if (searchHintWord != null) {
                            searchHint = searchHintWord.getWord();
                        }
                    }

                    // Hot words are only shown in mode 1, so mode 2 skips this request.
                    if (searchType == 1) {
                        HotWordApi hotWordApi = new HotWordApi();
                        hotSearchWords = hotWordApi.syncCall(getActivity());
                    }
                } catch (RequestAbortedException e) {
                    e.printStackTrace();
                } catch (ApiException e) {
                    e.printStackTrace();
                }

                return true;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                onLoadFinished(success);
            }

            // Runs on the main thread after the background work: it hides the loading dialog and
            // builds the views from the fetched fields.
            protected void onLoadFinished(Boolean success) {
                super.onPostExecute(success);

                dialogManager.dismiss(LoadingDataDialog.class);
                setupViews();
            }
        };

        // The dialog is shown after execute; onPostExecute is delivered later on the main thread,
        // so the dismiss still follows the show.
        searchTask.execute();
        dialogManager.show(LoadingDataDialog.class);
    }

    private void setupViews() {
        // A null or empty hint disables hint search and falls back to the built-in hint text.
        boolean enableSearchHint = !StringUtils.isEmpty(searchHint);
        searchBar.setEnalbeSearchHint(enableSearchHint);
        searchBar.setSearchHint(enableSearchHint ? searchHint : getString(R.string.lecture_search_hint));

        searchBar.setListener(new SearchBar.SearchBarListener() {
            @Override
            public boolean onBackIntercepted() {
                // The back event is logged under a different id for each mode before leaving the
                // screen.
                switch (searchType) {
                    case 1:
                        EventLogger.log(20011002L, new Object[0]);
                        break;
                    case 2:
                        EventLogger.log(40011002L, new Object[0]);
                        break;
                }
                LectureSearchMineActivity.this.onBackPressed();
                return true;
            }

            @Override
            public void onSearch(String content) {
                search(content);
            }

            @Override
            public void onEditStart() {
            }

            @Override
            public void onTextCleared() {
                // Nothing needs clearing when no results are on screen.
                if (listView.getVisibility() == View.GONE) {
                    return;
                }
                switch (searchType) {
                    case 1:
                        lectureAdapter.clearItems();
                        lectureAdapter.notifyDataSetChanged();

                        // Mode 1 returns to the hot-word panel; mode 2 has no such panel and only
                        // hides the list.
                        showHotSearchWords();
                        break;
                    case 2:
                        mineLectureAdapter.clearItems();
                        mineLectureAdapter.notifyDataSetChanged();
                        listView.setVisibility(View.GONE);
                        break;
                }
            }
        });

        // Both adapters start with an empty list. Mode 1 shows hot words at once, while mode 2
        // shows nothing until a search runs.
        switch (searchType) {
            case 1:
                lectureAdapter = new LectureAdapter(this, courseConfigs);
                lectureAdapter.setItems(new ArrayList<>());
                listView.setAdapter(lectureAdapter);
                listView.setOnItemClickListener((parentAdapterView, view, position, id) -> onLectureItemClick(parentAdapterView, view, position, id));
                showHotSearchWords();
                break;
            case 2:
                mineLectureAdapter = new MineLectureAdapter(this, courseConfigs);
                mineLectureAdapter.setItems(new ArrayList<>());
                listView.setAdapter(mineLectureAdapter);
                listView.setOnItemClickListener((parentAdapterView, view, position, id) -> onMineLectureItemClick(parentAdapterView, view, position, id));
                break;
        }
    }

    private void onLectureItemClick(AdapterView parentAdapterView, View view, int position, long id) {
        Lecture lecture = lectureAdapter.getItem(position);
        // A lecture is only opened when its course id has a config, because the prefix comes from
        // that config; the click is tracked either way.
        if (!CollectionUtils.isEmpty(courseConfigs) && courseConfigs.containsKey(lecture.getCourseId())) {
            EventLogger.log(20011005L, new Object[0]);
            LectureNavigator.toLectureDetail(getActivity(), courseConfigs.get(lecture.getCourseId()).getPrefix(), lecture.getId(), "lecture_search");
        }

        SensorsDataAutoTrackHelper.trackListView(parentAdapterView, view, position);
    }

    private void onMineLectureItemClick(AdapterView parentAdapterView, View view, int position, long id) {
        Lecture lecture = mineLectureAdapter.getItem(position);
        if (!CollectionUtils.isEmpty(courseConfigs) && courseConfigs.containsKey(lecture.getCourseId())) {
            EventLogger.getInstance().track("fb_lecture_mine_item");

            HashMap<String, Object> eventValue = new HashMap<>();
            eventValue.put("课程名称", lecture.getTitle());
            EventLogger.log(40011005L, new Object[0]);

            Lecture.LectureFlag flag = lecture.getTypeFlags();
            String prefix = courseConfigs.get(lecture.getCourseId()).getPrefix();
            // Written small-class lectures open through their own navigator call; every other
            // lecture, including one without flags, opens normally.
            if (flag != null && flag.isWrittenSmallClassLecture()) {
                LectureNavigator.openWrittenSmallClass(getActivity(), prefix, lecture);
            } else {
                LectureNavigator.openLecture(getActivity(), prefix, lecture);
            }
        }

        SensorsDataAutoTrackHelper.trackListView(parentAdapterView, view, position);
    }

    private void showHotSearchWords() {
        // Hot words replace both the result list and the empty view; the panel itself stays hidden
        // when there are no words.
        listView.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.GONE);
        if (CollectionUtils.isEmpty(hotSearchWords)) {
            hotSearchContainer.setVisibility(View.GONE);
        } else {
            EventLogger.log(20011007L, new Object[0]);
            hotSearchContainer.setVisibility(View.VISIBLE);
            String[] words = new String[hotSearchWords.size()];
            for (int i = 0; i < hotSearchWords.size(); i++) {
                words[i] = hotSearchWords.get(i).getWord();
            }
            hotSearchWordsFlowLayout.setWords(words);
            hotSearchWordsFlowLayout.setDelegate(word -> onHotWordClick(word));
        }
    }

    /**
     * Tapping a hot word fills the bar, collapses it and runs the same search as typed text.
     */
    private void onHotWordClick(String word) {
        EventLogger.log(20011003L, new Object[0]);
        searchBar.setSearchText(word);
        searchBar.collapse();
        search(word);
    }

    private void search(String content) {
        // Logs a search for the suggested hint word itself; when searchHint is null, equals
        // returns false.
        if (content.equals(searchHint)) {
            EventLogger.log(20011008L, new Object[0]);
        }
        // A new search starts from the first page. Headers are removed so that showSearchResults
        // builds a fresh count header for the new total.
        offset = 0;
        switch (searchType) {
            case 1:
                EventLogger.log(20011004L, new Object[0]);
                lectureAdapter.removeHeaders();
                lectureAdapter.clearItems();
                loadLectureResults(content, true);
                break;
            case 2:
                EventLogger.log(40011003L, new Object[0]);
                mineLectureAdapter.removeHeaders();
                mineLectureAdapter.clearItems();
                loadMineLectureResults(content, true);
                break;
        }
    }

    /**
     * Loads one page of goods lectures at offset. showSearchDialog is true only for the first page
     * of a search, and it also decides whether the list scrolls to the top.
     */
    private void loadLectureResults(String keyword, boolean showSearchDialog) {
        int search_page_size = 15;
        if (goodsSearchTask != null) {
            goodsSearchTask.cancel();
        }

        listView.setLoadMoreEnabled(true);
        listView.setLoading(true);
        goodsSearchTask = new GoodsSearchTask(keyword, offset, search_page_size) {
            @Override
            protected void onSuccess(List<Goods.ContentLecture> contentLectures) {
                super.onSuccess(contentLectures);

                listView.setLoading(false);
                // A full page means more results may exist, so load-more fetches the next page; a
                // short or null page ends paging. Example: 15 results set offset to 15 and keep
                // load-more, and a following page of 9 marks everything loaded with offset 24.
                if (contentLectures != null && contentLectures.size() >= search_page_size) {
                    listView.setOnLoadMoreListener(() -> loadNextPage(keyword));
                } else {
                    listView.markAllLoaded();
                }
                lectureAdapter.appendItems(contentLectures);
                offset = lectureAdapter.getDataCount();
                // The header shows the server's total count rather than the number of items loaded
                // so far.
                showSearchResults(lectureAdapter, getTotalCount(), showSearchDialog);
                EventLogger.log(20011006L, new Object[]{"搜索结果数量", getTotalCount()});
            }

            private void loadNextPage(String keyword) {
                loadLectureResults(keyword, false);
            }

            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                listView.markAllLoaded();
                // On failure, paging stops and the list keeps any items already loaded, or the
                // empty view is shown if there are none.
                showSearchResults(lectureAdapter, 0, showSearchDialog);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Only the first page showed the searching dialog, so only that page dismisses it.
                if (showSearchDialog) {
                    dialogManager.dismiss(SearchingDialog.class);
                }
            }
        };

        goodsSearchTask.call(getActivity());
        if (showSearchDialog) {
            dialogManager.show(SearchingDialog.class);
        }
    }

    /**
     * Follows the same paging flow as loadLectureResults, but for the user's own lectures, using
     * the mine adapter and its event ids.
     */
    private void loadMineLectureResults(String keyword, boolean showSearchDialog) {
        int search_page_size = 15;
        if (lectureSearchTask != null) {
            lectureSearchTask.cancel();
        }

        listView.setLoadMoreEnabled(true);
        listView.setLoading(true);
        lectureSearchTask = new LectureSearchTask(keyword, offset, search_page_size) {
            @Override
            protected void onSuccess(List<Lecture> lectures) {
                super.onSuccess(lectures);

                listView.setLoading(false);
                if (lectures != null && lectures.size() >= search_page_size) {
                    listView.setOnLoadMoreListener(() -> loadNextPage(keyword));
                } else {
                    listView.markAllLoaded();
                }
                mineLectureAdapter.appendItems(lectures);
                offset = mineLectureAdapter.getDataCount();
                showSearchResults(mineLectureAdapter, getTotalCount(), showSearchDialog);
                EventLogger.log(40011004L, new Object[]{"我的课程页面搜索结果数",
                        getTotalCount()});
            }

            private void loadNextPage(String keyword) {
                loadMineLectureResults(keyword, false);
            }

            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                listView.markAllLoaded();
                showSearchResults(mineLectureAdapter, 0, showSearchDialog);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                if (showSearchDialog) {
                    dialogManager.dismiss(SearchingDialog.class);
                }
            }
        };

        lectureSearchTask.call(getActivity());
        if (showSearchDialog) {
            dialogManager.show(SearchingDialog.class);
        }
    }

    /**
     * Shows the empty view when the adapter holds no data. Otherwise it shows the list and adds
     * the result-count header once per search, since search removes the headers.
     */
    private void showSearchResults(BaseListAdapter adapter, int number, boolean scrollToTop) {
        if (adapter.getDataCount() == 0) {
            showEmptyResult();
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            hotSearchContainer.setVisibility(View.GONE);
            if (adapter.getHeaderCount() == 0) {
                View header = LayoutInflater.from(this).inflate(R.layout.view_lecture_search_result_header, null);
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(
                        String.format("共搜到%s条相关结果", number));
                // Colors the number that follows the three-character prefix. For 42 the text is
                // 共搜到42条相关结果, and the span covers indices 3 to 5, which are the digits.
                stringBuilder.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.new_text_yellow)), 3,
                        String.valueOf(number).length() + 3,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView numberView = header.findViewById(R.id.result_number);
                numberView.setText(stringBuilder);
                adapter.addHeader(header);
            }

            adapter.notifyDataSetChanged();
            if (scrollToTop) {
                // The scroll is posted with a 50 ms delay instead of running at once, giving the
                // list time to take the new data first.
                new Handler().postDelayed(() -> scrollToTop(), 50);
            }
        }
    }

    private void scrollToTop() {
        listView.setSelection(0);
    }

    /**
     * In mode 1 the hot words appear together with the empty view. showHotSearchWords hides the
     * empty container, so the container is made visible after that call.
     */
    private void showEmptyResult() {
        if (searchType == 1) {
            showHotSearchWords();
        } else {
            hotSearchContainer.setVisibility(View.GONE);
        }
        listView.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Cancels the loader and both page requests before the activity is torn down.
        if (searchTask != null) {
            searchTask.cancel(true);
        }
        if (goodsSearchTask != null) {
            goodsSearchTask.cancel();
        }
        if (lectureSearchTask != null) {
            lectureSearchTask.cancel();
        }
        super.onDestroy();
    }

    @Override
    public int getStatusBarColor() {
        return R.color.white_default;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lecture_search;
    }

    @Override
    public String getPageName() {
        return "mycoursearch.page";
    }

    /**
     * Progress dialog with the searching message, shown while the first page of a search loads.
     */
    public static class SearchingDialog extends ProgressDialogFragment {

        @Override
        public String getMessage() {
            return getString(R.string.lecture_searching);
        }
    }
}
