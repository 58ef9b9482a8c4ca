package com.vallenix.android.module.yiliao.mkds.enroll;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.yiliao.mkds.YiliaoApi;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.servant.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.Router;
import unnamed.ToastUtils;

/**
 * The medical mock exam's home: asks whether the exam-code entrance is open and, when it is, offers
 * the exam with a button that opens the exam-code check.
 */
public class YiliaoMkdsEnrollActivity extends BaseActivity {

    @PathVariable
    public String tiCourse;

    private TextView titleView;
    private Button enterView;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        titleView = new TextView(this);
        root.addView(titleView);
        enterView = new Button(this);
        enterView.setText("输入考试码进入考场");
        enterView.setEnabled(false);
        root.addView(enterView);
        setContentView(root);
        disposables.add(YiliaoApi.create().canEnterJam()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> render(rsp.getData()), e -> ToastUtils.show(R.string.load_data_fail)));
    }

    private void render(EntranceConfig config) {
        if (config == null || !config.enable) {
            titleView.setText("暂无可进入的考试");
            return;
        }
        titleView.setText(config.jamName);
        enterView.setEnabled(true);
        enterView.setOnClickListener(v -> Router.getInstance().open(this,
                String.format("/%s/shareMkds/verifyExamCode/%s", tiCourse, config.jamId)));
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
