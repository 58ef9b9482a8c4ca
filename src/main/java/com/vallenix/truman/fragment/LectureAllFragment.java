package com.vallenix.truman.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.common.ui.loadmore.OnLoadMoreListener;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.logic.ApiCacheLogic;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.truman.api.GetLectureListApi;
import com.vallenix.truman.data.Lecture;
import com.vallenix.truman.ui.adapter.LectureAllAdapter;

import java.util.List;

/**
 * All lectures on offer, page by page: the cached first page ("lecture.all", which
 * GetLectureListApi stores) shows at once, then each start reloads it; a lecture opens its episodes.
 */
public class LectureAllFragment extends BaseFragment {

    @ViewId(R.id.list_load_more)
    private ListViewWithLoadMore listView;
    private LectureAllAdapter adapter;
    private int nextPage;
    private boolean destroy = false;

    @Override
    protected View innerCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_my_lecture_list, container, false);
    }

    @Override
    protected void afterViewsInflate() {
        super.afterViewsInflate();
        adapter = new LectureAllAdapter(getFbActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int position = i - listView.getHeaderViewsCount();
                if (position >= 0 && position < adapter.getCount()) {
                    ActivityUtils.toLectureEpisodeList(getActivity(), adapter.getItem(position));
                }
            }
        });
        List<Lecture> cached = ApiCacheLogic.getInstance().getList("lecture.all", new TypeToken<List<Lecture>>() {
        }, true);
        if (cached != null && cached.size() > 0) {
            updateData(cached, false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        destroy = false;
        loadData(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroy = true;
    }

    private void updateData(List<Lecture> lectures, boolean append) {
        dismissEmptyView();
        if (!append) {
            adapter.clear();
        }
        adapter.appendItems(lectures);
        adapter.notifyDataSetChanged();
        if (adapter.getCount() == 0) {
            showEmptyView(getString(R.string.tip_empty_mine_episodes));
        }
    }

    private void loadData(final int toPage) {
        listView.setLoading(true);
        new GetLectureListApi(toPage) {
            @Override
            protected void onSuccess(List<Lecture> lectures) {
                if (destroy) {
                    return;
                }
                listView.setLoading(false);
                // A short page is the last one.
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
                updateData(lectures, toPage > 0);
                nextPage = toPage + 1;
            }

            @Override
            protected void onFailed(ApiException e) {
                L.e(this, e);
                if (destroy) {
                    return;
                }
                UIUtils.toast(getFbActivity(), R.string.tip_load_failed_server_error);
                listView.setLoading(false);
                if (adapter.getCount() == 0) {
                    listView.hideLoadMore();
                    showEmptyView(getString(R.string.empty_tip_failed));
                }
            }
        }.call(getFbActivity());
    }
}
