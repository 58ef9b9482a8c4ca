/*
 * Shared base for the history tabs: it sets up a list of ExerciseItemView rows and loads pages of
 * 20 exercises on a background AsyncTask through fetchExercises. When a page arrives, its rows are
 * appended to the list or replace it. The cursor field links the calls: each successful fetch
 * stores the start of the next page, onLoadMore reuses it and onRefresh resets it to 0. Tapping a
 * row opens a report for a submitted exercise and otherwise routes back into the exercise; an OK
 * return from that route reloads the list.
 */
package com.vallenix.android.uni.feature.exercise.history.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.ke.fragment.BaseListFragment;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.feature.exercise.history.ExerciseHistoryLogic;
import com.vallenix.android.uni.feature.exercise.history.ExerciseItemView;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;
import unnamed.ArrayAdapterBase;
import unnamed.ToastUtils;
import unnamed.Router;
import unnamed.InteractiveReportLauncher;

public abstract class BaseHistoryFragment extends BaseListFragment {

    /**
     * Start of the next page; each successful fetch writes it on the background thread, and a
     * failed fetch leaves it unchanged.
     */
    private int                                             cursor     = 0;
    protected ExerciseAdapter adapter;
    private AsyncTask<Void, Integer, Integer> loadTask;

    protected abstract int getHistoryType();

    @Override
    public void setupViews() {
        super.setupViews();

        listView.setDivider(getResources().getDrawable(R.color.base_line_list_divider));
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Exercise exercise = (Exercise) parent.getItemAtPosition(position);

                // The page type passed on to the report is 6 by default and otherwise is picked
                // from the sheet type: 2 gives 13, 1 gives 14 and 23 gives 18.
                int frogPageType = 6;
                if (exercise.getSheet() != null && exercise.getSheet().getType() == 2) {
                    frogPageType = 13;
                } else if (exercise.getSheet() != null && exercise.getSheet().getType() == 1) {
                    frogPageType = 14;
                } else if (exercise.getSheet() != null && exercise.getSheet().getType() == 23) {
                    frogPageType = 18;
                }
                int catId = AppContext.getInstance().getCourseId();
                if (exercise.isSubmitted()) {
                    // Sheets of type 25 open their report through InteractiveReportLauncher
                    // instead of the common report screen.
                    if (exercise.getSheet() != null && exercise.getSheet().getType() == 25) {
                        InteractiveReportLauncher.open(getActivity(), catId, exercise.getId());
                    } else {
                        ActivityUtils.toReport(getFbActivity(), catId, exercise.getId(), frogPageType, false);
                    }
                } else {
                    String course = AppContext.getInstance().getCoursePrefix();
                    // Request code 111 lets onActivityResult recognise the return from this
                    // screen.
                    Router.getInstance().route(BaseHistoryFragment.this, String.format("/%s/exercise/%s", course, exercise.getId()),
                                    111);
                }
            }
        });
        adapter = new ExerciseAdapter(getContext());
        List<Exercise> data = new ArrayList<Exercise>();
        adapter.setItems(data);
        listView.setAdapter(adapter);
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page loads once the activity exists, starting at cursor 0.
        loadPage(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a running load so its result is not delivered to a destroyed fragment.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        // Only an OK result for request 111 refreshes the list; other requests go to the
        // superclass.
        if (request == 111) {
            if (result == Activity.RESULT_OK) {
                onRefresh();
            }
        } else {
            super.onActivityResult(request, result, data);
        }
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        loadPage(cursor);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        cursor = 0;
        loadPage(cursor);
    }

    /**
     * Hook for subclasses, run 100 ms after a non-empty page is shown; it does nothing here.
     */
    protected void onContentReady() {

    }

    public class ExerciseAdapter extends ArrayAdapterBase<Exercise> {
        public ExerciseAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayoutId() {
            return 0;
        }

        @Override
        public View createView(LayoutInflater inflater, View reusedView, ViewGroup parent) {
            return new ExerciseItemView(BaseHistoryFragment.this.getContext());
        }

        private int itemWidth = 0;

        @Override
        public void bindView(final int position, View view) {
            ExerciseItemView productItemView = (ExerciseItemView) view;
            productItemView.bindExercise(getItem(position));

            productItemView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (position == 0) {
                        itemWidth = bottom - top;
                    }
                }
            });
        }
    }

    protected String getEmptyMessage() {
        return getString(R.string.tab_history_empty_finish_desc);
    }

    /**
     * A cancelled AsyncTask skips onPostExecute, so cancelling the previous task keeps its page
     * from being shown after a newer load starts.
     */
    private void loadPage(final int offset) {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new AsyncTask<Void, Integer/* total data size */, Integer/* new start cursor */>() {
            List<Exercise> exercises = new ArrayList<Exercise>();

            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    // The returned value becomes the cursor that the next onLoadMore uses.
                    cursor = fetchExercises(offset, 20, exercises);
                    return cursor;
                } catch (RequestAbortedException ex) {
                    ex.printStackTrace();
                } catch (ApiException ex) {
                    ex.printStackTrace();
                }
                // -99 marks a failed request for showResult; the exceptions are only printed.
                return -99;
            }

            @Override
            protected void onPostExecute(Integer o) {
                showResult(o);
            }

            protected void showResult(Integer o) {
                // On failure with no items, an error tip replaces the list. With items, a toast is
                // shown and the current list is kept.
                if (-99 == o) {
                    if (adapter.getCount() == 0) {
                        showEmptyTip("网络错误");
                        return;
                    }else {
                        ToastUtils.show("网络错误");
                        finishLoadMore();
                        showContent();
                        return;
                    }
                }
                // A page shorter than 20 is taken as the last one, so loading more stops.
                if (exercises.size() < 20) {
                    setNoMore(true);
                } else {
                    finishLoadMore();
                }
                // Offset 0 means a first load or a refresh, so the old rows are dropped before the
                // new page is appended.
                if (offset == 0) {
                    adapter.clear();
                }

                adapter.appendData(exercises);
                // If the list is still empty after appending, the subclass's empty message is
                // shown instead of the list.
                if (adapter.getCount() == 0) {
                    showEmptyTip(getEmptyMessage());
                } else {
                    showContent();
                    adapter.notifyDataSetChanged();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onContentReady();
                        }
                    }, 100);
                }
            }
        };
        loadTask.execute();
    }

    /**
     * Asks ExerciseHistoryLogic for the subclass's history type; the call fills outExercise, and
     * its return value is stored as the next cursor. Overriding this method changes the data
     * source for every load, including refreshes.
     */
    protected int fetchExercises(int offset, int limit, List<Exercise> outExercise) throws ApiException, RequestAbortedException {
        return ExerciseHistoryLogic.getInstance().syncGetList(getHistoryType(), offset, limit, outExercise);
    }
}
