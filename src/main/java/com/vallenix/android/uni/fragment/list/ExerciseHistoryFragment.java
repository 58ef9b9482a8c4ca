/*
 * Shows a paged list of the course's exercises, filtered by category when the host intent carries
 * a positive "category_id", and opens the report or the question screen when a row is tapped.
 * onActivityCreated builds the adapter and requests page 0. Each successful ListExerciseApi call
 * hands its rows to updateData, which replaces or appends them, and then advances nextPage. A
 * load-more listener, installed after a full first page, requests nextPage. An "update.exercise"
 * broadcast reloads from page 0, which rebuilds the list from scratch.
 */
package com.vallenix.android.uni.fragment.list;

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
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.api.list.ListExerciseApi;
import com.vallenix.android.uni.constant.CourseUrl;
import com.vallenix.android.uni.data.question.Exercise;
import com.vallenix.android.uni.fragment.base.BaseCourseFragment;
import com.vallenix.android.uni.ui.list.ExerciseHistoryItem;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.List;

public class ExerciseHistoryFragment extends BaseCourseFragment implements BroadcastConfig.BroadcastCallback{
	@ViewId(R.id.list_view)
	private ListViewWithLoadMore listView;
	private ExerciseHistoryAdapter adapter;
	/**
	 * Page the load-more listener will request next. It is set to one past each page that loads
	 * successfully, so after a failed load the same page is requested again.
	 */
	private int nextPage = 0;
	/**
	 * Zero, which is also the intent default, means no filter; only a positive id selects the
	 * category URL.
	 */
	private int categoryId;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.list_fragment_exercise_history, container, false);
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Exercise exercise = (Exercise) parent.getItemAtPosition(position);
				// Submitted exercises open their report; unsubmitted ones reopen the question
				// screen.
				if (exercise.isSubmitted()) {
					ActivityUtils.toReport(getFbActivity(), getCourseId(), exercise.getId(), 6, false);
				} else {
					ActivityUtils.toQuestion(getFbActivity(), getCourseId(), exercise.getId(), 6);
				}
			}
		});
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		categoryId = getActivity().getIntent().getIntExtra("category_id", 0);
		adapter = new ExerciseHistoryAdapter(getFbActivity());
		listView.setAdapter(adapter);
		
		loadData(0);
	}
	
	@Override
	public BroadcastConfig onCreateBroadcastConfig() {
		return super.onCreateBroadcastConfig().addConfig("update.exercise", this);
	}
	
	@Override
	public void onBroadcast(Intent intent) {
		// A refresh restarts at page 0, so updateData clears the old rows instead of appending to
		// them.
		if (intent.getAction().equals("update.exercise")) {
			loadData(0);
		} else {
			super.onBroadcast(intent);
		}
	}
	
	/**
	 * With append false the list is replaced. The empty tip appears only when the adapter is still
	 * empty after this page is added, and goes once it holds rows.
	 */
	private void updateData(List<Exercise> datas, boolean append) {
		if (!append) {
			adapter.clear();
		}
		adapter.appendItems(datas);
		adapter.notifyDataSetChanged();
		if (adapter.getCount() == 0) {
			showEmptyView(getString(R.string.tip_empty_exercise_history));
		} else {
			hideEmptyView();
		}
	}
    
	private void loadData(final int page) {
    	listView.setLoading(true);
    	int courseId = getCourseId();
    	String url = categoryId > 0 
    				? CourseUrl.listExerciseUrl(courseId, categoryId) 
    				: CourseUrl.listExerciseUrl(courseId);
		new ListExerciseApi(url, courseId, page) {
			@Override
			protected void onSuccess(List<Exercise> history) {
				listView.setLoading(false);
				// A page with fewer than 15 rows is treated as the last one and hides load-more.
				// For example, 15 rows on page 0 install the listener, while 7 rows hide it. The
				// listener is installed only for page 0 because it reads nextPage on every call,
				// so later pages need no new listener.
				if (history.size() < 15) {
					listView.hideLoadMore();
				} else if (page == 0) {
					listView.setOnLoadMoreListener(new OnLoadMoreListener() {
						@Override
						public void onLoadMore() {
							loadData(nextPage);
						}
					});
				}
				// A page above 0 appends its rows; page 0 replaces them, which covers both the
				// first load and a broadcast refresh.
				updateData(history, page > 0);
				nextPage = page + 1;
			}
			
			@Override
			protected void onFailed(ApiException exception) {
				L.e(this, exception);
				UIUtils.toast(getFbActivity(), R.string.tip_load_failed_server_error);
				// With no rows shown, the failure tip takes over the list and load-more is hidden.
				// With rows already shown, only the loading state ends, so scrolling can request
				// the same nextPage again.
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
	 * Each row is an ExerciseHistoryItem built directly instead of inflated. bindView casts
	 * recycled views back to that type, grouped under the reuse id.
	 */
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
