package com.vallenix.android.gwy.mkjxk.analysis;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.gwy.mkjxk.ApiJamAnalysis;
import com.vallenix.android.gwy.mkjxk.analysis.view.TeacherForVipLessonTopView;
import com.vallenix.android.gwy.mkjxk.data.JamAnalysisLessonDetail;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.R;
import unnamed.ToastUtils;

/**
 * One analysis lesson of a member (vip) course: its teacher on top (avatar, name, introduction), then
 * the lesson as it stands, as the course page shows each lesson.
 */
@Route("/mkds/jamAnalysis/vip/{jamAnalysisLessonId}")
public class JamAnalysisForVipActivity extends BaseActivity {

    @PathVariable
    @RequestParam
    int jamAnalysisLessonId;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.mkds_jam_analysis_for_common_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = findViewById(R.id.title_bar);
        LinearLayout container = findViewById(R.id.lesson_container);
        disposables.add(ApiJamAnalysis.create().jamAnalysisLessonDetail(jamAnalysisLessonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    JamAnalysisLessonDetail detail = rsp.getData();
                    if (!rsp.isSuccess() || detail == null) {
                        ToastUtils.show("加载失败");
                        return;
                    }
                    titleBar.setTitle(detail.title);
                    new TeacherForVipLessonTopView(this, JamAnalysisForCommonActivity.newSection(container))
                            .bindTeacher(detail.teacher);
                    JamAnalysisForCommonActivity.addLessonViews(this, container, detail);
                }, e -> ToastUtils.show("加载失败")));
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
