/*
 * Shows the user's exercise history as a paged list with a load-more footer, opening the report
 * for a submitted exercise and the question screen otherwise. Pages are fetched from page 0 onward
 * and appended to exercises, and after the first request finishes, reaching the footer fetches
 * nextPage. It also listens for the update.exercise broadcast and moves the matching exercise to
 * the top of the list.
 */
package com.vallenix.android.servant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.common.ui.loadmore.OnLoadMoreListener;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.ListExerciseApi;
import com.vallenix.android.servant.broadcast.intent.UpdateExerciseIntent;
import com.vallenix.android.servant.data.Exercise;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.servant.ui.exercise.ExerciseHistoryItem;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class ExerciseHistoryFragment extends BaseFragment implements BroadcastConfig.BroadcastCallback {
    public static class LoadingExerciseHistoryDialog extends ProgressDialogFragment {
    }

    /**
     * Backs the adapter; loadData only appends to it and onBroadcast only reorders it, so it is
     * never cleared.
     */
    private List<Exercise> exercises = new ArrayList<Exercise>();
    /**
     * Page the next load-more will fetch; it advances only after a page comes back with rows.
     */
    private int nextPage = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exercise_history,
                container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView().setAdapter(adapter);
        // First page; its onFinish installs the load-more listener.
        loadData(0);
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Subscribes this fragment to the update.exercise action that onBroadcast handles.
        return super.onCreateBroadcastConfig().addConfig("update.exercise", this);
    }

    private void appendData(List<Exercise> datas) {
        exercises.addAll(datas);
        adapter.notifyDataSetChanged();
        // Checked after each append, so the empty tip shows only while the whole list has no rows;
        // bringToFront draws it above the list.
        if (adapter.getCount() == 0) {
            UIUtils.showView(emptyView());
            emptyView().bringToFront();
        } else {
            UIUtils.hideView(emptyView());
        }
    }

    private ViewGroup emptyView() {
        return (ViewGroup) getView().findViewById(R.id.tip_empty);
    }

    private void loadData(final int page) {
        // Marks a request as in flight; each result branch below either clears this or hides the
        // footer.
        listView().setLoading(true);
        new ListExerciseApi(page) {
            @Override
            protected void onSuccess(List<Exercise> datas) {
                appendData(datas);
                // A full page is taken as 15 rows. Example: page 0 returns 15 rows, so loading is
                // cleared and nextPage becomes 1; page 1 returns 7, so the footer is hidden and
                // nextPage becomes 2. An empty page hides the footer and leaves nextPage as it
                // was.
                if (datas.size() == 0) { // 最后一次完全加载, 又返回了0个数据
                    listView().hideLoadMore();
                } else if (datas.size() < 15) {// 完全加载
                    listView().hideLoadMore();
                    nextPage = page + 1;
                } else {
                    listView().setLoading(false);
                    nextPage = page + 1;
                }
            }

            @Override
            protected void onFailed(ApiException exception) {
                L.e(this, exception);
                // Loading is cleared but nextPage is left alone, so the next load-more retries the
                // same page.
                listView().setLoading(false);
                UIUtils.toast(R.string.load_failed);
            }

            @Override
            protected void onFinish() {
                // The listener is installed only after the first request ends, so load-more cannot
                // fire while page 0 is still loading; later pages do not install it again.
                if (page == 0) {
                    listView().setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            loadData(nextPage);
                        }
                    });
                }
            }
        }.call(getFbActivity());
    }

    private BaseAdapter adapter = new BaseAdapter() {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ExerciseHistoryItem itemView = (ExerciseHistoryItem) convertView;
            if (itemView == null) {
                itemView = new ExerciseHistoryItem(getFbActivity());
            }

            final Exercise exercise = getItem(position);
            itemView.render(exercise);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A submitted exercise opens its report; an unfinished one reopens the
                    // question screen.
                    if (exercise.isSubmmited()) {
                        ActivityUtils.toReport(getFbActivity(), exercise.getId());
                    } else {
                        ActivityUtils.toQuestion(getFbActivity(),
                                exercise.getId());
                    }
                }
            });
            return itemView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Exercise getItem(int position) {
            return exercises.get(position);
        }

        @Override
        public int getCount() {
            return exercises.size();
        }
    };

    private ListViewWithLoadMore listView() {
        return (ListViewWithLoadMore) getView().findViewById(R.id.list_view);
    }

    @Override
    public void onBroadcast(Intent intent) {
        // The updated exercise replaces the entry that has the same id and moves to the top; an
        // exercise that is not already listed is ignored.
        if (intent.getAction().equals("update.exercise")) {
            UpdateExerciseIntent broadcast = new UpdateExerciseIntent(intent);
            Exercise exercise = broadcast.getExercise();
            if (exercise == null || exercises == null) {
                return;
            }
            for (int i = 0; i < exercises.size(); i++) {
                if (exercises.get(i).getId() == exercise.getId()) {
                    exercises.remove(i);
                    exercises.add(0, exercise);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }
}
