/*
 * Scan handler for the answer screen that starts a DecodeAnswerThread and also handles
 * debug-bitmap message 3; every other message goes to the base handler.
 */
package com.vallenix.android.servant.scan;

import android.graphics.Bitmap;
import android.os.Message;

import com.vallenix.android.servant.activity.ScanAnswerActivity;

public class ScanAnswerHandler extends BaseScanHandler<ScanAnswerActivity> {

    public ScanAnswerHandler(ScanAnswerActivity activity, CameraManager cameraManager) {
        super(activity, cameraManager);
    }

    @Override
    protected DecodeAnswerThread onCreateDecodeThread() {
        return new DecodeAnswerThread(scanActivity);
    }

    @Override
    public void handleMessage(Message message) {
        // 3: debug bitmap sent by the decode handler
        if (message.what == 3) {
            Bitmap bitmap = message.getData().getParcelable("bitmap");
            scanActivity.showDebugBitmap(bitmap);
            // After the bitmap is shown, the state returns to PREVIEW and a new frame is requested
            // for the decode thread, so scanning keeps going.
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), 0);
        } else {
            super.handleMessage(message);
        }
    }
}
