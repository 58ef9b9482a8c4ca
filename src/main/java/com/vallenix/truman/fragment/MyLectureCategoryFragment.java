/*
 * Shows a paged list of the user's lectures filtered by mStatus, using GetMyLectureListApi and a
 * LectureAllAdapter. onActivityCreated creates the adapter and a parallel lectures list. onStart
 * reloads page 0, and each success replaces or appends rows in both, so item clicks can look up a
 * Lecture by adapter position. MyLectureFinishedFragment changes mStatus and the empty tip; this
 * class leaves mStatus at 0.
 */
package com.vallenix.truman.fragment;

import android.os.Bundle;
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
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.truman.api.GetMyLectureListApi;
import com.vallenix.truman.data.Lecture;
import com.vallenix.truman.ui.adapter.LectureAllAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyLectureCategoryFragment extends BaseFragment {

    protected int mStatus = 0;
    @ViewId(R.id.list_load_more)
    private ListViewWithLoadMore listView;
    private LectureAllAdapter adapter;
    private int nextPage;
    /**
     * Mirrors the adapter's items in the same order; clicks index into it, so it must be cleared
     * and filled together with the adapter.
     */
    private ArrayList<Lecture> lectures;

    @Override
    protected View innerCreateView(LayoutInflater layoutInflater, ViewGroup container,
            Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_my_lecture_list, container, false);
    }

    @Override
    protected void afterViewsInflate() {
        super.afterViewsInflate();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int adPosition = i - listView.getHeaderViewsCount();
                // The bounds check keeps taps outside the data, such as a header that gives -1,
                // from indexing the lectures list.
                if (adPosition >= 0 && adPosition < adapter.getItemCount()) {
                    Lecture lecture = lectures.get(adPosition);

                    ActivityUtils.toLectureEpisodeList(getActivity(), lecture);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both the list and the adapter exist before onStart calls loadData, which the click
        // listener and updateData rely on.
        lectures = new ArrayList<>();
        adapter = new LectureAllAdapter(getFbActivity());
        listView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        loadData(0);
    }

    private void updateData(List<Lecture> lectureList, boolean isAppendData) {
        if (!isAppendData) {
            adapter.clear();
            lectures.clear();
        }
        lectures.addAll(lectureList);
        adapter.appendItems(lectureList);
        adapter.notifyDataSetChanged();

        if (adapter.getCount() == 0) {
            showEmptyView(getString(getEmptyTip()));
        }
    }

    private void loadData(final int toPage) {
        dismissEmptyView();
        listView.setLoading(true);
        new GetMyLectureListApi(1, mStatus, toPage) {
            @Override
            protected void onSuccess(List<Lecture> lectures) {
                listView.setLoading(false);
                // Under 20 results hides load-more; a full page installs the listener only while
                // the adapter is still empty, since updateData runs after this check, so only the
                // first full page sets it and later pages keep it.
                if (lectures.size() < 20) {
                    listView.hideLoadMore();
                } else if (adapter.getItemCount() == 0) {
                    listView.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            loadData(nextPage);
                        }
                    });
                }
                // Page 0 replaces both lists and later pages append; nextPage then points one past
                // the page just loaded.
                updateData(lectures, toPage > 0);
                nextPage = toPage + 1;
            }

            @Override
            protected void onFailed(ApiException e) {
                L.e(this, e);
                UIUtils.toast(MyLectureCategoryFragment.this.getFbActivity(),
                        R.string.tip_load_failed_server_error);
                // With nothing loaded the failure shows the failed empty view with load-more
                // hidden; otherwise existing rows stay and only the loading state is cleared.
                if (adapter.getItemCount() == 0) {
                    listView.hideLoadMore();
                    showEmptyView(getString(R.string.empty_tip_failed));
                } else {
                    listView.setLoading(false);
                }
            }
        }.call(getFbActivity());
    }

    /**
     * String for the empty view after a successful but empty load; MyLectureFinishedFragment
     * overrides it.
     */
    protected int getEmptyTip() {
        return R.string.tip_empty_episodes;
    }
}
