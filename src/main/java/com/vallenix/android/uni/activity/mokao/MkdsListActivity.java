/*
 * Shows the mock contests: each jam of the current contest as a clickable header view, above a
 * list of past contests. loadData starts two independent requests, and each request's onFinish
 * sets its finish flag and calls render. render draws whatever data has arrived, once per kind.
 * After both requests have finished, it attaches the adapter, dismisses the loading dialog and may
 * show a failed or empty state. Enroll and submit broadcasts update the jam flags in the cached
 * current contest.
 */
package com.vallenix.android.uni.activity.mokao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.api.mokao.MkdsCurrentApi;
import com.vallenix.android.uni.api.mokao.MkdsHistoryApi;
import com.vallenix.android.uni.data.mokao.MkdsCurrent;
import com.vallenix.android.uni.data.mokao.MkdsHistory;
import com.vallenix.android.uni.data.mokao.MkdsHistoryJam;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.ui.mokao.MkdsCurrentView;
import com.vallenix.android.uni.ui.mokao.MkdsHistoryAdapter;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 模考大赛列表页
 */
public class MkdsListActivity extends BaseActivity {

    @ViewId(R.id.mkds_list)
    private ListView mkdsList;
    @ViewId(R.id.mkds_list_container)
    private ViewGroup mkdsListContainer;

    /**
     * Holds only the most recently created header view; each pass of the loop in renderCurrent
     * overwrites it.
     */
    private MkdsCurrentView mkdsCurrentView;
    private MkdsHistoryAdapter adapter;
    /**
     * Set only when the history request succeeds; render uses null to mean there is nothing to
     * draw.
     */
    private List<MkdsHistory> mkdsHistories;
    private MkdsCurrent mkdsCurrent;

    /**
     * Fail flags record which request failed, and finish flags record which onFinish has run.
     * Render flags keep render, which is called by both requests, from drawing the same data
     * twice.
     */
    private boolean loadCurrentFail = false;
    private boolean loadHistoryFail = false;
    private boolean loadCurrentFinish = false;
    private boolean loadHistoryFinish = false;
    private boolean renderCurrentFinish = false;
    private boolean renderHistoryFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        loadData();
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig()
                .addConfig("mkds.action.enroll", this)
                .addConfig("mkds.action.submit", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        // Before the current contest has loaded there are no jams to update, so the broadcast goes
        // to the base class unchanged.
        if (mkdsCurrent == null) {
            super.onBroadcast(intent);
            return;
        }
        // Jams are matched by id; a missing extra yields 0, which changes nothing unless a jam has
        // id 0.
        int mkdsId = intent.getIntExtra("mkdsId", 0);
        boolean handled = true;
        if ("mkds.action.enroll".equals(intent.getAction())) {
            for (MkdsCurrent.JamsEntity item : mkdsCurrent.getJams()) {
                if (item.getId() == mkdsId) {
                    item.setJamEnrolled(true);
                }
            }
        } else  if ("mkds.action.submit".equals(intent.getAction())) {
            for (MkdsCurrent.JamsEntity item : mkdsCurrent.getJams()) {
                if (item.getId() == mkdsId) {
                    item.setJamCreated(true);
                    item.setJamSubmitted(true);
                }
            }
        } else {
            handled = false;
        }
        if (!handled) {
            super.onBroadcast(intent);
        }
    }

    private void loadData() {
        mContextDelegate.showDialog(LoadingDialog.class);
        loadCurrentData();
        loadHistoryData();
    }

    private void initView() {
        adapter = new MkdsHistoryAdapter(getActivity());
        adapter.setItems(new ArrayList<MkdsHistory>());
    }

    private void setItemListener() {
        mkdsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header views take the first positions, so the list position is shifted to an
                // adapter index: with two jam headers, a click at position 2 becomes history item
                // 0.
                position -= mkdsList.getHeaderViewsCount();
                if (position < 0 || position >= adapter.getItemCount() + 1) {
                    return;
                }

                MkdsHistory mkdsHistory = adapter.getItem(position);
                // Only attended contests open anything: more than one jam opens the per-subject
                // list, exactly one opens its report directly, and none does nothing.
                if (mkdsHistory.getAttended()) {
                    if (mkdsHistory.getJams().size() > 1) {
                        // The cast requires getJams to return an ArrayList; any other List type
                        // throws ClassCastException here.
                        ActivityUtils.toMkdsSubList(
                                getActivity(),
                                (ArrayList<MkdsHistoryJam>) mkdsHistory.getJams());
                    } else if (mkdsHistory.getJams().size() == 1) {
                        ActivityUtils.toMkdsReport(
                                getActivity(),
                                mkdsHistory.getJams().get(0));
                    }
                }
            }
        });
    }

    private void renderCurrent(final MkdsCurrent mkdsCurrent) {
        // Each jam gets its own header view with its subject, and every click opens the whole
        // contest.
        for (int i = 0; i < mkdsCurrent.getJams().size(); i++) {
            mkdsCurrentView = new MkdsCurrentView(getActivity());
            mkdsCurrentView.setHeaderContent(mkdsCurrent.getJams().get(i).getSubject());
            mkdsList.addHeaderView(mkdsCurrentView);
            mkdsCurrentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured contest is the same object onBroadcast mutates, so a click
                    // after an enroll or submit broadcast passes the updated jam flags.
                    ActivityUtils.toMkdsDetail(getActivity(), mkdsCurrent);
                }
            });
        }
    }

    /**
     * 大赛简介模块
     */
    private void loadCurrentData() {
        new MkdsCurrentApi() {
            @Override
            protected void onSuccess(MkdsCurrent data) {
                super.onSuccess(data);
                mkdsCurrent = data;
            }

            @Override
            protected void onFailed(ApiException e) {
                super.onFailed(e);
                loadCurrentFail = true;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Set before render, so the call made by whichever request finishes second sees
                // both flags true.
                loadCurrentFinish = true;
                render();
            }
        }.call(getActivity());
    }

    private void renderMkdsHistory(List<MkdsHistory> mkdsHistory) {
        adapter.clear();
        adapter.setItems(mkdsHistory);
        adapter.notifyDataSetChanged();
        // The row listener is attached only once history data has arrived; without it, list rows
        // have no click handling.
        setItemListener();
    }

    /**
     * 模考大赛历史成绩模块
     */
    private void loadHistoryData() {
        new MkdsHistoryApi() {

            @Override
            protected void onSuccess(List<MkdsHistory> data) {
                super.onSuccess(data);
                mkdsHistories = data;
            }

            @Override
            protected void onFailed(ApiException e) {
                super.onFailed(e);
                loadHistoryFail = true;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                loadHistoryFinish = true;
                render();
            }
        }.call(getActivity());
    }

    private void render() {
        // Each block draws its data as soon as it arrives, even while the other request is
        // running. Its flag stops the second render call from adding duplicate headers or
        // resetting the list.
        if (mkdsCurrent != null && !renderCurrentFinish) {
            renderCurrent(mkdsCurrent);
            renderCurrentFinish = true;
        }
        if (mkdsHistories != null && !renderHistoryFinish) {
            renderMkdsHistory(mkdsHistories);
            renderHistoryFinish = true;
        }
        // Only the call from the second request to finish gets here. Because renderCurrent runs in
        // this call or an earlier one, the adapter is always attached after every header view has
        // been added.
        if (loadCurrentFinish && loadHistoryFinish) {
            mkdsList.setAdapter(adapter);
            renderOnFinish();
            // If only one request failed, no message is shown and the loaded part stays visible.
            // The empty view appears, for example, when current fails and history succeeds with
            // null data. An empty but non-null history list shows neither view.
            if (loadCurrentFail && loadHistoryFail) {
                renderOnFailed();
            } else if (mkdsCurrent == null && mkdsHistories == null) {
                renderOnEmpty();
            }
        }
    }

    private void renderOnEmpty() {
        UIUtils.showEmptyView(mkdsListContainer, getString(R.string.empty_tip_success));
    }

    private void renderOnFailed() {
        UIUtils.showEmptyView(mkdsListContainer, getString(R.string.empty_tip_failed));
    }

    private void renderOnFinish() {
        mContextDelegate.dismissDialog(LoadingDialog.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mkds_list;
    }

    /**
     * Shown and dismissed through its class as the key, with the loading string as its message.
     */
    public static class LoadingDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.loading);
        }
    }
}
