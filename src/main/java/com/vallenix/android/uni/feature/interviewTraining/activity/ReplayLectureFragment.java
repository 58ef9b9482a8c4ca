/*
 * Shows a paged list of replay lectures and opens a lecture's episode list when its row is tapped.
 * Pages of PAGE_SIZE lectures come from ReplayLectureListApi and are appended to a
 * ReplayLectureAdapter. BaseListFragment hooks drive loading: pull-to-refresh resets currPage to
 * the first page and reloads, load-next requests currPage, and each successful response advances
 * currPage by one. renderList and the failure handler share isEmptyViewShown to track whether an
 * empty tip is on screen, and a new load or onDestroy cancels the request held in lectureApi.
 */
package com.vallenix.android.uni.feature.interviewTraining.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.feature.interviewTraining.ActivityUtils;
import com.vallenix.android.uni.feature.interviewTraining.api.ReplayLectureListApi;
import com.vallenix.android.uni.feature.statistics.Statistics;
import com.vallenix.truman.data.Lecture;
import com.vallenix.truman.fragment.BaseListFragment;
import com.vallenix.truman.util.TimeUtils;

import java.util.List;

public class ReplayLectureFragment extends BaseListFragment {

    /**
     * Number of rows requested each time; onSuccess treats a response shorter than this as the end
     * of the list.
     */
    private static final int PAGE_SIZE = 10;

    private static final int PAGE_START_ID = 0;

    private ReplayLectureListApi lectureApi;
    private ReplayLectureAdapter adapter;
    private boolean isEmptyViewShown = false;
    /**
     * The next page to request. Only onSuccess advances it, so after a failure the next load asks
     * for the same page again.
     */
    private int currPage = PAGE_START_ID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ReplayLectureAdapter(getActivity());
    }

    @Override
    protected void afterViewsInflate() {
        super.afterViewsInflate();
        listView.setDividerHeight(0);
        adapter.addFooterView(footBorderView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Logs the click event before navigating, then passes the tapped lecture's id and
                // title to the episode list screen.
                Statistics.getInstance().onEvent(getActivity(),
                        "fb_interview_guidance_replay_weekly_lecture");
                Lecture lecture = adapter.getItem(position);
                ActivityUtils.toReplayEpisodeList(getActivity(),
                        lecture.getId(), lecture.getTitle());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lectureApi != null) {
            lectureApi.cancel();
        }
    }

    @Override
    protected void onLoadNextStart() {
        super.onLoadNextStart();
        loadData(currPage);
    }

    @Override
    protected void onPullRefreshStart() {
        super.onPullRefreshStart();
        currPage = PAGE_START_ID;
        loadData(currPage);
    }

    private void loadData(final int page) {
        // Cancels the request still held before replacing it, so lectureApi only ever refers to
        // the newest page load.
        if (lectureApi != null) {
            lectureApi.cancel();
        }

        lectureApi = new ReplayLectureListApi(page, PAGE_SIZE) {
            @Override
            protected void onSuccess(List<Lecture> lectures) {
                super.onSuccess(lectures);
                if (page == PAGE_START_ID) {
                    adapter.clear();
                }
                adapter.appendItems(lectures);
                // A short page, such as 7 rows when PAGE_SIZE is 10, calls loadDataFinish(true); a
                // full page of 10 uses the no-argument form.
                if (lectures.size() < PAGE_SIZE) {
                    loadDataFinish(true);
                } else {
                    loadDataFinish();
                }
                renderList();
                // Incremented after the rows are rendered, so a successful load of page 0 makes
                // the next load-next request page 1.
                currPage++;
            }

            @Override
            protected void onFailed(ApiException exception) {
                super.onFailed(exception);
                // The flag is true only when the adapter holds no items. Rows that are already
                // shown are kept, and the user gets only the toast.
                loadDataFinish(adapter.getItemCount() == 0);
                UIUtils.toast(getFbActivity(), R.string.tip_load_failed_server_error);
                if (adapter.getItemCount() == 0) {
                    showEmptyView(getString(R.string.empty_tip_failed));
                    isEmptyViewShown = true;
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        };
        lectureApi.call(getFbActivity());
    }

    public static class ReplayLectureAdapter extends FbListAdapter<Lecture> {
        public ReplayLectureAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getReuseId() {
            return R.layout.interview_replay_lecture_item;
        }

        @Override
        protected View newView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            return inflater.inflate(R.layout.interview_replay_lecture_item, null);
        }

        @Override
        protected void bindView(int position, View view) {
            // Shows the lecture's title and a period string that TimeUtils builds from its start
            // and end times.
            Lecture lecture = getItem(position);

            ((TextView) view.findViewById(R.id.interview_replay_lecture_name))
                    .setText(lecture.getTitle());
            ((TextView) view.findViewById(R.id.interview_replay_lecture_time))
                    .setText(TimeUtils.formatPeriodDateDot(
                            lecture.getStartTime(),
                            lecture.getEndTime()));
        }
    }

    private void updateData(List<Lecture> lectureList, boolean append) {
        if (!append) {
            adapter.clear();
        }
        adapter.appendItems(lectureList);
        renderList();
    }

    private void renderList() {
        // With no items, the empty tip is shown once. When items arrive while a tip is showing, it
        // is dismissed before the list is notified.
        if (adapter.getCount() == 0 && !isEmptyViewShown) {
            showEmptyView(getString(R.string.interview_training_replay_lecture_empty_tip));
            isEmptyViewShown = true;
        } else {
            if (isEmptyViewShown) {
                dismissEmptyView();
                isEmptyViewShown = false;
            }
            adapter.notifyDataSetChanged();
        }
    }
}
