/*
 * Handles the reply to rating the ask service from the comment dialog. A true result shows a
 * thank-you toast, reloads the detail and closes the rating dialog 200 ms later. A false result or
 * a failure clears the progress indicator instead.
 */
package com.vallenix.android.module.offlinejingpinban.ask.detail;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.retrofit.observer.BaseRspObserver;

import unnamed.BaseDialog;
import androidx.lifecycle.LifecycleOwner;

/**
 * 评价
 */
public class CommentObserver extends BaseRspObserver<Boolean> {
    public final OfflineAskDetailActivity activity;
    public final BaseDialog dialog;

    public CommentObserver(OfflineAskDetailActivity activity, LifecycleOwner host, BaseDialog dialog) {
        super(host);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFailed(int code, Throwable e) {
        super.onFailed(code, e);
        // A failure clears the progress and closes the dialog. A false result leaves the dialog open.
        activity.dialogManager.dismissProgress();
        dialog.dismiss();
    }

    @Override
    public void onSuccess(@NonNull Boolean result) {
        if (result) {
            ToastUtils.showShort("感谢你的评价");
            activity.loadDetail();
            // The dismiss is posted on the main looper 200 ms later rather than run at once.
            // loadDetail has already shown its own progress, and its observer clears that progress
            // when the fetch finishes.
            new Handler(activity.getMainLooper()).postDelayed(dialog::dismiss, 200);
        } else {
            activity.dialogManager.dismissProgress();
        }
    }
}
