package com.vallenix.android.gwy.mkds.enroll;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.gwy.mkds.data.JamEnroll;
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
 * The course's mock exams open for enrolment: each with its subject, time and how many have enrolled;
 * enrolling in one marks it enrolled and counts the user in; a running one the user enrolled in is
 * entered from its row.
 */
@Route("/{tiCourse}/mkds/enroll/list")
public class EnrollActivity extends BaseActivity {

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
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.mkds_enroll_title);
        contentView = findViewById(R.id.content_view);
        disposables.add(QuestionApi.get().listJamEnrolls(tiCourse)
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

    private void render(JamEnroll enroll) {
        contentView.removeAllViews();
        TextView desc = new TextView(this);
        desc.setText(enroll.getJamDesc());
        contentView.addView(desc);
        if (enroll.getMetas() == null) {
            return;
        }
        for (JamEnrollMeta meta : enroll.getMetas()) {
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
        if (meta.getStatus() == RunningJam.STATUS_EXAM_IN_PROGRESS) {
            // a running exam the user enrolled in is entered from its row
            action.setText(R.string.mkds_enter_exam);
            action.setEnabled(true);
            action.setOnClickListener(v -> Router.getInstance().open(this,
                    String.format("/%s/mkds/%s/question", tiCourse, meta.getJamId())));
            return;
        }
        boolean open = meta.getStatus() == RunningJam.STATUS_ENROLL_UNDERWAY_NOT_ENROLLED;
        boolean enrolled = meta.getStatus() == RunningJam.STATUS_ENROLLED || meta.getStatus() == RunningJam.STATUS_SUBMITTED;
        action.setText(open ? R.string.mkds_enroll_action : enrolled ? R.string.mkds_enrolled : R.string.enroll_closed);
        action.setEnabled(open);
        action.setOnClickListener(v -> enroll(row, meta));
    }

    private void enroll(View row, JamEnrollMeta meta) {
        disposables.add(QuestionApi.get().enrollJam(tiCourse, meta.getJamId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (rsp.getData() == null) {
                        ToastUtils.showShort(R.string.enroll_error);
                        return;
                    }
                    bindRow(row, rsp.getData());
                }, e -> ToastUtils.showShort(R.string.enroll_error)));
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
