/*
 * Shows search results for a course in a paged list. doSearch starts a query for a keyword.
 * loadData requests one page through a cancellable search API call and appends the returned items
 * to the inner adapter. The load-more listener then asks for the next page, starting at the
 * current item count. The course and the last keyword are kept in the instance state, and
 * onActivityCreated reruns the restored search; an empty-result tip appears only after a keyword
 * search that lists nothing.
 */
package com.vallenix.android.servant.fragment.list;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.common.ui.loadmore.OnLoadMoreListener;
import com.vallenix.android.common.util.SpanUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.activity.list.SearchActivity;
import com.vallenix.android.servant.api.list.SearchApi;
import com.vallenix.android.servant.data.list.SearchResult;
import com.vallenix.android.servant.fragment.BaseFragment;
import com.vallenix.android.servant.ui.list.SearchItem;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.List;

public class SearchFragment extends BaseFragment implements BroadcastConfig.BroadcastCallback {

    @ViewId(R.id.list_view)
    private ListViewWithLoadMore listView;

    private InnerAdapter adapter;

    private SearchApi api;

    /**
     * Serialized to JSON under "course" in both the arguments and the saved state; its course ids
     * go into each search request.
     */
    private SearchActivity.SearchCourse course;

    /**
     * Keyword of the current search, null until the first search. It is used to skip repeated
     * searches, to render the empty tip, and is passed to the API as the previous keyword.
     */
    private String lastKeyword;

    public static SearchFragment newInstance(SearchActivity.SearchCourse course) {
        Bundle args = new Bundle();
        args.putString("course", JsonMapper.writeValue(course));

        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over the arguments, so a recreated fragment gets back the
        // keyword it last searched as well as the course; read from the arguments, the keyword is
        // null.
        Bundle b = savedInstanceState == null ? getArguments() : savedInstanceState;
        this.course = JsonMapper.readValue(b.getString("course"), SearchActivity.SearchCourse.class);
        this.lastKeyword = b.getString("search_keyword");

        adapter = new InnerAdapter(getFbActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("course", JsonMapper.writeValue(course));
        outState.putString("search_keyword", lastKeyword);
    }

    @Override
    protected View innerCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.list_fragment_search_result, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reruns the restored search with force, because the adapter made in onCreate starts empty
        // and the equal keyword would otherwise be skipped.
        if (lastKeyword != null) {
            doSearch(lastKeyword, true);
        }
    }

    @Override
    protected void afterViewsInflate() {
        super.afterViewsInflate();

        listView.setAdapter(adapter);
        listView.hideLoadMore();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchResult result = adapter.getItem(position);
                ActivityUtils.toSearchResult(getFbActivity(), result);
                getStatistics().logSearchResultClick(position);
            }
        });

        // With no keyword searched yet, this only dismisses the empty view.
        renderEmptyView();
    }

    public void doSearch(final String keyword, boolean force) {
        // The same keyword without force is ignored, so the listed results stay; force repeats the
        // search from the first page.
        if (keyword.equals(lastKeyword) && !force) {
            return;
        }

        // Replaces the previous listener so later pages use this keyword; the next page starts at
        // the item count, e.g. after 15 items the request uses start 15.
        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(keyword, adapter.getItemCount());
            }
        });

        loadData(keyword, 0);

        // Set only after loadData, so the first page's request receives the previous keyword as
        // its last-keyword argument, while later pages pass the same keyword twice.
        lastKeyword = keyword;
    }

    public void clearSearchResult() {
        adapter.clear();
        adapter.notifyDataSetChanged();
        dismissEmptyView();
    }

    private void loadData(String keyword, final int start) {
        // A first page replaces everything listed; later pages append.
        if (start == 0) {
            clearSearchResult();
        }
        listView.showLoadMore(true);

        ApiCallback<List<SearchResult>> callback = new FbEmptyConst.ApiEmptyCallback<List<SearchResult>>() {
            @Override
            public void onSuccess(List<SearchResult> data) {
                if (start == 0) {
                    listView.scrollToTop();
                }
                adapter.appendItems(data);
                adapter.notifyDataSetChanged();

                renderLoadMore(data.size());
                renderEmptyView();
            }

            @Override
            public void onFailed(ApiException e) {
                // A failure on any page, load-more pages included, clears all listed results and
                // hides the footer.
                clearSearchResult();
                listView.hideLoadMore();
            }

            private void renderLoadMore(int responseLength) {
                // A page of fewer than 15 items is taken as the last one and hides the footer; a
                // full page keeps the footer so the listener can ask for more.
                if (responseLength < 15) {
                    listView.hideLoadMore();
                } else {
                    listView.showLoadMore(false);
                }
            }
        };

        // Cancels the request still in flight, if any, before a new one replaces it in the api
        // field.
        if (api != null) {
            api.cancel();
        }
        api = new SearchApi.SearchCourseApi(
                course.getCourseIds(),
                keyword, lastKeyword, start,
                callback);

        api.call(getFbActivity());

        // Logged for every page request, load-more pages included.
        getStatistics().logSearchQuery(keyword);
    }

    private void renderEmptyView() {
        // The tip needs both a non-empty keyword and an empty adapter; any listed item, or no
        // keyword, dismisses it.
        if (TextUtils.isEmpty(lastKeyword) || adapter.getCount() != 0) {
            dismissEmptyView();
        } else {
            showEmptyView(getEmptyTip(lastKeyword), false);
        }
    }

    private SpannableString getEmptyTip(String keyword) {
        String tip = getString(R.string.tip_empty_search_result, keyword);

        // The highlight starts at index 6 and spans the keyword length plus 2; for the keyword
        // "law" it covers 6 to 11.
        int highlightStart = 6;
        int highlightEnd = highlightStart + keyword.length() + 2;

        return SpanUtils.buildForegroundSpanWithColorId(getActivity(),
                tip, R.color.text_search_highlight, highlightStart, highlightEnd);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyListDividerColor(listView, R.color.divider);
    }

    private class InnerAdapter extends FbListAdapter<SearchResult> {
        public InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getReuseId() {
            return R.id.view_search_item;
        }

        @Override
        protected View newView(LayoutInflater mInflater, View convertView, ViewGroup parent) {
            // Always builds a fresh SearchItem, which bindView relies on when it casts the view.
            return new SearchItem(context);
        }

        @Override
        protected void bindView(int position, View view) {
            SearchItem itemView = (SearchItem) view;
            itemView.render(getItem(position));
        }
    }
}
