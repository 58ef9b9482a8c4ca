/*
 * First scanning step: the scanned text is decoded as a Base64 ExerciseQR, checked against the
 * logged-in user, and its raw text is passed to ScanAnswerActivity. If the QR's user differs, an
 * error tip opens and this screen closes. If decoding fails, a toast is shown and the screen stays
 * open.
 */
package com.vallenix.android.servant.activity;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.scan.ExerciseQR;
import com.vallenix.android.servant.scan.ScanQrHandler;
import com.vallenix.android.uni.util.ActivityUtils;

public class ScanQrActivity extends BaseScanActivity {

    @Override
    protected ScanQrHandler onCreateHandler() {
        return new ScanQrHandler(this, getCameraManager());
    }

    @Override
    public void decodeSuccess(Bundle bundle) {
        super.decodeSuccess(bundle);
        String qrText = bundle.getString("qrtext");
        try {
            ExerciseQR qr = ExerciseQR.decodeBase64(qrText);
            int userId = qr.userId;
            // Example: a QR decoded with userId 7 while user 9 is logged in opens the error tip
            // and finishes this screen without starting ScanAnswerActivity.
            if (userId != getUserLogic().getLoginUserId()) {
                String title = getString(R.string.qr_error_title);
                String desc = getString(R.string.qr_error_desc);
                ActivityUtils.toErrorTip(this, title, desc);
                finish();
                return;
            }
        } catch (com.vallenix.android.common.exception.DecodeQrException e) {
            L.e(this, e);
            UIUtils.toast(R.string.decode_qr_failed);
            // The method returns without calling finish, so this screen stays open after the
            // toast.
            return;
        }

        // The undecoded Base64 text is forwarded, not the parsed ExerciseQR, so the next screen
        // receives the same string this one read.
        Intent intent = new Intent(this, ScanAnswerActivity.class);
        intent.putExtra("qrtext", qrText);
        startActivity(intent);
    }

    @Override
    protected int getMode() {
        return 0;
    }

    @Override
    protected int topTipResId() {
        return R.string.scan_first_step;
    }

    @Override
    protected int bottomTipResId() {
        return R.string.scan_tip_bottom_qr;
    }
}
