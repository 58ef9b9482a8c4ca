/*
 * Works as a trampoline activity with a transparent window background: on creation it requests the
 * camera permission and, once it is granted, forwards its two routed flags to a scan screen with
 * request code 101. If permission is refused, a non-cancelable dialog offers two buttons, and its
 * listener receives the same requester the subscription came from. Whatever comes back, this
 * activity finishes, copying the result code and data only for request 101.
 */
package com.vallenix.android.module.scan;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import io.reactivex.functions.Consumer;
import unnamed.PermissionDialogListener;
import unnamed.PermissionRequester;
import unnamed.RouteRequest;
import unnamed.Router;

@Deprecated
@Route("/scan_router")
public class ScanRouter extends BaseActivity {

    /**
     * Filled from the incoming route request and passed unchanged to the scan screen in startScan,
     * as is the flag below.
     */
    @RequestParam
    public boolean returnScanResult = false;
    @RequestParam
    public boolean showScanHelpEntry = false;

    @Override
    public int getWindowBackgroundColor() {
        return android.R.color.transparent;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 matches the request code set in startScan; any other request code finishes without
        // setting a result.
        if (requestCode == 101) {
            setResult(resultCode, data);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestCameraPermission();
    }

    public Consumer<Boolean> permissionCallback;

    public final void requestCameraPermission() {
        PermissionRequester permissionRequester = new PermissionRequester(this);
        // Built around a single requester, so the refusal dialog's listener is handed the same
        // instance that produced this callback.
        permissionCallback = granted -> {
            if (granted) {
                startScan();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setDialogManager(getDialogManager());
                builder.setMessage("此功能需要允许拍照权限");
                builder.setCancelable(false);
                builder.setPositiveButton("申请权限");
                builder.setNegativeButton("退出");
                builder.setListener(new PermissionDialogListener(this, permissionRequester));
                builder.create().show();
            }
        };
        permissionRequester.permission(Manifest.permission.CAMERA)
                .subscribe(permissionCallback);
    }

    public final boolean isHmsAvailable() {
        // 始终使用 zxing 扫码
        return false;
    }

    public final void startScan() {
        String route;
        // isHmsAvailable returns false, so the route here is always the zxing one.
        if (isHmsAvailable()) {
            route = "/hms/scan";
        } else {
            route = "/zxing/scan";
        }

        RouteRequest request = new RouteRequest.Builder()
                .path(route)
                .putBoolean("returnScanResult", returnScanResult)
                .putBoolean("showScanHelpEntry", showScanHelpEntry)
                .requestCode(101)
                .build();
        Router.getInstance().navigate(getActivity(), request);
    }
}
