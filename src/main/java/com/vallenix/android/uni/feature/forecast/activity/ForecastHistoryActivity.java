/*
 * Lists the user's forecast reports, with reports still in progress first and cached history after
 * them. onCreate picks the course key, sets up the adapter and row clicks, and calls loadData
 * once. loadData runs syncReportData through ObservableFactory and handles the outcome on the main
 * thread. syncReportData reads the global data version and broadcasts a label-version change. It
 * then collects waiting reports, refreshes ForecastCache only when the server's user version
 * differs from the cached one, and appends the cached reports. A true result renders the list;
 * false or an exception shows a toast and finishes.
 */
package com.vallenix.android.uni.feature.forecast.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.gwy.mkds.Api;
import com.vallenix.android.gwy.mkds.data.BriefReport;
import com.vallenix.android.gwy.mkds.data.GlobalVersion;
import com.vallenix.android.gwy.mkds.data.JamReportBrief;
import com.vallenix.android.gufen.GufenApi;
import com.vallenix.android.retrofit.exception.ApiException;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.feature.forecast.view.ForecastHistoryItemView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CourseManager;
import unnamed.AppContext;
import unnamed.BaseListAdapter;
import unnamed.CollectionUtils;
import io.reactivex.disposables.Disposable;
import unnamed.ForecastCache;
import unnamed.LabelVersionStore;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ObservableFactory;
import unnamed.ReportLauncher;
import unnamed.ToastUtils;

public class ForecastHistoryActivity extends BaseActivity {

    @ViewId(R.id.load_more_listview)
    private ListView listView;
	@ViewId(R.id.main_container)
	private ViewGroup mainContainer;

	/**
	 * Course key for both Api and GufenApi requests; onCreate falls back to CourseManager's
	 * current course when it is empty.
	 */
	private String courseKey;

    private ViewGroup headerView, footerView;

	private Disposable pendingRequest;

	private GlobalVersion globalVersion;

    private ReportAdapter adapter;

    /**
     * Filled by syncReportData in order: waiting reports, then cached history. Nothing here clears
     * it before filling.
     */
    private List<BriefReport> reports = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (CollectionUtils.isEmpty(courseKey)) {
            courseKey = CourseManager.getInstance().getCurrentCourse();
        }

        initViews();
        loadData();
    }

	private void initViews() {
        // Both views are inflated without a parent; showReports attaches them to the adapter only
        // when there are reports.
        headerView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.mkds_history_header, null);
        footerView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.mkds_history_footer, null);

        adapter = new ReportAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the report for the clicked row's jam id.
                ReportLauncher.launch(getActivity(), adapter.getItem(position).getJamId());
            }
        });
	}

	private void loadData() {
		// Any earlier request that is still active is disposed before a new one starts.
		if (pendingRequest != null && !pendingRequest.isDisposed()) {
			pendingRequest.dispose();
		}
		ObservableFactory.create(() -> syncReportData())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiObserver<Boolean>(this) {
					@Override
					public void onSuccess(Boolean success) {
						// A false result from syncReportData gets the same handling as a thrown
						// error: a load-error toast, then finish.
						if (success) {
							showReports();
						} else {
							ToastUtils.show(ForecastHistoryActivity.this.getActivity(), getString(R.string.load_data_error));
							finish();
						}
					}

                    @Override
                    public void onFailed(ApiException e) {
                        super.onFailed(e);
                        ToastUtils.show(ForecastHistoryActivity.this.getActivity(), getString(R.string.load_data_error));
                        finish();
                    }

                });
	}

	/**
	 * 同步数据失败时返回false，调用者根据此判断同步数据是否成功
     */
    private Boolean syncReportData() throws Exception {
        // blockingSingle blocks the calling thread until the request emits, so this method has to
        // run off the main thread.
        globalVersion = Api.get(courseKey).globalDataVersion().blockingSingle();
        if (globalVersion == null) {
            return false;
        }
        ForecastCache cache = ForecastCache.getInstance();
        // 标签版本改变时，发送广播通知
        if (globalVersion.labelVersion != LabelVersionStore.getInstance().getLabelVersion()) {
            LocalBroadcastManager.getInstance(AppContext.getInstance().getContext()).sendBroadcast(new Intent("label.version.change"));
        }
        // 先获取待处理的报告
        List<BriefReport> runningList = GufenApi.create(courseKey).waitingReports().blockingSingle();

        // Waiting reports are flagged with setHasWaiting(true) and added first so they appear
        // above the history.
        if (CollectionUtils.isNotEmpty(runningList)) {
            for (BriefReport r : runningList) {
                r.setHasWaiting(true);
                reports.add(r);
            }
        }

        // 服务端历史报告数据有变更，客户端进行更新
        if (globalVersion.forecastUserVersion != cache.getUserVersion()) {
            JamReportBrief history = GufenApi.create(courseKey).reportHistory(cache.getUserVersion()).blockingSingle();
            if (history == null) {
                return false;
            }
            cache.update(history.getJamBriefReports(), history.getUserVersion(), globalVersion.labelVersion);
        }
        // Cached reports are appended whether or not they were just refreshed.
        reports.addAll(cache.getReports());

        return true;
	}

    private void showReports() {
        // An empty list removes any header and footer before showing the empty state.
        if (reports == null || reports.size() == 0) {
            adapter.removeAllFooterView();
            adapter.removeAllHeaderView();
            showEmptyState();
            return;
        }
        // The header goes in at index 0 and the footer is appended before the items are set.
        adapter.addHeaderView(0, headerView);
        adapter.addFooterView(footerView);

        adapter.setItems(reports);
        adapter.notifyDataSetChanged();
    }

    private void showEmptyState() {
		// The list is hidden so only the empty message in mainContainer shows.
		listView.setVisibility(View.GONE);
		ToastUtils.showEmptyView(mainContainer, getString(R.string.empty_reports));
    }

	/**
	 * Each row is a new ForecastHistoryItemView; convertView is not reused in newView.
	 */
	public static class ReportAdapter extends BaseListAdapter<BriefReport> {

        public ReportAdapter(Context context) {
			super(context);
		}

		@Override
		public int getItemResId() {
			return R.layout.mkds_history_item;
		}

		@Override
		public View newView(LayoutInflater inflater, View convertView, ViewGroup parent) {
			return new ForecastHistoryItemView(context);
		}

		@Override
		public void bindView(int position, View convertView) {
			((ForecastHistoryItemView) convertView).bindReport(getItem(position));
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.mkds_history_activity;
	}
}
