package com.vallenix.android.module.yiliao.keypoint.chapter;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.yiliao.YiliaoApi;
import com.vallenix.android.module.yiliao.keypoint.analysis.Section;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.RouteRequest;
import unnamed.Router;

/** A chapter of the keypoint book: its sections; a section opens the analysis pages from it on. */
@Route("/yiliao/chapter/detail/{chapterId}")
public class ChapterDetailActivity extends BaseActivity {

    @PathVariable
    public long chapterId;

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
        disposables.add(YiliaoApi.create().getChapterDetail(chapterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    ChapterDetail chapter = rsp.getData();
                    if (chapter == null) {
                        ToastUtils.showShort(R.string.load_data_fail);
                        return;
                    }
                    titleBar.setTitle(chapter.getName());
                    contentView.removeAllViews();
                    for (Section section : chapter.getSections()) {
                        TextView item = new TextView(this);
                        item.setPadding(0, 24, 0, 24);
                        item.setText(section.getName());
                        item.setOnClickListener(v -> Router.getInstance().open(this, new RouteRequest.Builder()
                                .path("/yiliao/keypoint/analysis")
                                .putExtra("chapterDetail", chapter)
                                .putExtra("initSectionId", section.getId())
                                .build()));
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
