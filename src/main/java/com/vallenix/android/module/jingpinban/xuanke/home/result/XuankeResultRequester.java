/*
 * Static wrappers that each send one task request and hand the result to a Consumer, passing the
 * LifecycleOwner to every observer. submitCheck and submit override failure so they still call
 * back, with a failing SubmitCheck or false. checkCancelable calls back only on success.
 * loadYuyueGroups stamps task-level limits onto themes, as XuankeViewModel.loadDetail does, so
 * SubmitHelper can read them from any theme.
 */
package com.vallenix.android.module.jingpinban.xuanke.home.result;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.vallenix.android.module.jingpinban.xuanke.home.XuankeDetail;
import com.vallenix.android.retrofit.observer.BaseRspObserver;

import java.util.List;

import unnamed.ApiFactory;
import unnamed.CollectionUtils;
import androidx.core.util.Consumer;

public class XuankeResultRequester {
    public static void submitCheck(LifecycleOwner host, long taskId, Consumer<SubmitCheck> callback) {
        ApiFactory.defaultApi().submitCheck(taskId)
                .subscribe(new BaseRspObserver<SubmitCheck>(host) {
                    @Override
                    public void onSuccess(@NonNull SubmitCheck submitCheck) {
                        callback.accept(submitCheck);
                    }

                    @Override
                    public void onFailed(int code, Throwable e) {
                        super.onFailed(code, e);
                        // The caller always gets a check object: a failure becomes result false,
                        // with the exception's message as the tip, which may be null.
                        callback.accept(new SubmitCheck(false, e.getMessage()));
                    }
                });
    }

    public static void loadYuyueGroups(LifecycleOwner host, XuankeDetail taskDetail, Consumer<List<XuankeDetail.YuyueGroup>> callback) {
        ApiFactory.defaultApi().getYuyueGroups(taskDetail.getId())
                .subscribe(new BaseRspObserver<List<XuankeDetail.YuyueGroup>>(host) {
                    @Override
                    public void onSuccess(@NonNull List<XuankeDetail.YuyueGroup> yuyueGroups) {
                        // Null groups and groups without themes are skipped but stay in the list
                        // handed to the callback, unlike loadDetail, which removes null groups.
                        for (XuankeDetail.YuyueGroup yuyueGroup : yuyueGroups) {
                            if (yuyueGroup == null || CollectionUtils.isEmpty(yuyueGroup.getThemes())) {
                                continue;
                            }
                            for (XuankeDetail.Theme theme : yuyueGroup.getThemes()) {
                                // Copies the task's modify limit and change count onto each theme,
                                // because SubmitHelper reads both from the previous theme when
                                // building its tips.
                                theme.setModifyLimitTime(taskDetail.getModifyLimitTime());
                                theme.setCanChangeThemeCount(taskDetail.getCanChangeThemeCount());
                            }
                        }
                        callback.accept(yuyueGroups);
                    }
                });
    }

    public static void checkCancelable(LifecycleOwner host, long taskId, Consumer<Boolean> callback) {
        ApiFactory.defaultApi().checkCancelable(taskId)
                .subscribe(new BaseRspObserver<Boolean>(host) {
                    @Override
                    public void onSuccess(@NonNull Boolean cancelable) {
                        // There is no failure override here, so on error this callback is never
                        // invoked.
                        callback.accept(cancelable);
                    }
                });
    }

    /** Submits the task's chosen themes; the callback hears whether the server took them (false on failure). */
    public static void submit(LifecycleOwner host, long taskId, Consumer<Boolean> callback) {
        ApiFactory.defaultApi().submit(taskId)
                .subscribe(new BaseRspObserver<Boolean>(host) {
                    @Override
                    public void onSuccess(@NonNull Boolean submitted) {
                        callback.accept(submitted);
                    }

                    @Override
                    public void onFailed(int code, Throwable e) {
                        super.onFailed(code, e);
                        callback.accept(false);
                    }
                });
    }
}
