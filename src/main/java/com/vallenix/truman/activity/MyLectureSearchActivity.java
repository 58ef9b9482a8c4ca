/*
 * Searches the user's lectures by a typed key and lists the matches 20 per page, with load-more
 * paging. The search bar's onSearch stores the key, resets currPage to 0 and calls loadData. Each
 * successful page either arms another load-more or hides the footer, then appends its items and
 * refreshes the empty view. currPage is shared by the search listener, the API callbacks and the
 * load-more listener. Tapping a result opens its episode list and closes the search, and local
 * broadcasts mark when this screen shows and when it goes away.
 */
package com.vallenix.truman.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.common.ui.loadmore.OnLoadMoreListener;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.UniRuntime;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.ui.bar.SearchBar;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.truman.api.MyLectureSearchApi;
import com.vallenix.truman.data.Lecture;
import com.vallenix.truman.data.MyLectureSearch;
import com.vallenix.truman.ui.adapter.MyLectureAdapter;

public class MyLectureSearchActivity extends BaseActivity {

	@ViewId(R.id.searchBar)
	SearchBar searchBar;
	@ViewId(R.id.container)
	FrameLayout listContainer;
	@ViewId(R.id.list)
	ListViewWithLoadMore listView;
	private MyLectureAdapter adapter;
	/**
	 * Set only by onSearch, then reused by every load-more page of that search.
	 */
	private String searchKey;
	// 检索结果页
	private int currPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		adapter = new MyLectureAdapter(getActivity());
		adapter.setDividerVisibility(false);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// finish() runs after starting the episode list, so Back from there does not
				// return to the search screen.
				Lecture lecture = adapter.getItem(position);
				ActivityUtils.toLectureEpisodeList(getActivity(), lecture);
				finish();
			}
		});

		searchBar.setListener(new SearchBar.SearchListener() {
			@Override
			public void onCancel() {
				finish();
			}

			@Override
			public void onSearch(String key) {
				showLoadingDialog();
				searchKey = key;
				// Resetting to 0 makes the success callback clear the previous search's results
				// instead of appending to them.
				currPage = 0;
				loadData(currPage);
			}
		});

		searchBar.setFocus();
		// Paired with the "hide" broadcast in onDestroy, so listeners see a show for each created
		// screen.
		UniRuntime.getInstance()
				.sendLocalBroadCast("myLecture.search.show");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_lecture_search;
	}

	@Override
	protected int getWindowBgResId() {
		return android.R.color.transparent;
	}

	@Override
	protected void onDestroy() {
		UniRuntime.getInstance()
				.sendLocalBroadCast("myLecture.search.hide");
		super.onDestroy();
	}

	/**
	 * Page 0 hides the footer and shows the blocking dialog, while later pages only spin the
	 * footer. The offset is page * 20, so page 2 requests from item 40, matching the 20-item page
	 * size checked in onSuccess.
	 */
	protected void loadData(final int page) {
		listView.setVisibility(View.VISIBLE);
		if (page == 0) {
			listView.hideLoadMore();
			showLoadingDialog();
		} else {
			listView.setLoading(true);
		}
		currPage = page;
		int start = page * 20;
		new MyLectureSearchApi(searchKey, start) {
			@Override
			protected void onSuccess(MyLectureSearch myLectureSearch) {
				// Only a first-page response clears the adapter, so a new search replaces the old
				// list while later pages append to it.
				if (currPage == 0) {
					adapter.clear();
					hideLoadingDialog();
				}
				// A short page is treated as the last one. A page of exactly 20 arms one more
				// load-more, and if that returns 0 items the footer is hidden then.
				if (myLectureSearch.getList().size() < 20) {
					listView.hideLoadMore();
				} else {
					listView.setLoading(false);
					listView.setOnLoadMoreListener(new OnLoadMoreListener() {
						@Override
						public void onLoadMore() {
							// currPage is read when the load-more fires, so after onFailed steps
							// it back, this requests the failed page again.
							loadData(currPage + 1);
						}
					});
				}
				adapter.appendItems(myLectureSearch.getList());
				updateList();
			}

			@Override
			protected void onFailed(ApiException e) {
				// Items already shown are kept. Page 0 closes its dialog; a later page steps the
				// counter back so the next load-more asks for the failed page again.
				L.e(this, e);
				UIUtils.toast(getActivity(),
						R.string.tip_load_failed_server_error);
				if (page == 0) {
					hideLoadingDialog();
				} else if (currPage == page) {
					currPage = page - 1;
				}
				listView.setLoading(false);
			}
		}.call(getActivity());
	}

	/**
	 * Shows the empty tip when a search has no results at all. The tip is removed again once any
	 * item is present.
	 */
	private void updateList() {
		adapter.notifyDataSetChanged();
		if (adapter.getItemCount() == 0) {
			String empty = getString(R.string.search_empty);
			UIUtils.showEmptyView(listContainer, empty);
		} else {
			UIUtils.dismissEmptyView(listContainer);
		}
	}

	private void showLoadingDialog() {
		// The dialog is addressed by its class, so show and dismiss act on the same SearchDialog
		// without a stored reference.
		mContextDelegate.showDialog(SearchDialog.class);
	}

	private void hideLoadingDialog() {
		mContextDelegate.dismissDialog(SearchDialog.class);
	}

	/**
	 * The dialog is a public static class because Android recreates fragments by class through a
	 * public no-argument constructor.
	 */
	public static class SearchDialog extends FbProgressDialogFragment {
		@Override
		protected String getMessage() {
			return getString(R.string.search_start);
		}

		@Override
		protected void onCancel() {
			super.onCancel();
		}
	}
}
