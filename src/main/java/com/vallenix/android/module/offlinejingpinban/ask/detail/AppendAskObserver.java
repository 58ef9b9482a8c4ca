/*
 * Handles the server's reply to a follow-up question sent from the detail page's append dialog.
 * When the request finishes, the shared progress indicator is cleared. A true result sets the
 * activity result to OK, reloads the detail and closes the dialog.
 */
package com.vallenix.android.module.offlinejingpinban.ask.detail;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.vallenix.android.retrofit.observer.BaseRspObserver;

import unnamed.BaseDialog;
import androidx.lifecycle.LifecycleOwner;

/**
 * 追问
 */
public class AppendAskObserver extends BaseRspObserver<Boolean> {
    public final OfflineAskDetailActivity activity;
    public final BaseDialog dialog;

    public AppendAskObserver(OfflineAskDetailActivity activity, LifecycleOwner host, BaseDialog dialog) {
        super(host);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.dialogManager.dismissProgress();
    }

    @Override
    public void onSuccess(@NonNull Boolean result) {
        // A false result does nothing here, so the append dialog stays open.
        if (result) {
            activity.setResult(Activity.RESULT_OK);
            activity.loadDetail();
            dialog.dismiss();
        }
    }
}
