package com.vallenix.android.gwy.mkds.history;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.gwy.mkds.data.BriefReport;
import com.vallenix.android.gwy.mkds.data.JamReportBrief;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.QuestionApi;
import unnamed.Router;
import unnamed.TimeFormatter;

/** The mock exams the user has handed in, newest first; tapping one opens its report. */
@Route("/{tiCourse}/mkds/history")
public class HistoryActivity extends BaseActivity {

    @PathVariable
    public String tiCourse;

    private LinearLayout contentView;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.mkds_enroll_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.mkds_history);
        contentView = findViewById(R.id.content_view);
        disposables.add(QuestionApi.get().listJamReports(tiCourse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (rsp.getData() == null) {
                        ToastUtils.showShort(R.string.load_data_fail);
                        return;
                    }
                    render(rsp.getData());
                }, e -> ToastUtils.showShort(R.string.load_data_fail)));
    }

    private void render(JamReportBrief brief) {
        contentView.removeAllViews();
        if (brief.getJamBriefReports() == null || brief.getJamBriefReports().isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText(R.string.mkds_history_empty);
            contentView.addView(empty);
            return;
        }
        for (BriefReport report : brief.getJamBriefReports()) {
            TextView item = new TextView(this);
            item.setPadding(0, 24, 0, 24);
            item.setText(getString(R.string.mkds_history_item, TimeFormatter.formatDate(report.getStartTime())));
            item.setOnClickListener(v -> Router.getInstance().open(this,
                    String.format("/%s/mkds/%s/report", tiCourse, report.getJamId())));
            contentView.addView(item);
        }
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
