package com.vallenix.android.module.yiliao.mkds.enroll;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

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
 * Checks the exam code the user types for one mock exam; a valid code opens the exam's questions,
 * another one is refused with a toast.
 */
public class VerifyExamCodeActivity extends BaseActivity {

    @PathVariable
    public String tiCourse;
    @PathVariable
    public int jamId;

    private EditText codeView;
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
        codeView = new EditText(this);
        codeView.setHint("请输入考试码");
        root.addView(codeView);
        Button confirm = new Button(this);
        confirm.setText("进入考场");
        confirm.setOnClickListener(v -> verify());
        root.addView(confirm);
        setContentView(root);
    }

    private void verify() {
        String code = codeView.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("请输入考试码");
            return;
        }
        disposables.add(YiliaoApi.create().verifyExamCode(code, jamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (Boolean.TRUE.equals(rsp.getData())) {
                        Router.getInstance().open(this, String.format("/%s/mkds/%s/question", tiCourse, jamId));
                        finish();
                    } else {
                        ToastUtils.show("考试码错误");
                    }
                }, e -> ToastUtils.show(R.string.load_data_fail)));
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
