package com.vallenix.android.gwy.mkjxk.analysis;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.gwy.mkjxk.ApiJamAnalysis;
import com.vallenix.android.gwy.mkjxk.analysis.view.JamAnalysisHasTaskView;
import com.vallenix.android.gwy.mkjxk.analysis.view.JamAnalysisNoExamView;
import com.vallenix.android.gwy.mkjxk.analysis.view.JamAnalysisNoTaskView;
import com.vallenix.android.gwy.mkjxk.analysis.view.JamAnalysisResitEntryView;
import com.vallenix.android.gwy.mkjxk.data.JamAnalysis;
import com.vallenix.android.gwy.mkjxk.data.JamAnalysisLesson;
import com.vallenix.android.gwy.mkjxk.data.JamAnalysisLessonDetail;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.JamAnalysisLoader;
import unnamed.R;
import unnamed.ToastUtils;

/**
 * A mock-exam analysis course of the user (the one asked for, else the first of the course's list):
 * its lessons in order, each shown as where it stands: the exam not sat, the lesson's tasks (video,
 * exercise) with the report, or the report alone, and the resit entry where the lesson has one. The
 * title bar's right button lists the user's analysis courses to switch to another.
 */
@Route({"/{tiCourse}/mkds/jamAnalysis", "/mkds/jamAnalysis/{jamAnalysisId:\\d+}"})
public class JamAnalysisForCommonActivity extends BaseActivity {

    @PathVariable
    @RequestParam
    String tiCourse;
    @PathVariable
    @RequestParam
    int jamAnalysisId;

    private TitleBar titleBar;
    private LinearLayout lessonContainer;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.mkds_jam_analysis_for_common_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = findViewById(R.id.title_bar);
        lessonContainer = findViewById(R.id.lesson_container);
        titleBar.setRightText("切换");
        titleBar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void onRightClick() {
                showAnalysisList();
            }
        });
        JamAnalysisLoader.getInstance().load(tiCourse, true, this, new JamAnalysisLoader.Callback() {
            @Override
            public void onSuccess(List<JamAnalysis> list) {
                JamAnalysis selected = list.isEmpty() ? null : list.get(0);
                for (JamAnalysis analysis : list) {
                    if (analysis.id == jamAnalysisId) {
                        selected = analysis;
                    }
                }
                if (selected == null) {
                    ToastUtils.show("还没有套题解析课");
                    return;
                }
                showAnalysis(selected);
            }

            @Override
            public void onFailed() {
                ToastUtils.show("加载失败");
            }
        });
    }

    private void showAnalysisList() {
        JamAnalysisListFragment fragment = new JamAnalysisListFragment();
        Bundle args = new Bundle();
        args.putString("tiCourse", tiCourse);
        args.putInt("selectJamAnalysisId", jamAnalysisId);
        fragment.setArguments(args);
        fragment.setListener(this::showAnalysis);
        fragment.show(getSupportFragmentManager(), JamAnalysisListFragment.class.getName());
    }

    private void showAnalysis(JamAnalysis analysis) {
        jamAnalysisId = analysis.id;
        titleBar.setTitle(analysis.title);
        lessonContainer.removeAllViews();
        disposables.clear();
        ApiJamAnalysis api = ApiJamAnalysis.create();
        disposables.add(api.jamAnalysisLessons(analysis.id, tiCourse)
                .concatMapIterable(rsp -> rsp.getData())
                .concatMap(lesson -> api.jamAnalysisLessonDetail(lesson.id)
                        .map(rsp -> new Object[]{lesson, rsp.getData()}))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> addLesson((JamAnalysisLesson) pair[0], (JamAnalysisLessonDetail) pair[1]),
                        e -> ToastUtils.show("加载失败")));
    }

    private void addLesson(JamAnalysisLesson lesson, JamAnalysisLessonDetail detail) {
        TextView title = new TextView(this);
        title.setText(lesson.title);
        lessonContainer.addView(title);
        addLessonViews(this, lessonContainer, detail);
    }

    /**
     * The views of one lesson as it stands, added to the container: the exam not sat, the lesson's
     * tasks with the report, or the report alone; and the resit entry where the lesson has one.
     */
    static void addLessonViews(Activity activity, LinearLayout container, JamAnalysisLessonDetail detail) {
        if (detail.jamInfo == null) {
            new JamAnalysisNoExamView(activity, newSection(container)).bind(detail);
        } else if (detail.episodeTask != null || detail.exciseTask != null) {
            new JamAnalysisHasTaskView(activity, newSection(container)).bindLessonDetail(detail);
        } else {
            new JamAnalysisNoTaskView(activity, newSection(container)).bind(detail);
        }
        if (detail.userJamResit != null && detail.jamInfo != null) {
            new JamAnalysisResitEntryView(activity, newSection(container)).bind(detail);
        }
    }

    /** A container of its own for each lesson view: the views find their children across it. */
    static ViewGroup newSection(LinearLayout container) {
        FrameLayout section = new FrameLayout(container.getContext());
        container.addView(section);
        return section;
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
