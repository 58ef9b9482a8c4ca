/*
 * Lists all of the user's lectures with a search box header and an optional favorites header,
 * paging results in through GetMyLectureListApi. Lectures cached under "lecture.mine" are shown as
 * soon as the views are inflated. onStart then reloads page 0 from the server, and each further
 * page is requested when the list asks for more. Local broadcasts from the search page remove or
 * restore the search header. The destroy flag stops network callbacks from touching views after
 * onDestroy, and isEmptyViewShown records when the empty view must be dismissed before new data is
 * shown.
 */
package com.vallenix.truman.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.common.ui.loadmore.OnLoadMoreListener;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.feature.statistics.Statistics;
import com.vallenix.android.uni.logic.ApiCacheLogic;
import com.vallenix.android.uni.logic.RemoteConfigLogic;
import com.vallenix.android.uni.ui.profile.ProfileItem;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.truman.api.GetMyLectureListApi;
import com.vallenix.truman.data.Lecture;
import com.vallenix.truman.ui.adapter.LectureSearchBox;
import com.vallenix.truman.ui.adapter.MyLectureAdapter;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyLectureAllFragment extends BaseFragment {

    /**
     * Status filter sent with each list request; it stays 0 here, and onCreate sets it to 0 again.
     */
    protected int mStatus = 0;
    @ViewId(R.id.list_load_more)
    private ListViewWithLoadMore listView;
    private MyLectureAdapter adapter;
    private LectureSearchBox lectureSearchBox;
    /**
     * Page to request on the next load-more, set to toPage + 1 after each successful load, so it
     * is 1 after page 0.
     */
    private int nextPage;
    /**
     * Set in onDestroy and cleared in onStart; API callbacks check it so a late response does not
     * touch the list or adapter.
     */
    private boolean destroy = false;
    /**
     * True while renderList or a failed load has put up the empty view, so updateData knows to
     * dismiss it.
     */
    private boolean isEmptyViewShown = false;
    /**
     * The show action removes the search header from the adapter and the hide action puts it back
     * at index 0.
     */
    BroadcastReceiver searchPageListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("myLecture.search.show".equals(intent.getAction())) {
                hideSearchBox();
            } else if ("myLecture.search.hide".equals(intent.getAction())) {
                showSearchBox();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全部课程
        mStatus = 0;

        // 注册课程搜索页的监听事件
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("myLecture.search.show");
        intentFilter.addAction("myLecture.search.hide");
        // Registered in onCreate and unregistered in onDestroy, so the receiver lasts for the
        // whole fragment, not just while the view exists.
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(searchPageListener, intentFilter);
    }

    @Override
    protected View innerCreateView(LayoutInflater layoutInflater, ViewGroup container,
            Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_my_lecture_list, container, false);
    }

    @Override
    protected void afterViewsInflate() {
        super.afterViewsInflate();

        // Adapter and search box are rebuilt on each view inflation; the search box is added as
        // the first header, which showSearchBox keeps by reinserting at index 0.
        adapter = new MyLectureAdapter(getFbActivity());
        lectureSearchBox = new LectureSearchBox(getActivity());
        lectureSearchBox.getSearchView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toMyLectureSearch(getActivity());
                Statistics.getInstance().onEvent(getActivity(), "mine_search");
            }
        });
        adapter.addHeaderView(lectureSearchBox);

        // The favorites bar is added as a second header only when the remote flag is on.
        if (RemoteConfigLogic.getInstance().isEpisodeFavoriteEnable()) {
            View view = LayoutInflater.from(getActivity())
                    .inflate(R.layout.lecture_mine_favorite_bar, null);
            ProfileItem favorite = (ProfileItem) view.findViewById(R.id.favorite_bar);
            favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.toFavoriteEpisodeList(getActivity());
                }
            });
            adapter.addHeaderView(view);
        }
        listView.setAdapter(adapter);

        listView.setSelection(1);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // List positions include the ListView's own header views, so subtracting them
                // gives the adapter position; with one such header, a tap at i = 3 becomes 2, and
                // isItemView then decides whether that is a lecture row before getItem runs.
                int adPosition = i - listView.getHeaderViewsCount();
                if (adapter.isItemView(adPosition)) {
                    Lecture lecture = adapter.getItem(adPosition);
                    // Play status 1, 2 and 0 each log their own analytics event; any other value
                    // logs nothing but still opens the lecture.
                    if (1 == lecture.getPlayStatus()) {
                        MobclickAgent.onEvent(getActivity(), "mine_started");
                    } else if (2 == lecture.getPlayStatus()) {
                        MobclickAgent.onEvent(getActivity(), "mine_finished");
                    } else if (lecture.getPlayStatus() == 0) {
                        MobclickAgent.onEvent(getActivity(), "mine_not_start");
                    }

                    ActivityUtils.toLectureEpisodeList(getActivity(), lecture);
                }
            }
        });
        // The anonymous TypeToken subclass keeps the generic List<Lecture> type so the cached JSON
        // can be read back as a typed list.
        TypeToken<List<Lecture>> typeToken = new TypeToken<List<Lecture>>() {
        };
        List<Lecture> lectureList = ApiCacheLogic.getInstance()
                .getList("lecture.mine", typeToken, true);
        // Cached data is shown only when non-empty, and passing false replaces any rows; otherwise
        // the list stays blank until loadData returns.
        if (lectureList != null && lectureList.size() > 0) {
            updateData(lectureList, false);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing the flag before loading lets this load's callbacks update the views;
        // loadData(0) then reloads from the first page on every start, replacing what is shown.
        destroy = false;
        loadData(0);
        MobclickAgent.onEvent(getActivity(), "my_lecture_all");
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered first so no broadcast arrives during teardown; destroy is
        // set last, and any callback after that skips all UI work.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(searchPageListener);
        super.onDestroy();
        destroy = true;
    }

    /**
     * Replaces the rows when isAppendData is false and adds after them when true, then re-renders;
     * a page-0 response replaces and a page-1 response appends.
     */
    private void updateData(List<Lecture> lectureList, boolean isAppendData) {
        if (isEmptyViewShown) {
            dismissEmptyView();
            isEmptyViewShown = false;
        }

        if (!isAppendData) {
            adapter.clear();
        }
        adapter.appendItems(lectureList);

        renderList();
    }

    /**
     * After notifying, an empty adapter shows the tip from getEmptyTip, which subclasses may
     * override.
     */
    private void renderList() {
        adapter.notifyDataSetChanged();
        if (adapter.getCount() == 0) {
            showEmptyView(getString(getEmptyTip()));
            isEmptyViewShown = true;
        }
    }

    private void loadData(final int toPage) {
        // The empty view is dismissed and the loading footer shown before the request starts.
        dismissEmptyView();
        listView.setLoading(true);
        // The first argument is fixed at 1; mStatus selects which lectures and toPage which page.
        new GetMyLectureListApi(1, mStatus, toPage) {
            @Override
            protected void onSuccess(List<Lecture> lectures) {
                if (!destroy) {
                    listView.setLoading(false);
                    // Fewer than 20 results marks the last page and hides load-more; a full page
                    // installs a listener that loads nextPage, so page 0 with 20 results sets
                    // nextPage to 1 and reaching the end loads page 1.
                    if (lectures.size() < 20) {
                        listView.hideLoadMore();
                    } else {
                        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                loadData(nextPage);
                            }
                        });
                    }
                    // toPage > 0 makes page 0 replace the list and later pages append; nextPage is
                    // set afterwards so the next load-more asks for the following page.
                    updateData(lectures, toPage > 0);
                    nextPage = toPage + 1;
                }
            }

            @Override
            protected void onFailed(ApiException e) {
                // The error is logged even after destruction; only the UI steps are guarded.
                L.e(this, e);
                if (!destroy) {
                    UIUtils.toast(MyLectureAllFragment.this.getFbActivity(),
                            R.string.tip_load_failed_server_error);
                    // With no lectures yet the failure becomes the failed empty view with
                    // load-more hidden; with rows already shown only the loading state is cleared,
                    // so the existing list stays.
                    if (adapter.getItemCount() == 0) {
                        listView.hideLoadMore();
                        showEmptyView(getString(R.string.empty_tip_failed));
                        isEmptyViewShown = true;
                    } else {
                        listView.setLoading(false);
                    }
                }
            }
        }.call(getFbActivity());
    }

    /**
     * Overridable string resource for the empty view shown when a successful load leaves the
     * adapter empty.
     */
    protected int getEmptyTip() {
        return R.string.tip_empty_mine_episodes;
    }

    private void showSearchBox() {
        // Index 0 puts the search box back above the favorites bar when both are present.
        adapter.addHeaderView(0, lectureSearchBox);
        adapter.notifyDataSetChanged();
    }

    private void hideSearchBox() {
        adapter.removeHeaderView(lectureSearchBox);
        adapter.notifyDataSetChanged();
    }
}
