/*
 * Runs a camera QR scanner screen. It asks for camera permission, starts the scanner once access
 * is granted and again on each resume, and stops the camera on pause. Each decoded text is either
 * sent back to the caller as the "scan.result" extra, when returnScanResult is set, or handled
 * here. It is tried first as a route, then as an http/https link opened through the browser route,
 * then as an exercise QR that must pass version, validity, user and course checks. Any failure
 * shows a dialog whose retry button resumes the preview, and a successful handling finishes the
 * activity.
 */
package com.vallenix.android.uni.scan;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import butterknife.BindView;

import com.easemob.helpdeskdemo.R;
import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.common.exception.DecodeQrException;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.business.upgrade.VersionInfo;
import com.google.zxing.Result;

import io.reactivex.functions.Consumer;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import unnamed.UserSession;
import unnamed.CourseManager;
import unnamed.Logger;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.AppContext;
import unnamed.ExerciseQrValidator;
import unnamed.ScanNavigator;
import unnamed.PermissionRequester;
import unnamed.StringUtils;

@Route("/scan")
public class ScanActivity extends BaseCourseActivity implements ZXingScannerView.ResultHandler {

    @BindView
    protected TitleBar titleBar;
    @BindView
    protected ZXingScannerView scannerView;
    /**
     * Comes from the route request; when true, the raw text goes back to the caller instead of
     * being acted on here.
     */
    @RequestParam
    private boolean returnScanResult = false;
    /**
     * Comes from the route request; only when true does the title bar get the help icon and click
     * listener.
     */
    @RequestParam
    private boolean showScanHelpEntry = false;
    /**
     * Set only in onPermissionResult; it lets onResume restart the camera without asking for
     * permission again.
     */
    private boolean cameraPermissionGranted;
    /**
     * Kept as a field so that the retry button in the denial dialog can subscribe the same
     * callback to a new request, which shows the dialog again on each further denial.
     */
    private Consumer<Boolean> permissionObserver;

    @Override
    public int getLayoutId() {
        return 2131493892;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scannerView.setMaskColor(getResources().getColor(2131099753));
        scannerView.setBorderColor(getResources().getColor(R.color.fb_blue));
        scannerView.setLaserColor(getResources().getColor(2131099752));
        setupHelpEntry();
        // The scanner starts only from the permission callback, or from onResume once a grant has
        // been recorded.
        requestCameraPermission();
    }

    protected void setupHelpEntry() {
        if (!showScanHelpEntry) {
            return;
        }
        titleBar.setRightIcon(2131232885);
        titleBar.setTitleBarListener(new TitleBar.TitleBarListener() {
            @Override
            public void onRightClick() {
                ScanNavigator.openHelp(getActivity(), false);
            }
        });
    }

    private void requestCameraPermission() {
        final PermissionRequester permissionRequester
                = new PermissionRequester(this);
        permissionObserver = new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                ScanActivity.this.onPermissionResult(permissionRequester, granted);
            }
        };
        permissionRequester.request(new String[]{"android.permission.CAMERA"})
                .subscribe(permissionObserver);
    }

    /**
     * When access is granted, records it and starts the camera. When denied, shows a
     * non-cancelable dialog whose positive button asks again through the same requester and
     * observer, and whose negative button closes the screen.
     */
    private void onPermissionResult(final PermissionRequester permissionRequester, Boolean granted) throws Exception {
        if (granted) {
            cameraPermissionGranted = true;
            startScanner();
        } else {
            new AlertDialog.Builder(this).dialogManager(getDialogManager())
                    .message("此功能需要允许拍照权限")
                    .cancelable(false).positiveButton("申请权限").negativeButton("退出")
                    .listener(new AlertDialog.Listener() {
                        @Override
                        public void onPositiveClick() {
                            permissionRequester.request(new String[]{"android.permission.CAMERA"}).
                                    subscribe(permissionObserver);
                        }

                        @Override
                        public void onNegativeClick() {
                            ScanActivity.this.finish();
                        }
                    }).build().show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraPermissionGranted) {
            startScanner();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is stopped on every pause, even before a grant; onResume restarts it only if
        // permission was recorded.
        scannerView.stopCamera();
    }

    private void startScanner() {
        scannerView.setResultHandler(this);
        scannerView.setAutoFocus(true);
        // For this one manufacturer the aspect tolerance is widened to 0.5 before the camera
        // starts; other devices keep the view's default.
        if (Build.MANUFACTURER.equals("HUAWEI")) {
            scannerView.setAspectTolerance(0.5f);
        }
        scannerView.startCamera();
    }

    @Override
    public void handleResult(Result result) {
        // A null result or empty text shows an error and returns without finishing, so the user
        // can retry from the dialog.
        if (result == null || StringUtils.isEmpty(result.getText())) {
            showErrorDialog(2131690550);
            return;
        }

        if (returnScanResult) {
            Intent intent = new Intent();
            intent.putExtra("scan.result", result.getText());
            // Returns RESULT_OK with the text under "scan.result" and then finishes; in this mode
            // no routing or exercise check happens.
            setResult(RESULT_OK, intent);
            finish();
        } else {
            processScanText(result.getText());
        }
    }

    /**
     * Routing is tried before the exercise decode, so text the router accepts, or any http/https
     * link, never reaches the exercise checks. The activity finishes only when one of them reports
     * the text consumed; on failure the dialog it showed keeps the screen open.
     */
    protected void processScanText(String text) {
        boolean consume = tryOpenRoute(text);
        if (!consume) {
            consume = handleExerciseQr(text);
        }
        if (consume) {
            finish();
        }
    }

    private boolean tryOpenRoute(String string) {
        // The router's boolean tells whether it handled the raw text; a false return falls through
        // to the link check.
        if (Router.getInstance().route(getActivity(), string)) {
            return true;
        }
        // Any web link is handed to the browser route and counted as consumed; the result of that
        // route call is not checked.
        if (string.startsWith("http://") || string.startsWith("https://")) {
            Router.getInstance().route(getActivity(), new RouteRequest.Builder()
                    .path("/browser")
                    .addParam("url", string)
                    .build());
            return true;
        }
        return false;
    }

    /**
     * Checks run in a fixed order: decode, version, validity, owner, local course, then opening.
     * Each failing check shows its own error dialog and returns false. For example, a decoded QR
     * with version 3 stops at the upgrade dialog before it is validated.
     */
    private boolean handleExerciseQr(String text) {
        ExerciseQR exerciseQR;
        try {
            exerciseQR = ExerciseQR.decodeBase64(text);
            Logger.debug(this, "qr = " + exerciseQR);
        } catch (DecodeQrException e) {
            Logger.error(this, e);
            showErrorDialog(2131690549);
            return false;
        }

        // QR codes of a newer format than this app understands need an upgrade
        if (exerciseQR.version > 2) {
            // Returns false, so processScanText does not finish; both buttons of the upgrade
            // dialog close the screen themselves.
            showUpgradeDialog();
            return false;
        }

        if (!ExerciseQrValidator.isValid(exerciseQR)) {
            showErrorDialog(2131690547);
            return false;
        }

        // The QR must carry the signed-in user's id.
        if (exerciseQR.userId != UserSession.getInstance().getUserId()) {
            showErrorDialog(2131690552);
            return false;
        }

        // The course must already be known to CourseManager; a null lookup counts as unavailable.
        if (!isCourseAvailable(exerciseQR.courseId)) {
            showErrorDialog(2131690548);
            return false;
        }

        // The exercise route opens the exercise, held locally or fetched.
        try {
            ScanNavigator.openExercise(getActivity(), exerciseQR.courseId, exerciseQR.exerciseId);
            return true;
        } catch (Exception e) {
            // Any exception from opening is logged and shown as an error, and the scanner stays
            // open.
            Logger.error(this, e);
            showErrorDialog(2131690551);
            return false;
        }
    }

    private boolean isCourseAvailable(int courseId) {
        return CourseManager.getInstance().getCourse(courseId) != null;
    }

    private void showUpgradeDialog() {
        new AlertDialog.Builder(getActivity())
                .dialogManager(getDialogManager())
                .message(getString(2131690553))
                .cancelable(false)
                .negativeButton(getString(2131690555))
                .positiveButton(getString(2131690554))
                .listener(new AlertDialog.Listener() {
                    @Override
                    public void onPositiveClick() {
                        // Opens the configured version URL and then closes the scanner.
                        VersionInfo versionInfo = AppContext.getInstance().getConfig().getVersionInfo();
                        Router.getInstance().openUrl(ScanActivity.this.getActivity(), versionInfo.getUrl());
                        ScanActivity.this.finish();
                    }

                    @Override
                    public void onNegativeClick() {
                        finish();
                    }
                })
                .build()
                .show();
    }

    /**
     * Shows a non-cancelable dialog: the negative button closes the activity, the positive one
     * returns to scanning.
     */
    private void showErrorDialog(int messageId) {
        new AlertDialog.Builder(getActivity())
                .dialogManager(getDialogManager())
                .message(getString(messageId))
                .cancelable(false)
                .negativeButton(getString(2131690555))
                .positiveButton(getString(2131690559))
                .listener(new AlertDialog.Listener() {
                    @Override
                    public void onPositiveClick() {
                        // The new handler forwards to handleResult, so the next scan goes through
                        // the same checks as the first.
                        scannerView.resumeCameraPreview(new ZXingScannerView.ResultHandler() {
                            @Override
                            public void handleResult(Result result) {
                                ScanActivity.this.handleResult(result);
                            }
                        });
                    }

                    @Override
                    public void onNegativeClick() {
                        finish();
                    }
                })
                .build()
                .show();
    }

}
