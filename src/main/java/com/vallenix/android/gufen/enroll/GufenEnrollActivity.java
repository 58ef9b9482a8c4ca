package com.vallenix.android.gufen.enroll;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.gufen.GufenApi;
import com.vallenix.android.gwy.mkds.data.JamEnrollInfo;
import com.vallenix.android.gwy.mkds.data.JamEnrollMeta;
import com.vallenix.android.gwy.mkds.data.RunningJam;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.QuestionApi;
import unnamed.Router;

/**
 * The course's score-forecast exams: enrolling in one before it starts; while it runs, an enrolled
 * user starts answering its paper; once handed in, its report opens; the history lists the reports.
 */
@Route({"/{tiCourse}/gufen/home", "/gufen/home"})
public class GufenEnrollActivity extends BaseActivity {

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
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.gufen_title);
        titleBar.setRightText(R.string.gufen_history);
        titleBar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void onRightClick() {
                Router.getInstance().open(GufenEnrollActivity.this, String.format("/%s/gufen/history", tiCourse));
            }
        });
        contentView = findViewById(R.id.content_view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        disposables.add(GufenApi.create(tiCourse).enrollInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::render, e -> ToastUtils.showShort(R.string.load_data_fail)));
    }

    private void render(JamEnrollInfo info) {
        contentView.removeAllViews();
        TextView desc = new TextView(this);
        desc.setText(info.getJamDesc());
        contentView.addView(desc);
        if (info.getEnrollList() == null) {
            return;
        }
        for (JamEnrollMeta meta : info.getEnrollList()) {
            View row = getLayoutInflater().inflate(R.layout.mkds_enroll_row, contentView, false);
            bindRow(row, meta);
            contentView.addView(row);
        }
    }

    private void bindRow(View row, JamEnrollMeta meta) {
        ((TextView) row.findViewById(R.id.title)).setText(meta.getSubject());
        ((TextView) row.findViewById(R.id.desc)).setText(getString(R.string.mkds_enroll_desc, meta.getTimeInfo(),
                meta.getEnrollNumber()));
        Button action = row.findViewById(R.id.mkds_action_enroll);
        action.setEnabled(true);
        switch (meta.getStatus()) {
            case RunningJam.STATUS_ENROLL_UNDERWAY_NOT_ENROLLED:
                action.setText(R.string.mkds_enroll_action);
                action.setOnClickListener(v -> enroll(row, meta));
                break;
            case RunningJam.STATUS_EXAM_IN_PROGRESS:
                action.setText(R.string.gufen_start);
                action.setOnClickListener(v -> Router.getInstance().open(this,
                        String.format("/%s/gufen/%s/exercise", tiCourse, meta.getJamId())));
                break;
            case RunningJam.STATUS_SUBMITTED:
                action.setText(R.string.gufen_report);
                action.setOnClickListener(v -> Router.getInstance().open(this,
                        String.format("/%s/gufen/%s/report", tiCourse, meta.getJamId())));
                break;
            default:
                action.setText(meta.getStatus() == RunningJam.STATUS_ENROLLED ? R.string.mkds_enrolled : R.string.enroll_closed);
                action.setEnabled(false);
        }
    }

    private void enroll(View row, JamEnrollMeta meta) {
        disposables.add(QuestionApi.get().enrollJam(tiCourse, meta.getJamId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (rsp.getData() != null) {
                        bindRow(row, rsp.getData());
                    } else {
                        ToastUtils.showShort(R.string.enroll_error);
                    }
                }, e -> ToastUtils.showShort(R.string.enroll_error)));
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
