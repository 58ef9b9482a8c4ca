package com.vallenix.android.servant.scan;

import android.os.Handler;
import android.os.Message;

import com.vallenix.android.servant.activity.BaseScanActivity;

/**
 * The scan screen's handler: starts the decode thread, feeds it one preview frame at a time, and
 * answers its replies: 1 (decoded) hands the result to the screen, 2 (nothing found) asks for the
 * next frame.
 */
public abstract class BaseScanHandler<T extends BaseScanActivity> extends Handler {

    protected enum State {
        PREVIEW, SUCCESS, DONE
    }

    protected final T scanActivity;
    protected final CameraManager cameraManager;
    protected final BaseDecodeThread<T> decodeThread;
    protected State state;

    protected BaseScanHandler(T scanActivity, CameraManager cameraManager) {
        this.scanActivity = scanActivity;
        this.cameraManager = cameraManager;
        decodeThread = onCreateDecodeThread();
        decodeThread.start();
        state = State.PREVIEW;
        cameraManager.requestPreviewFrame(decodeThread.getHandler(), 0);
    }

    protected abstract BaseDecodeThread<T> onCreateDecodeThread();

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                state = State.SUCCESS;
                scanActivity.decodeSuccess(message.getData());
                break;
            case 2:
                if (state == State.PREVIEW) {
                    cameraManager.requestPreviewFrame(decodeThread.getHandler(), 0);
                }
                break;
        }
    }

    /** Stops the decode thread and waits briefly for it to end; no further replies are handled. */
    public void quitSynchronously() {
        state = State.DONE;
        Message quit = Message.obtain(decodeThread.getHandler(), 4);
        quit.sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        removeMessages(1);
        removeMessages(2);
    }
}
