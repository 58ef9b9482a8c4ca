package com.vallenix.android.module.video.complain;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.retrofit.observer.BaseRspObserver;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A complaint about a lecture video (/ke/complain/video?type=1&id={episodeId}): the reasons of
 * that kind of complaint to tick, the user's words, and the submit that sends them and closes the
 * screen with RESULT_OK (the player then closes).
 */
@Route("/ke/complain/video")
public class ComplainVideoActivity extends BaseActivity {

    @RequestParam
    public int type;
    @RequestParam
    public String id;

    protected LinearLayout tagsView;
    protected EditText contentView;

    @Override
    protected int getLayoutId() {
        return R.layout.video_complain_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.video_complain_title);
        tagsView = findViewById(R.id.complain_tags);
        contentView = findViewById(R.id.complain_content);
        ComplainApi.get().getTags(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRspObserver<List<String>>() {
                    @Override
                    public void onSuccess(@NonNull List<String> tags) {
                        for (String tag : tags) {
                            CheckBox box = new CheckBox(ComplainVideoActivity.this);
                            box.setText(tag);
                            tagsView.addView(box);
                        }
                        findViewById(R.id.complain_submit).setOnClickListener(v -> submit());
                    }

                    @Override
                    public void onFailed(int code, Throwable e) {
                        super.onFailed(code, e);
                        finish();
                    }
                });
    }

    private void submit() {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < tagsView.getChildCount(); i++) {
            CheckBox box = (CheckBox) tagsView.getChildAt(i);
            if (box.isChecked()) {
                tags.add(box.getText().toString());
            }
        }
        if (tags.isEmpty()) {
            ToastUtils.showShort("至少选择一个举报类型");
            return;
        }
        String words = contentView.getText().toString().trim();
        if (TextUtils.isEmpty(words)) {
            ToastUtils.showShort("请补充描述投诉举报详情");
            return;
        }
        ComplainApi.Report report = new ComplainApi.Report();
        report.bizType = type;
        report.bizId = id;
        report.tags = tags;
        report.report = words;
        ComplainApi.get().uploadReport(report)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRspObserver<Boolean>() {
                    @Override
                    public void onSuccess(@NonNull Boolean done) {
                        ToastUtils.showShort(R.string.submit_success);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }
}
