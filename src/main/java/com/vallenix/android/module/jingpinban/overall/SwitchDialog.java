package com.vallenix.android.module.jingpinban.overall;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.annotation.NonNull;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.module.jingpinban.common.PrimeLectureItem;
import com.vallenix.android.retrofit.observer.BaseRspObserver;

import java.util.List;
import java.util.function.Consumer;

import unnamed.ActivityUtils;
import unnamed.PrimeLectureApi;

/**
 * The user's premium lectures of a course, to switch to another one: picking one hands it on
 * (the lecture shown is marked); with none, the premium entrance is offered (if given).
 */
public class SwitchDialog {

    private static final int PAGE_SIZE = 50;

    private final Activity activity;
    private final DialogManager dialogManager;
    private final Consumer<PrimeLectureItem> onSwitch;
    private final Consumer<Void> onEntrance;

    public SwitchDialog(Activity activity, DialogManager dialogManager, Consumer<PrimeLectureItem> onSwitch,
                        Consumer<Void> onEntrance) {
        this.activity = activity;
        this.dialogManager = dialogManager;
        this.onSwitch = onSwitch;
        this.onEntrance = onEntrance;
    }

    /** Loads the lectures of the exam course (or of the lecture course) by filter (-1: all) and shows them. */
    public void show(int filter, long lectureId, String tiCourse, String keCourse) {
        dialogManager.showProgress(activity, null);
        PrimeLectureApi.getInstance().listLectures(tiCourse, keCourse, 0, PAGE_SIZE, filter)
                .subscribe(new BaseRspObserver<List<PrimeLectureItem>>() {
                    @Override
                    public void onSuccess(@NonNull List<PrimeLectureItem> lectures) {
                        dialogManager.dismissProgress();
                        showLectures(lectures, lectureId);
                    }

                    @Override
                    public void onFailed(int code, Throwable e) {
                        super.onFailed(code, e);
                        dialogManager.dismissProgress();
                    }
                });
    }

    private void showLectures(List<PrimeLectureItem> lectures, long lectureId) {
        if (!ActivityUtils.isAlive(activity)) {
            return;
        }
        if (lectures.isEmpty()) {
            if (onEntrance != null) {
                onEntrance.accept(null);
            }
            return;
        }
        String[] titles = new String[lectures.size()];
        int checked = -1;
        for (int i = 0; i < lectures.size(); i++) {
            titles[i] = lectures.get(i).getTitle();
            if (lectures.get(i).getId() == lectureId) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(titles, checked, (dialog, which) -> {
                    dialog.dismiss();
                    onSwitch.accept(lectures.get(which));
                })
                .show();
    }
}
