/*
 * Lists forecast exams the user is enrolled in or can act on, and lets them enroll or open a
 * report. Data reloads in every onResume. fetchEnrollInfo gets enrollment info and then the
 * running status for those ids, off the main thread. showEnrollList filters by status, copies
 * delta times from matching running entries, and fills the adapter with an optional description
 * header and a blank footer. Tapping an item's button opens a report, calls submitEnroll, or opens
 * the enrollment screen, depending on status and enroll mode. A successful enrollment calls
 * loadData again.
 */
package com.vallenix.android.uni.feature.forecast.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.gwy.mkds.Api;
import com.vallenix.android.gwy.mkds.data.JamEnrollInfo;
import com.vallenix.android.gwy.mkds.data.JamEnrollMeta;
import com.vallenix.android.gufen.GufenApi;
import com.vallenix.android.gwy.mkds.data.JamStatusInfo;
import com.vallenix.android.gwy.mkds.data.RunningStatus;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.retrofit.exception.ApiException;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.feature.forecast.view.ForecastListItemView;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import unnamed.CourseManager;
import unnamed.BaseListAdapter;
import unnamed.CollectionUtils;
import io.reactivex.disposables.Disposable;
import unnamed.EnrollApi;
import unnamed.EnrollLauncher;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ObservableFactory;
import unnamed.ReportLauncher;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class ForecastListActivity extends BaseActivity {

    @ViewId(R.id.list_view)
    private ListViewWithLoadMore listView;
    @ViewId(R.id.main_container)
    private ViewGroup mainContainer;

    private EnrollAdapter adapter;

    /**
     * Course for all requests, filled from the route path; onCreate falls back to the current
     * course when it is empty.
     */
    @PathVariable
    String tiCourse;
    @ViewId(R.id.jamup_titlebar)
    TitleBar titleBar;
    /**
     * Value of the "from" extra; it is only stored.
     */
    private String fromSource;

    /**
     * Set in onSubscribe and disposed at the start of the next loadData, so a reload from onResume
     * or after enrolling cancels an unfinished earlier load.
     */
    private Disposable pendingRequest;

    private JamEnrollInfo enrollInfo;
    private RunningStatus runningStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (CollectionUtils.isEmpty(tiCourse)) {
            tiCourse = CourseManager.getInstance().getCurrentCourse();
        }

        readFromExtra();
        initViews();
    }

    /**
     * Loading in onResume rather than onCreate re-fetches the list each time the screen comes
     * back, such as after a launched report or enrollment screen closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    public void readFromExtra() {
        fromSource = getIntent().getStringExtra("from");
    }

    private void initViews() {
        titleBar.setCallback(new TitleBar.Callback() {
            @Override
            public void onRightClick() {
                // The right title-bar button opens ReportLauncher with no jam id.
                ReportLauncher.launch(ForecastListActivity.this.getActivity());
            }
        });

        adapter = new EnrollAdapter(getActivity());

        listView.setAdapter(adapter);
        // The list is one page, so load-more is turned off.
        listView.disableLoadMore();
        listView.setDivider(null);
    }

    private void loadData() {
        if (pendingRequest != null && !pendingRequest.isDisposed()) {
            pendingRequest.dispose();
        }
        ObservableFactory.create(() -> fetchEnrollInfo())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Boolean>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        pendingRequest = d;
                    }

                    @Override
                    public void onSuccess(Boolean success) {
                        if (success) {
                            showEnrollList();
                        } else {
                            ToastUtils.show(getString(R.string.load_data_error));
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        super.onFailed(e);
                        ToastUtils.show(getString(R.string.load_data_error));
                        finish();
                    }
                });
    }

    /**
     * Returns true on every path, so failures reach the observer only as exceptions through
     * onFailed. With no enrollments the status request is skipped and runningStatus keeps any
     * earlier value. showEnrollList still shows the empty state in that case because it checks the
     * enroll list first.
     */
    private Boolean fetchEnrollInfo() throws Exception {
        enrollInfo = GufenApi.create(tiCourse).enrollInfo().blockingSingle();
        if (enrollInfo == null || CollectionUtils.isEmpty(enrollInfo.getEnrollList())) {
            return true;
        }
        // Enroll ids are joined with commas; for example, ids 3 and 8 become "3,8".
        runningStatus = Api.get(tiCourse).mkdsStatusInfo(
                TextUtils.join(",", enrollInfo.getEnrollIds())).blockingSingle();
        return true;
    }

    /**
     * The empty state is shown when the enroll list or the running list is missing or empty. An
     * empty running list alone is enough, even when enrollments exist.
     */
    private void showEnrollList() {
        if (enrollInfo == null || enrollInfo.getEnrollList() == null
                || enrollInfo.getEnrollList().size() == 0
                || runningStatus == null || runningStatus.getRunning() == null
                || runningStatus.getRunning().size() == 0) {
            showEmptyState();
            return;
        }
        List<JamEnrollMeta> list = new ArrayList<>();
        for (JamEnrollMeta item : enrollInfo.getEnrollList()) {
            // Only items with status 10, 11, 12, 13 or 20 are kept; for example, an item with
            // status 30 is dropped.
            if (item.getStatus() == 10
                    || item.getStatus() == 11
                    || item.getStatus() == 12
                    || item.getStatus() == 13
                    || item.getStatus() == 20) {
                list.add(item);
            }
        }
        if (list.size() == 0) {
            showEmptyState();
            return;
        }
        // Each kept item takes the delta time of the running entry with the same jam id. If
        // several entries match, the last one wins, and an item with no match keeps its own value.
        for (JamEnrollMeta l : list) {
            for (JamStatusInfo i : runningStatus.getRunning()) {
                if (l.getJamId() == i.getId()) {
                    l.setDeltaTime(i.getDeltaTime());
                }
            }
        }
        // Visibility is restored because an earlier showEmptyState call may have hidden the list.
        listView.setVisibility(View.VISIBLE);
        ToastUtils.hideEmptyView(mainContainer);
        adapter.setItems(list);
        // 展示顶部文案
        String jamDesc = enrollInfo.getJamDesc();
        // The header is replaced only when a description exists; otherwise any header added by an
        // earlier load stays in place.
        if (!StringUtils.isEmpty(jamDesc)) {
            ViewGroup tv = (ViewGroup) getLayoutInflater().inflate(R.layout.mkds_enroll_header, null);
            TextView header = tv.findViewById(R.id.enroll_header_jam_desc);
            header.setText(jamDesc);

            adapter.removeAllHeaderView();
            adapter.addHeaderView(tv);
        }

        // 添加底部空白
        View blank = getLayoutInflater().inflate(R.layout.view_blank, null);
        // The old footer is removed first so repeated loads keep only one blank footer.
        adapter.removeAllFooterView();
        adapter.addFooterView(blank);

        adapter.notifyDataSetChanged();
    }

    private void showEmptyState() {
        listView.setVisibility(View.GONE);
        ToastUtils.showEmptyView(mainContainer, getString(R.string.empty_forecast_list));
    }

    /**
     * Shows LoadingDataDialog and calls EnrollApi for jamId. On success the list is reloaded, and
     * in onFinish the dialog is dismissed.
     */
    private void submitEnroll(final int jamId, final JamEnrollMeta jamEnrollItem) {
        getDialogManager().showDialog(LoadingDataDialog.class);
        new EnrollApi(jamId) {
            @Override
            protected void onSuccess(Void data) {
                super.onSuccess(data);
                loadData();
            }

            @Override
            public boolean onHttpStatusException(HttpStatusException e) {
                boolean handled = false;
                // 403 shows the enroll-closed toast and 404 shows the not-found toast; both count
                // as handled.
                switch (e.getStatusCode()) {
                    case HttpURLConnection.HTTP_FORBIDDEN:
                        handled = true;
                        Toast.makeText(ForecastListActivity.this.getActivity(), R.string.enroll_closed, Toast.LENGTH_SHORT).show();
                        break;
                    case HttpURLConnection.HTTP_NOT_FOUND:
                        handled = true;
                        Toast.makeText(ForecastListActivity.this.getActivity(), R.string.resource_not_found, Toast.LENGTH_SHORT).show();
                        break;
                }
                // The parent handler is called only for status codes not handled above.
                return handled || super.onHttpStatusException(e);
            }

            @Override
            public void onFailed(com.vallenix.android.network.exception.ApiException e) {
                super.onFailed(e);
                // After the parent's failure handling, the generic enroll-error toast is shown.
                Toast.makeText(ForecastListActivity.this.getActivity(), R.string.enroll_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ForecastListActivity.this.getDialogManager().dismissDialog(LoadingDataDialog.class);
            }
        }.call(getActivity());
    }


    /**
     * Inner class so its click handlers can call the activity's submitEnroll.
     */
    public class EnrollAdapter extends BaseListAdapter<JamEnrollMeta> {

        public EnrollAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemResId() {
            return R.layout.mkds_enroll_item;
        }

        @Override
        public View newView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            return new ForecastListItemView(ForecastListActivity.this.getActivity());
        }

        @Override
        public void bindView(final int position, View convertView) {
            ForecastListItemView forecastListItemView = ((ForecastListItemView) convertView);
            forecastListItemView.bindItem(getItem(position));
            TextView tv = forecastListItemView.getBtnPosition();
            View view = forecastListItemView.getBtnSubmit();
            // The position label is made non-clickable, so only the submit button reacts to taps.
            tv.setClickable(false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is read again by position at click time.
                    final JamEnrollMeta jamEnrollItem = getItem(position);
                    // Status 13 or 20 opens that jam's report. Status 10 depends on the enroll
                    // mode. Any other status, such as 11 or 12, does nothing.
                    switch (jamEnrollItem.getStatus()) {
                        case 13:
                        case 20:
                            ReportLauncher.launch(ForecastListActivity.this.getActivity(), jamEnrollItem.getJamId());
                            break;
                        case 10:
                            switch (jamEnrollItem.getEnrollMode()) {
                                // Modes 0 and 1 enroll directly. Modes 2 and 3 open the enrollment
                                // screen instead, and any other mode does nothing.
                                case 0:
                                case 1:
                                    submitEnroll(jamEnrollItem.getJamId(), jamEnrollItem);
                                    break;
                                case 2:
                                case 3:
                                    getItem(position).getJamEnrollPosition();
                                    // Passes the jam id, subject, status and enroll mode, plus the
                                    // constant 2 as the last argument.
                                    EnrollLauncher.launch(ForecastListActivity.this.getActivity(), jamEnrollItem.getJamId(), jamEnrollItem.getSubject(),
                                            jamEnrollItem.getStatus(), jamEnrollItem.getEnrollMode(), 2);
                                    break;
                            }
                            break;
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mkds_list_activity;
    }
}
