/*
 * Shows the user's exercises for the current course, or for one category when the host intent
 * carries a positive "category_id", as a paged list with load-more. loadData fetches one page. A
 * full page 0 attaches the load-more listener, a short page hides load-more, and the rows are
 * either replaced (page 0) or appended. nextPage tracks the page that load-more requests next.
 * Tapping a row opens the report of a submitted exercise, or the question screen of an unfinished
 * one. An "update.exercise" broadcast reloads from page 0.
 */
package com.vallenix.android.servant.fragment.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.common.ui.loadmore.OnLoadMoreListener;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.list.ListExerciseApi;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.data.question.Exercise;
import com.vallenix.android.servant.fragment.base.BaseCourseFragment;
import com.vallenix.android.servant.ui.list.ExerciseHistoryItem;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.List;

public class ExerciseHistoryFragment extends BaseCourseFragment implements BroadcastConfig.BroadcastCallback {
    private ExerciseHistoryAdapter adapter;
    private int categoryId;

    /**
     * Page that load-more requests next; set to page + 1 after each successful load, so reloading
     * page 0 resets it to 1.
     */
    private int nextPage = 0;

    @ViewId(R.id.list_view)
    private ListViewWithLoadMore listView;

    @Override
    protected View innerCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.list_fragment_exercise_history, container, false);
    }

    @Override
    protected void afterViewsInflate() {
        super.afterViewsInflate();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Exercise exercise = (Exercise) parent.getItemAtPosition(position);
                // Submitted exercises open their report; unsubmitted ones reopen the question
                // screen to continue.
                if (exercise.isSubmitted()) {
                    ActivityUtils.toReport(getFbActivity(), getCourseId(), exercise.getId());
                } else {
                    ActivityUtils.toQuestion(getFbActivity(), getCourseId(), exercise.getId());
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Read once here and used on every page load to choose the category or full-course URL.
        categoryId = getActivity().getIntent().getIntExtra("category_id", 0);

        adapter = new ExerciseHistoryAdapter(getFbActivity());
        listView.setAdapter(adapter);

        // The first page is requested as soon as the adapter is attached; page 0 replaces any
        // rows.
        loadData(0);
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig()
                .addConfig("update.exercise", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("update.exercise")) {
            // An exercise update reloads from page 0, which replaces the rows and resets nextPage
            // to 1 on success.
            loadData(0);
        } else {
            super.onBroadcast(intent);
        }
    }

    private void updateData(List<Exercise> datas, boolean append) {
        // append is false for page 0, so a reload clears old rows; later pages pass true and add
        // to the end.
        if (!append) {
            adapter.clear();
        }
        adapter.appendItems(datas);
        adapter.notifyDataSetChanged();
        // The empty tip appears only when nothing is shown after the update, and goes once rows
        // are shown.
        if (adapter.getCount() == 0) {
            showEmptyView(getString(R.string.tip_empty_exercise_history));
        } else {
            dismissEmptyView();
        }
    }

    private void loadData(final int page) {
        listView.setLoading(true);
        int courseId = getCourseId();
        // A positive category id lists only that category's exercises; otherwise the course's full
        // list is used.
        String url = categoryId > 0 ?
                CourseUrl.listExerciseUrl(courseId, categoryId) :
                CourseUrl.listExerciseUrl(courseId);

        new ListExerciseApi(url, courseId, page) {
            @Override
            protected void onSuccess(List<Exercise> exercises) {
                listView.setLoading(false);

                // A page shorter than 15 items is the last one
                if (exercises.size() < 15) {
                    listView.hideLoadMore();
                } else {
                    // The listener is attached when page 0 is full, on the first load or a
                    // reload, and not again for each later page.
                    if (page == 0) {
                        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                loadData(nextPage);
                            }
                        });
                    }
                }

                // Example: page 0 returns 15 items, so the listener is set and nextPage becomes 1.
                // Load-more then fetches page 1, which returns 7 items; load-more is hidden, the
                // items are appended for 22 rows, and nextPage becomes 2.
                updateData(exercises, page > 0 ? true : false);
                nextPage = page + 1;
            }

            @Override
            protected void onFailed(ApiException exception) {
                L.e(this, exception);
                UIUtils.toast(getFbActivity(),
                        R.string.tip_load_failed_server_error);

                // With no rows shown, the failure hides load-more and shows the failed tip; with
                // rows already shown they stay, and only the loading state ends.
                if (adapter.getItemCount() == 0) {
                    listView.hideLoadMore();
                    showEmptyView(getString(R.string.empty_tip_failed));
                } else {
                    listView.setLoading(false);
                }
            }
        }.call(getFbActivity());
    }

    private static class ExerciseHistoryAdapter extends FbListAdapter<Exercise> {
        public ExerciseHistoryAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getReuseId() {
            return R.id.view_exercise_history_item;
        }

        @Override
        protected View newView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            // Builds a fresh item view on each call without using convertView; bindView then
            // renders the exercise at that position into it.
            return new ExerciseHistoryItem(context);
        }

        @Override
        protected void bindView(int position, View view) {
            ExerciseHistoryItem itemView = (ExerciseHistoryItem) view;
            Exercise exercise = getItem(position);
            itemView.render(exercise);
        }
    }
}
