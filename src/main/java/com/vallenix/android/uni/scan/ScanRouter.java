/*
 * Handles the "/scan" route: an activity with no layout of its own that asks for camera
 * permission, then forwards to a scanner and relays its result. Once permission is granted it
 * routes to the HMS scanner, or to the ZXing one on two listed Huawei models, passing the course
 * and both flags through with request code 101. When that scanner returns, its result is copied
 * onto this activity for code 101 and this activity finishes, so the caller receives the scanner's
 * result as this one's.
 */
package com.vallenix.android.uni.scan;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;

import unnamed.BooleanConsumer;
import unnamed.DeviceUtils;
import unnamed.PermissionRequester;
import unnamed.RouteRequest;
import unnamed.Router;

@Route("/scan")
public class ScanRouter extends BaseCourseActivity {

    @RequestParam
    private boolean returnScanResult = false;
    @RequestParam
    private boolean showScanHelpEntry = false;

    /**
     * Kept in a field so the retry button in the denial dialog subscribes the same handler again,
     * repeating until permission is granted or the user exits.
     */
    private BooleanConsumer<Boolean> permissionCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestCameraPermission();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 101 comes from launchScanner; any other result is dropped, but the activity
        // still finishes.
        if (requestCode == 101) {
            setResult(resultCode, data);
        }
        finish();
    }

    private void requestCameraPermission() {
        final PermissionRequester permissionRequester = new PermissionRequester(this);
        permissionCallback = v -> onPermissionResult(permissionRequester, v);
        permissionRequester.request(new String[]{Manifest.permission.CAMERA})
                .subscribe(permissionCallback);
    }

    private void onPermissionResult(PermissionRequester permissionRequester, Boolean ok) throws Exception {
        if (ok) {
            launchScanner();
        } else {
            // Not cancelable: the user must either retry the request or exit.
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

    private void launchScanner() {
        // These Huawei models fall back to the ZXing scanner.
        String scanPath = isSpecialDevice() ? "/zxing/scan" : "/hms/scan";
        RouteRequest request = new RouteRequest.RouteRequestBuilder()
                .path(scanPath)
                .param("courseId", courseId)
                .param("returnScanResult", returnScanResult)
                .param("showScanHelpEntry", showScanHelpEntry)
                .requestCode(101)
                .build();
        Router.getInstance().route(getActivity(), request);
    }

    /**
     * Both conditions must hold: the DeviceUtils manufacturer check and an exact match on one of
     * the two model strings.
     */
    private boolean isSpecialDevice() {
        String model = Build.MODEL;
        return DeviceUtils.isHuawei()
                && (model.equals("SEA-AL10") || model.equals("LYA-AL10"));
    }

    @Override
    public int getStatusBarColor() {
        return android.R.color.transparent;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }
}
