package com.vallenix.android.uni.activity.scan;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.Result;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.servant.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import unnamed.Router;
import unnamed.ScanNavigator;
import unnamed.ToastUtils;

/**
 * The uni scanner (the base of ScanQrCodeCaptureActivity): the camera preview decodes a code and
 * hands its text to {@link #handleScanResult(String)}, which opens what the app's router knows;
 * the option under the preview opens the scan help.
 */
public class CaptureActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    protected ZXingScannerView scannerView;
    protected View optionView;

    @Override
    protected int getLayoutId() {
        return R.layout.uni_capture_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    protected void setupViews() {
        scannerView = new ZXingScannerView(this);
        ((FrameLayout) findViewById(R.id.preview)).addView(scannerView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        optionView = findViewById(R.id.scan_option);
        optionView.setOnClickListener(v -> ScanNavigator.openHelp(getActivity(), false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        handleScanResult(result == null ? null : result.getText());
    }

    protected void handleScanResult(String result) {
        if (result != null && Router.getInstance().handle(getActivity(), result)) {
            finish();
            return;
        }
        ToastUtils.show(R.string.scan_error_decode_failed);
        scannerView.resumeCameraPreview(this);
    }
}
