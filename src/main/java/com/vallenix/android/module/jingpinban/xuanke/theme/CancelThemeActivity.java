/*
 * Cancels one chosen interval and then closes the screen. A progress dialog appears when the
 * request subscribes. On success the screen records a RESULT_OK result carrying
 * themeReservationId, and onFinish hides the progress and finishes.
 */
package com.vallenix.android.module.jingpinban.xuanke.theme;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.xuanke.theme.data.IntervalSetRequest;
import com.vallenix.android.retrofit.observer.BaseRspObserver;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import unnamed.ApiFactory;
import unnamed.WindowUtils;
import io.reactivex.disposables.Disposable;

@Route("/jingpinban/lessonArrangement/cancelTheme")
public class CancelThemeActivity extends BaseActivity {
    /**
     * Extra key under which the caller reads back the canceled reservation theme id.
     */
    private static final String KEY_CANCELED_THEME_ID = "canceled_theme_id";
    @RequestParam
    public long taskId;
    @RequestParam
    public long intervalId;
    @RequestParam
    public long themeReservationId;

    @Override
    public int getStatusBarColor() {
        return android.R.color.transparent;
    }

    @Override
    public void setupStatusBar() {
        WindowUtils.setImmersive(getWindow());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // taskId and intervalId make up the cancel request; themeReservationId is not sent and is
        // only echoed back in the result.
        IntervalSetRequest request = new IntervalSetRequest(taskId, intervalId);
        ApiFactory.defaultApi().cancelInterval(request)
                .subscribe(new BaseRspObserver<Boolean>(this) {
                    @Override
                    public void onSuccess(@NonNull Boolean b) {
                        Intent data = new Intent();
                        data.putExtra(KEY_CANCELED_THEME_ID, themeReservationId);
                        // setResult is called only here, so unless the cancel succeeds, the caller
                        // gets the default canceled result when the screen finishes.
                        setResult(RESULT_OK, data);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        CancelThemeActivity.this.dialogManager.showProgress(CancelThemeActivity.this.getActivity(), "");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        CancelThemeActivity.this.dialogManager.dismissProgress();
                        // Finishing here, after the progress is dismissed, closes the screen once
                        // the request has ended.
                        finish();
                    }
                });
    }
}
