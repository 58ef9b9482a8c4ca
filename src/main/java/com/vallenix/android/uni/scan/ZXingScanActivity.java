/*
 * A second scanner built on ZXingScannerView, with the same result handling as the HMS scanner.
 * The camera starts only once the camera permission is granted and the activity is resumed,
 * whichever comes last, and it stops on every pause. A scan either returns the raw text to the
 * caller, opens a route or web link, or is decoded as an exercise code and checked before the
 * exercise opens. A failure shows a dialog whose OK resumes the preview and whose cancel closes
 * the screen.
 */
package com.vallenix.android.uni.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.common.exception.DecodeQrException;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.business.upgrade.VersionInfo;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import unnamed.UserSession;
import io.reactivex.functions.Consumer;
import unnamed.PrefStore;
import unnamed.CourseManager;
import unnamed.Logger;
import unnamed.ExerciseQrValidator;
import unnamed.PermissionRequester;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ScanLogger;
import unnamed.ScanNavigator;
import unnamed.StringUtils;

@Route("/zxing/scan")
public class ZXingScanActivity extends BaseCourseActivity implements ZXingScannerView.ResultHandler {

    @RequestParam
    private boolean returnScanResult = false;
    @RequestParam
    private boolean showScanHelpEntry = false;

    /**
     * Together these two flags decide when startCamera may run, since permission can arrive before
     * or after onResume.
     */
    private boolean permissionGranted;
    private boolean resumed;
    /**
     * Kept so the retry button in the denial dialog subscribes the same handler again.
     */
    private Consumer<Boolean> permissionCallback;

    @BindView
    protected TitleBar titleBar;
    @BindView
    protected ZXingScannerView scannerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scannerView.setMaskColor(getResources().getColor(R.color.bg_scan_mask));
        scannerView.setBorderColor(getResources().getColor(R.color.base_blue_3));
        scannerView.setLaserColor(getResources().getColor(R.color.bg_scan_laser));

        initTitleBar();
        requestCameraPermission();
    }

    protected void initTitleBar() {
        if (showScanHelpEntry) {
            titleBar.setRightImageResource(R.drawable.gwy_title_bar_help);
            titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
                @Override
                public void onRightClick() {
                    ScanNavigator.openHelp(getActivity(), false);
                }
            });
        }
    }

    private void requestCameraPermission() {
        final PermissionRequester permissionRequester = new PermissionRequester(this);
        permissionCallback = v -> onPermissionResult(permissionRequester, v);
        permissionRequester.request(new String[]{Manifest.permission.CAMERA})
                .subscribe(permissionCallback);
    }

    private void onPermissionResult(PermissionRequester permissionRequester, Boolean ok) throws Exception {
        if (ok) {
            permissionGranted = true;
            // onResume may already have run before the grant arrived, so the camera is started
            // here too in that case.
            if (resumed) {
                startCamera();
            }
        } else {
            new AlertDialog.Builder(this)
                    .dialogManager(getDialogManager())
                    .message("此功能需要允许拍照权限")
                    .cancelable(false)
                    .positiveButton("申请权限")
                    .negativeButton("退出")
                    .listener(new AlertDialog.Listener() {
                        @Override
                        public void onPositiveClick() {
                            permissionRequester.request(new String[]{Manifest.permission.CAMERA})
                                    .subscribe(permissionCallback);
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

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // When permission arrived first, this is where the camera starts; otherwise
        // onPermissionResult starts it.
        if (permissionGranted) {
            startCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // The camera stops on each pause, and the next resume restarts it only if permission is
        // recorded.
        scannerView.stopCamera();
    }

    private void startCamera() {
        // The handler is set each time the camera starts, so results reach handleResult.
        scannerView.setResultHandler(this);
        scannerView.setAutoFocus(true);
        if ("huawei".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            // On devices whose manufacturer is "huawei" in any letter case, the preview aspect
            // tolerance is widened to 0.5.
            scannerView.setAspectTolerance(0.5f);
        }
        scannerView.startCamera();
    }

    @Override
    public void handleResult(Result result) {
        // A null result or empty text shows the empty-result tip; the dialog's OK resumes the
        // preview through resumeCameraPreview.
        if (result == null || StringUtils.isEmpty(result.getText())) {
            ScanLogger.log("result is empty", "ZXing");
            showErrorDialog(R.string.exercise_scan_empty_result_tip);
            return;
        }
        String text = result.getText();
        ScanLogger.log(text, "ZXing");
        // The raw text goes back to the caller as "scan.result" with no link or exercise check.
        if (returnScanResult) {
            Intent intent = new Intent();
            intent.putExtra("scan.result", text);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        }
        handleScanText(text);
    }

    /**
     * Protected so a subclass can reuse or change the link-then-exercise handling; exercise
     * decoding runs only when no link opened.
     */
    protected void handleScanText(String text) {
        boolean linkOpened = tryOpenLink(text);
        boolean routeSuccess = linkOpened ? linkOpened : tryDecodeQr(text);
        if (routeSuccess) {
            finish();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_zxing_scan;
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
     * Checks run in order, each failure with its own dialog: the text decodes, the version is at
     * most 2, the validator accepts it, the user matches and the course is present. Decode and
     * navigation errors are also logged.
     */
    private boolean tryDecodeQr(String text) {
        ExerciseQR qr;
        try {
            qr = ExerciseQR.decodeBase64(text);
            Logger.debug(this, "qr = " + qr);
        } catch (DecodeQrException e) {
            Logger.error(this, e);
            showErrorDialog(R.string.exercise_scan_decode_error_tip);
            return false;
        }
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
            // The exercise route opens the exercise, held locally or fetched; an exception shows
            // the server error dialog.
            ScanNavigator.openExercise(getActivity(), qr.courseId, qr.exerciseId);
        } catch (Exception e) {
            Logger.error(this, e);
            showErrorDialog(R.string.exercise_scan_server_error_tip);
            return false;
        }
        return true;
    }

    private boolean hasCourse(int courseId) {
        return CourseManager.getInstance().getCourse(courseId) != null;
    }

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
                        // The update URL comes from PrefStore here, and both buttons finish the
                        // screen.
                        VersionInfo versionInfo = PrefStore.getInstance().getVersionInfo();
                        Router.getInstance().openUrl(getActivity(), versionInfo.getUrl());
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
                        // Resuming the preview with a handler that calls handleResult sends the
                        // next scan through the same path.
                        scannerView.resumeCameraPreview(result -> handleResult(result));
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
