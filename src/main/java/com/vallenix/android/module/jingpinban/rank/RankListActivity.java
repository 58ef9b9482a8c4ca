package com.vallenix.android.module.jingpinban.rank;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.apis.JPBKeApi;
import com.vallenix.android.module.jingpinban.rank.model.DailyRankList;
import com.vallenix.android.module.jingpinban.rank.model.UserDailyReport;
import com.vallenix.android.retrofit.observer.RspObserver;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

/**
 * A premium class's study ranking of the day (the home's study-time entry opens it): the ranked
 * users page by page, and the user's own row at the bottom.
 */
@Route("/jingpinban/ranklist")
public class RankListActivity extends BaseActivity {

    private static final int PAGE_SIZE = 20;

    @RequestParam
    public long userLectureId;
    @RequestParam
    public long lectureId;

    ReportRecyclerAdapter adapter;
    private int loaded;

    @Override
    public int getLayoutId() {
        return R.layout.jpb_rank_list_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title)).setText("学习排行榜");
        RecyclerView list = findViewById(R.id.list_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReportRecyclerAdapter(this::loadPage, 0);
        list.setAdapter(adapter);
        loadPage();
    }

    private void loadPage() {
        JPBKeApi.getInstance().getDailyRanks(userLectureId, loaded, PAGE_SIZE).subscribe(new RspObserver<DailyRankList>(this) {
            @Override
            public void onSuccess(DailyRankList data) {
                boolean first = loaded == 0;
                int count = data.getReports() == null ? 0 : data.getReports().size();
                loaded += count;
                if (first) {
                    adapter.setItems(data.getReports(), count == PAGE_SIZE);
                    showSelf(data.getUserReport());
                } else {
                    adapter.appendItems(data.getReports(), count == PAGE_SIZE);
                }
            }
        });
    }

    private void showSelf(UserDailyReport report) {
        ViewGroup container = findViewById(R.id.self_rank_container);
        if (report == null) {
            container.setVisibility(View.GONE);
            return;
        }
        if (report.getUser() != null) {
            ReportRecyclerAdapter.selfUserId = report.getUser().getId();
        }
        new ReportRecyclerAdapter.RankItemViewHolder(container, 0).bindDailyReport(report);
        container.setVisibility(View.VISIBLE);
    }
}
