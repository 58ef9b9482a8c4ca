/*
 * Scans a QR or Data Matrix code with the HMS RemoteView and acts on the text. onCreate builds the
 * view with a centered finder box, and the activity forwards every lifecycle call to it. Each
 * result pauses continuous scanning. The text is then handed back to the caller as "scan.result",
 * opened as a route or web link, or decoded as an exercise code and checked step by step before
 * the exercise opens. A failure shows a dialog whose OK resumes scanning and whose cancel closes
 * the screen, and a successful route closes it.
 */
package com.vallenix.android.uni.scan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.common.exception.DecodeQrException;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.uni.data.VersionInfo;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;

import unnamed.UserSession;
import unnamed.AppComponent;
import unnamed.CollectionUtils;
import unnamed.CourseManager;
import unnamed.ExerciseDataManager;
import unnamed.ExerciseQrValidator;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ScanLogger;
import unnamed.ScanNavigator;
import unnamed.UrlOpener;

@Route("/hms/scan")
public class HMSScanActivity extends BaseCourseActivity {

    /**
     * Request params filled from the route: returnScanResult hands the raw text back instead of
     * acting on it, and showScanHelpEntry adds a help button to the title bar.
     */
    @RequestParam
    private boolean returnScanResult = false;
    @RequestParam
    private boolean showScanHelpEntry = false;

    /**
     * Created in initScanView during onCreate; the lifecycle callbacks below use it without a null
     * check, so that order must hold.
     */
    private RemoteView scanView;

    @BindView
    TitleBar titleBar;
    @BindView
    FrameLayout previewLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitleBar();
        initScanView(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_hms_scan;
    }

    @Override
    public void onStart() {
        super.onStart();
        scanView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        scanView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Call the onPause() method of the RemoteView class.
        scanView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        scanView.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        scanView.onDestroy();
    }

    protected void initTitleBar() {
        if (showScanHelpEntry) {
            titleBar.setRightImageResource(R.drawable.gwy_title_bar_help);
            titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
                @Override
                public void onRightClick() {
                    ScanNavigator.openScanHelp(getActivity(), false, getTiCourse());
                }
            });
        }
    }

    private void initScanView(Bundle savedInstanceState) {
        // The scan area is a 240dp square centered on the screen.
        float density = getResources().getDisplayMetrics().density;
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        Rect rect = new Rect();
        // Example: at density 3 the square is 720 px, so on a 1080 px wide screen left is 540 −
        // 360 = 180 and right is 900, with top and bottom centered the same way on the height.
        int scanBitmapSize = (int) (240 * density);
        rect.left = width / 2 - scanBitmapSize / 2;
        rect.right = width / 2 + scanBitmapSize / 2;
        rect.top = height / 2 - scanBitmapSize / 2;
        rect.bottom = height / 2 + scanBitmapSize / 2;

        // 1. Instantiate the RemoteView class and set parameters for it.
        //  Set the Context at the current Activity.
        //  Use the setBoundingBox method to set the view finder on the screen.
        scanView = new RemoteView.Builder()
                .setContext(this)
                .setBoundingBox(rect)
                .setFormat(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE)
                .build();
        // 2. Call the onCreate() method of the RemoteView class.
        scanView.onCreate(savedInstanceState);
        // 3. Add the layout of scanning control to the page.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        previewLayout.addView(scanView, params);
        // 4. Handle the continuous scanning results.
        scanView.setOnResultCallback(result -> onScanResult(result));
    }

    private void onScanResult(HmsScan[] result) {
        // Pausing first means one result is handled at a time; only the error dialog's OK button
        // resumes scanning, and the success paths finish the activity instead.
        scanView.pauseContinuouslyScan();
        // Only the first detected code is used.
        if (CollectionUtils.isEmpty(result) || TextUtils.isEmpty(result[0].getOriginalValue())) {
            ScanLogger.log("result is empty", "HMS");
            showErrorDialog(R.string.exercise_scan_empty_result_tip);
            return;
        }
        String text = result[0].getOriginalValue();
        ScanLogger.log(text, "HMS");
        // In this mode the text is returned unchecked, even when it is a link or an exercise code.
        if (returnScanResult) {
            Intent intent = new Intent();
            intent.putExtra("scan.result", text);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        }
        boolean linkOpened = tryOpenLink(text);
        // Exercise decoding runs only when the text did not open as a link, and a link that opened
        // counts as success.
        boolean routeSuccess = linkOpened ? linkOpened : tryDecodeExercise(text);
        // When nothing succeeded, the error dialog already shown keeps the screen open with
        // scanning paused.
        if (routeSuccess) {
            finish();
        }
    }

    private boolean tryOpenLink(String text) {
        if (Router.getInstance().tryRoute(getActivity(), text)) {
            return true;
        }
        if (text.startsWith("http://") || text.startsWith("https://")) {
            Router.getInstance().route(getActivity(), new RouteRequest.RouteRequestBuilder()
                    .path("/browser")
                    .param("url", text)
                    .build());
            return true;
        }
        return false;
    }

    /**
     * Checks run in this order, each stopping with its own dialog: the text decodes, the version
     * is at most 2, ExerciseQrValidator accepts it, it was made for the signed-in user, and the
     * user has its course. Only then is the exercise opened, from local data when
     * ExerciseDataManager holds it and from the server otherwise.
     */
    private boolean tryDecodeExercise(String text) {
        ExerciseQR qr;
        try {
            qr = ExerciseQR.decodeBase64(text);
        } catch (DecodeQrException e) {
            showErrorDialog(R.string.exercise_scan_decode_error_tip);
            return false;
        }
        // Versions above 2 get the upgrade dialog before any other check, so a newer code never
        // reaches the validator.
        if (qr.version > 2) {
            showUpgradeDialog();
            return false;
        }
        if (!ExerciseQrValidator.isValid(qr)) {
            showErrorDialog(R.string.exercise_scan_invalid_tip);
            return false;
        }
        if (qr.userId != UserSession.getInstance().getUserId()) {
            showErrorDialog(R.string.exercise_scan_user_mismatch_error_tip);
            return false;
        }
        if (!hasCourse(qr.courseId)) {
            showErrorDialog(R.string.exercise_scan_lack_course_tip);
            return false;
        }
        try {
            if (ExerciseDataManager.getInstance().getExercise(qr.courseId, qr.exerciseId) != null) {
                ScanNavigator.openExercise(getActivity(), qr.courseId, qr.exerciseId, false);
            } else {
                ScanNavigator.openRemoteExercise(getActivity(), qr.courseId, qr.exerciseId);
            }
        } catch (Exception e) {
            showErrorDialog(R.string.exercise_scan_server_error_tip);
            return false;
        }
        return true;
    }

    private boolean hasCourse(int courseId) {
        return CourseManager.getInstance().getCourse(courseId) != null;
    }

    /**
     * Not cancelable, and both buttons close the screen; the positive one first opens the update
     * URL from the stored version info.
     */
    private void showUpgradeDialog() {
        new AlertDialog.Builder(getActivity())
                .dialogManager(getDialogManager())
                .message(getString(R.string.exercise_scan_upgrade_error_tip))
                .cancelable(false)
                .negativeButton(getString(R.string.exercise_scan_cancel))
                .positiveButton(getString(R.string.exercise_scan_force_update))
                .listener(new AlertDialog.Listener() {
                    @Override
                    public void onPositiveClick() {
                        VersionInfo versionInfo = AppComponent.getInstance().getStore().getVersionInfo();
                        UrlOpener.getInstance().open(getActivity(), versionInfo.getUrl());
                        finish();
                    }

                    @Override
                    public void onNegativeClick() {
                        finish();
                    }
                })
                .create()
                .show();
    }

    /**
     * Shared by every failure: not cancelable, so the user must choose between rescanning (OK
     * resumes the paused scan) and leaving.
     */
    private void showErrorDialog(int strResId) {
        new AlertDialog.Builder(getActivity())
                .dialogManager(getDialogManager())
                .message(getString(strResId))
                .cancelable(false)
                .negativeButton(getString(R.string.exercise_scan_cancel))
                .positiveButton(getString(R.string.exercise_scan_ok))
                .listener(new AlertDialog.Listener() {
                    @Override
                    public void onPositiveClick() {
                        scanView.resumeContinuouslyScan();
                    }

                    @Override
                    public void onNegativeClick() {
                        finish();
                    }
                })
                .create()
                .show();
    }
}
