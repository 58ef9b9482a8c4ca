package com.vallenix.android.gwy.minimk;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.gwy.minimk.data.MiniMkdsInfo;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.Router;
import unnamed.TimeFormatter;

/**
 * The latest mini mock exam of the course: its paper and time, and by where the user stands in it
 * the way on: start it, go on with it, or see its report; without a running one, why there is none.
 */
@Route("/{tiCourse}/miniJam/latest")
public class MiniMkdsInfoActivity extends BaseActivity {

    @PathVariable
    public String tiCourse;

    private TextView descView;
    private Button actionView;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.minimk_info_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.minimk_title);
        descView = findViewById(R.id.desc);
        actionView = findViewById(R.id.action);
    }

    @Override
    protected void onResume() {
        super.onResume();
        disposables.add(TiApis.create().getMiniMkdsInfo(tiCourse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::render, e -> ToastUtils.showShort(R.string.load_data_fail)));
    }

    private void render(MiniMkdsInfo info) {
        actionView.setEnabled(true);
        switch (info.getStatus()) {
            case MiniMkdsInfo.HAVE_JAM_TO_DO:
                showJam(info);
                actionView.setText(R.string.minimk_start);
                actionView.setOnClickListener(v -> Router.getInstance().open(this, String.format("/%s/minimk/create", tiCourse)));
                break;
            case MiniMkdsInfo.HAVE_JAM_NOT_FINISHED:
                showJam(info);
                actionView.setText(R.string.minimk_continue);
                actionView.setOnClickListener(v -> Router.getInstance().open(this,
                        String.format("/%s/minimk/%s", tiCourse, info.getExerciseId())));
                break;
            case MiniMkdsInfo.HAVE_JAM_HAVE_REPORT:
                showJam(info);
                actionView.setText(R.string.gufen_report);
                actionView.setOnClickListener(v -> Router.getInstance().open(this,
                        String.format("/%s/report/minimkds/%s", tiCourse, info.getExerciseId())));
                break;
            case MiniMkdsInfo.NO_JAM_NO_HISTORY_HAVE_FUTURE:
                descView.setText(getString(R.string.minimk_next, TimeFormatter.formatDateTime(info.getStartTime())));
                actionView.setText(R.string.minimk_start);
                actionView.setEnabled(false);
                break;
            default:
                descView.setText(R.string.minimk_none);
                actionView.setText(R.string.minimk_start);
                actionView.setEnabled(false);
        }
    }

    private void showJam(MiniMkdsInfo info) {
        descView.setText(getString(R.string.minimk_jam, info.getSheetVO() == null ? "" : info.getSheetVO().getName(),
                TimeFormatter.formatDateTime(info.getStartTime()), TimeFormatter.formatDateTime(info.getEndTime())));
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
