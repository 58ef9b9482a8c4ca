/*
 * Runs a camera scan through the HMS RemoteView, limited to QR and DataMatrix codes, and turns the
 * first decoded value into an action. onCreate sets up the title bar, then builds the view and
 * wires its result callback; every lifecycle callback is forwarded to that view. A result pauses
 * continuous scanning. It is then either returned to the caller, opened as a route or web link, or
 * decoded as an exercise QR and checked against the version, the validator, the current user and
 * the locally known courses. Failures show a dialog whose retry resumes scanning and whose exit
 * finishes the activity.
 */
package com.vallenix.android.module.scan.hms;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.StringRes;

import butterknife.BindView;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import unnamed.CourseManager;
import com.vallenix.android.common.exception.DecodeQrException;
import com.vallenix.android.uni.scan.ExerciseQR;
import com.vallenix.android.module.scan.R;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;

import unnamed.CollectionUtils;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ScanLogger;
import unnamed.ScanNavigator;
import unnamed.StringUtils;
import unnamed.ExerciseQrValidator;
import unnamed.UserSession;

/**
 * 华为扫码
 */
@Route("/hms/scan")
public class HMSScanActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    public TitleBar titleBar;
    @BindView(R.id.preview)
    public FrameLayout previewLayout;
    public RemoteView scanView;

    @RequestParam
    public boolean returnScanResult = false;
    @RequestParam
    public boolean showScanHelpEntry = false;

    @Override
    public int getLayoutId() {
        return R.layout.scan_hms_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTitleBar();
        initScanView(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        scanView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        scanView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        scanView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        scanView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        scanView.onStop();
    }

    /**
     * True when the course singleton returns a course for this id; this is the last exercise-QR
     * check.
     */
    public final boolean hasCourse(int courseId) {
        return CourseManager.getInstance().getCourse(courseId) != null;
    }

    public final void initScanView(Bundle savedInstanceState) {
        float density = getResources().getDisplayMetrics().density;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        Rect scanFrameRect = new Rect();
        // Centres a square box 240 dp wide; the dp size is truncated to pixels before it is
        // halved. Example: density 3 on a 1080x2340 screen gives side 720 and half 360, so left
        // 180, right 900, top 810, bottom 1530.
        scanFrameRect.left = screenWidth / 2 - (int) (240 * density) / 2;
        scanFrameRect.right = screenWidth / 2 + (int) (240 * density) / 2;
        scanFrameRect.top = screenHeight / 2 - (int) (240 * density) / 2;
        scanFrameRect.bottom = screenHeight / 2 + (int) (240 * density) / 2;
        scanView = new RemoteView.Builder()
                .setContext(this)
                .setBoundingBox(scanFrameRect)
                .setFormat(HmsScanBase.QRCODE_SCAN_TYPE, HmsScanBase.DATAMATRIX_SCAN_TYPE)
                .build();
        // The view gets its onCreate here, before onStart and the other forwarded lifecycle calls
        // reach it.
        scanView.onCreate(savedInstanceState);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        previewLayout.addView(scanView, params);
        scanView.setOnResultCallback(this::onScanResult);
    }

    public void setupTitleBar() {
        // The help icon and its click handler are installed only when the caller asked for the
        // help entry.
        if (showScanHelpEntry) {
            titleBar.setRightImage(R.drawable.scan_help);
            titleBar.setBarClickListener(new TitleBar.BarClickListener() {
                @Override
                public void onRightClick() {
                    ScanNavigator.openHelp(getActivity(), false);
                }
            });
        }
    }

    public final void onScanResult(HmsScan[] hmsScans) {
        // Paused so that no further results arrive while this one is handled; the error dialog's
        // retry resumes it. Only the first scan's original value is used, and an empty array is
        // passed on as null, which handleScanResult reports as a failed scan.
        scanView.pauseContinuouslyScan();
        handleScanResult(CollectionUtils.isEmpty(hmsScans) ? null : hmsScans[0].getOriginalValue());
    }

    public final boolean tryOpenUrl(String result) {
        if (Router.getInstance().handle(getActivity(), result)) {
            return true;
        }
        if (result.startsWith("http://") || result.startsWith("https://")) {
            Router.getInstance().navigate(getActivity(),
                    new RouteRequest.Builder()
                            .path("/browser")
                            .putString("url", result)
                            .build());
            return true;
        }
        return false;
    }

    public final boolean handleExerciseQr(String result) {
        ExerciseQR exerciseQr;
        // Checks run in a fixed order and stop at the first failure, each with its own dialog:
        // undecodable text, a version above 2 (version 3 gets the upgrade dialog), validator
        // rejection, a user id other than the session's, then a course not held locally. Every
        // false return has already shown a dialog.
        try {
            exerciseQr = ExerciseQR.decodeBase64(result);
        } catch (DecodeQrException e) {
            showErrorDialog(R.string.scan_error_decode_failed);
            return false;
        }
        if (exerciseQr.version > 2) {
            showVersionErrorDialog();
            return false;
        }
        if (!ExerciseQrValidator.isValid(exerciseQr)) {
            showErrorDialog(R.string.scan_error_app);
            return false;
        }
        if (exerciseQr.userId != UserSession.getInstance().getUserId()) {
            showErrorDialog(R.string.scan_error_user);
            return false;
        }
        if (!hasCourse(exerciseQr.courseId)) {
            showErrorDialog(R.string.scan_error_course);
            return false;
        }

        ScanNavigator.openExercise(getActivity(), exerciseQr.courseId, exerciseQr.exerciseId);
        return true;
    }

    public void handleScanResult(String result) {
        // Empty input is logged under the HMS tag and reported as a failed scan; scanning stays
        // paused until retry.
        if (StringUtils.isEmpty(result)) {
            ScanLogger.log("result is empty", "HMS");
            showErrorDialog(R.string.scan_error_failed);
            return;
        }
        // The raw value is logged before trimming, while every later step uses the trimmed text.
        ScanLogger.log(result, "HMS");
        result = result.trim();
        // In return mode nothing is interpreted: the trimmed text goes back under the scan.result
        // extra with RESULT_OK.
        if (returnScanResult) {
            Intent intent = new Intent();
            intent.putExtra("scan.result", result);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        }
        boolean handled = tryOpenUrl(result);
        // 按刷题二维码处理
        if (!handled) {
            handled = handleExerciseQr(result);
        }
        // 成功打开后立即关闭页面
        if (handled) {
            finish();
        }
    }

    public final void showVersionErrorDialog() {
        AlertDialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setDialogManager(getDialogManager());
        builder.setMessage(getString(R.string.scan_error_version));
        builder.setCancelable(false);
        builder.setNegativeButton(getString(R.string.scan_exit));
        builder.setPositiveButton(getString(R.string.scan_error_version_upgrade));
        // Both buttons finish the activity, so scanning is never resumed from this dialog; the
        // positive button first lets the router handle the about route.
        builder.setListener(new AlertDialog.Listener() {
            @Override
            public void onNegativeClick() {
                HMSScanActivity.this.finish();
            }

            @Override
            public void onPositiveClick() {
                Router.getInstance().handle(HMSScanActivity.this, "/about");
                HMSScanActivity.this.finish();
            }
        });
        dialog = builder.create();
        dialog.show();
    }

    public final void showErrorDialog(@StringRes int textId) {
        AlertDialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setDialogManager(getDialogManager());
        builder.setMessage(getString(textId));
        builder.setCancelable(false);
        builder.setNegativeButton(getString(R.string.scan_exit));
        builder.setPositiveButton(getString(R.string.scan_retry));
        // Retry resumes the continuous scan paused in onScanResult; exit finishes without setting
        // a result.
        builder.setListener(new AlertDialog.Listener() {
            @Override
            public void onNegativeClick() {
                HMSScanActivity.this.finish();
            }

            @Override
            public void onPositiveClick() {
                scanView.resumeContinuouslyScan();
            }
        });
        dialog = builder.create();
        dialog.show();
    }
}
