package com.vallenix.android.module.interview_qa.teacher.tasks;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.interview_qa.teacher.InterviewQATeacherApis;
import com.vallenix.android.servant.R;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.DisplayUtils;
import unnamed.ToastUtils;

/** The remark teacher's daily limit: the limits he may choose, his own marked; a tap sets it. */
public class DianpingCountActivity extends BaseActivity {
    private LinearLayout countContainer;
    private List<Integer> counts;
    private int limit;

    @Override
    public int getLayoutId() {
        return R.layout.interview_qa_dianping_count_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle("每日接单上限");
        countContainer = findViewById(R.id.count_container);
        InterviewQATeacherApis apis = InterviewQATeacherApis.createApis();
        apis.dianpingWorkStatusInfo()
                .flatMap(info -> {
                    limit = info.getData() == null ? 0 : info.getData().getApportionLimit();
                    return apis.dianpingCountList();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    counts = rsp.getData();
                    showCounts();
                }, e -> ToastUtils.show(getString(R.string.load_data_fail)));
    }

    private void showCounts() {
        countContainer.removeAllViews();
        if (counts == null) {
            return;
        }
        for (Integer count : counts) {
            TextView item = new TextView(this);
            item.setText(count == limit ? String.format("%s份（当前）", count) : String.format("%s份", count));
            item.setTextColor(count == limit ? Color.parseColor("#FF3C7CFC") : Color.parseColor("#FF3C464F"));
            item.setPadding(DisplayUtils.dp2px(15), DisplayUtils.dp2px(12), DisplayUtils.dp2px(15), DisplayUtils.dp2px(12));
            item.setOnClickListener(v -> setLimit(count));
            countContainer.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void setLimit(int count) {
        InterviewQATeacherApis.createApis().setDianpingCount(count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (Boolean.TRUE.equals(rsp.getData())) {
                        limit = count;
                        showCounts();
                        ToastUtils.show(getString(R.string.save_succ));
                    } else {
                        ToastUtils.show(rsp.getMsg());
                    }
                }, e -> ToastUtils.show(getString(R.string.submit_failed)));
    }
}
