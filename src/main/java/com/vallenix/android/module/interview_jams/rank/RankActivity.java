package com.vallenix.android.module.interview_jams.rank;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.interview_jams.R;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.RequestParam;

import java.util.List;

import unnamed.InterviewApiFactory;

/** A mock interview's rank (written from its route): every interviewee by total score, the user's row marked. */
public class RankActivity extends BaseActivity {

    @RequestParam
    public long jamId;
    @RequestParam
    public long userJamId;

    public LinearLayout listView;

    @Override
    public int getLayoutId() {
        return R.layout.interview_jams_rank_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = findViewById(R.id.rank_list);
        findViewById(R.id.rank_back).setOnClickListener(v -> onBackPressed());
        InterviewApiFactory.create().getRank(jamId).subscribe(new ApiObserverNew<BaseRsp<List<RankItem>>>(this) {
            @Override
            public void onSuccess(BaseRsp<List<RankItem>> rsp) {
                listView.removeAllViews();
                for (RankItem item : rsp.getData()) {
                    TextView row = new TextView(RankActivity.this);
                    row.setText(String.format("%s. %s %s%s", item.rank, item.nickname,
                            com.vallenix.android.module.interview_jams.report.InterviewReportActivity.format(item.score),
                            item.mine ? " (我)" : ""));
                    row.setSelected(item.mine);
                    listView.addView(row);
                }
            }
        });
    }
}
