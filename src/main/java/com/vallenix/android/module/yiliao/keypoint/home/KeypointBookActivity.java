package com.vallenix.android.module.yiliao.keypoint.home;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.yiliao.YiliaoApi;
import com.vallenix.android.module.yiliao.keypoint.chapter.ChapterDetail;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.Router;

/** The keypoint book: its chapters with their section counts; a chapter opens its sections. */
@Route("/yiliao/keypointanalysis/home")
public class KeypointBookActivity extends BaseActivity {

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
        contentView = findViewById(R.id.content_view);
        disposables.add(YiliaoApi.create().getAllChapters()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (rsp.getData() == null) {
                        ToastUtils.showShort(R.string.load_data_fail);
                        return;
                    }
                    titleBar.setTitle(rsp.getData().getName());
                    contentView.removeAllViews();
                    for (ChapterDetail chapter : rsp.getData().getChapters()) {
                        TextView item = new TextView(this);
                        item.setPadding(0, 24, 0, 24);
                        item.setText(getString(R.string.yiliao_chapter_item, chapter.getName(),
                                chapter.getSections() == null ? 0 : chapter.getSections().size()));
                        item.setOnClickListener(v -> Router.getInstance().open(this,
                                String.format("/yiliao/chapter/detail/%s", chapter.getId())));
                        contentView.addView(item);
                    }
                }, e -> ToastUtils.showShort(R.string.load_data_fail)));
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
