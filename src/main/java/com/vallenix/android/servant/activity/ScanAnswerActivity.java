/*
 * Second scanning step: a ScanAnswerHandler runs in mode 1 and shows the second-step tips. The QR
 * text received from the first step under "qrtext" is kept, and on a successful decode both the
 * scanned "scan_text" and that QR text are passed on to SubmitExerciseActivity.
 */
package com.vallenix.android.servant.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.vallenix.android.servant.R;
import com.vallenix.android.servant.scan.ScanAnswerHandler;
import com.vallenix.android.uni.scan.SubmitExerciseActivity;

public class ScanAnswerActivity extends BaseScanActivity {

    private String qrText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The text is read once, here, and forwarded unchanged. It is null if the activity was
        // started without the extra.
        qrText = getIntent().getStringExtra("qrtext");
    }

    @Override
    protected ScanAnswerHandler onCreateHandler() {
        return new ScanAnswerHandler(this, getCameraManager());
    }

    @Override
    protected int getMode() {
        return 1;
    }

    @Override
    public void decodeSuccess(Bundle bundle) {
        // The base class handles the decode first, and only then is the submit screen started.
        super.decodeSuccess(bundle);
        String scanText = bundle.getString("scan_text");
        Intent intent = new Intent(this, SubmitExerciseActivity.class);
        intent.putExtra("scan_text", scanText);
        intent.putExtra("qrtext", qrText);
        startActivity(intent);
    }

    public String getQrText() {
        return qrText;
    }

    @Override
    protected int topTipResId() {
        return R.string.scan_second_step;
    }

    @Override
    protected int bottomTipResId() {
        return R.string.scan_tip_bottom_answer;
    }

    // for debug use
    public void showDebugBitmap(Bitmap bitmap) {
        // Passes the bitmap to the viewfinder's setResult.
        viewfinder().setResult(bitmap);
    }
}
