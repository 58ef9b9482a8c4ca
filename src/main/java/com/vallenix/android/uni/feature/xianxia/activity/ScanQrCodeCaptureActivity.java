/*
 * QR scanner screen whose extra option view is hidden; a scanned web address gets the route's
 * kePrefix and lectureId appended, and the result opens as a web page.
 */
package com.vallenix.android.uni.feature.xianxia.activity;

import android.view.View;

import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.uni.activity.scan.CaptureActivity;

import unnamed.ActivityUtils;
import unnamed.ToastUtils;

@Route("/{kePrefix}/lecture/{lectureId}/xianxia/service/qrcode/scan")
public class ScanQrCodeCaptureActivity extends CaptureActivity {
    @PathVariable
    private String kePrefix;
    @PathVariable
    private long lectureId;

    @Override
    protected void setupViews() {
        super.setupViews();
        this.optionView.setVisibility(View.GONE);
    }

    @Override
    protected void handleScanResult(String result) {
        if (!result.startsWith("http://") && !result.startsWith("https://")) {
            ToastUtils.show("二维码非法");
        } else {
            // For kePrefix "abc" and lectureId 7, a scanned address R becomes "R/abc/7"; the page
            // opens with an empty title and the scanner closes.
            String targetUrl = String.format("%s/%s/%s", result, kePrefix, lectureId);
            ActivityUtils.openWebPage(getActivity(), "", targetUrl);
            finish();
        }
    }
}
