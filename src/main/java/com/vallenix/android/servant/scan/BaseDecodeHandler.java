package com.vallenix.android.servant.scan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vallenix.android.common.util.L;
import com.vallenix.android.servant.activity.BaseScanActivity;

/**
 * Runs on the decode thread's looper and answers each decode request with message 1 (success) or 2
 * (failure) to the scan activity's handler.
 */
public abstract class BaseDecodeHandler<T extends BaseScanActivity> extends Handler {

	protected final T scanActivity;

	private boolean running = true;
	
	protected BaseDecodeHandler(T scanActivity) {
		this.scanActivity = scanActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		// After a quit message, requests still queued are dropped and no reply is sent.
		if (!running) {
			return;
		}
		switch (message.what) {
		case 0: // decode request
			decode((byte[]) message.obj, message.arg1, message.arg2);
			break;
		case 4: // quit
			running = false;
			// This handler runs on the decode thread, so this ends that thread's Looper.loop().
			Looper.myLooper().quit();
			break;
		}
	}

	/**
	 * Decode the data within the viewfinder rectangle.
	 * 
	 * @param data
	 *            The YUV preview frame.
	 * @param width
	 *            The width of the preview frame.
	 * @param height
	 *            The height of the preview frame.
	 */
	protected abstract void decode(byte[] data, int width, int height);

	protected final void sendFailedMessage() {
		if (!running) {
			return;
		}
		Message message = Message.obtain(scanActivity.getHandler(), 2);
		if (message == null) {
			L.e(this, "obtain message failed, scanActivity may be finished");
			return;
		}
		message.sendToTarget();
	}

	protected final void sendSuccessMessage(Bundle bundle) {
		if (!running) {
			return;
		}
		Message message = Message.obtain(scanActivity.getHandler(), 1);
		message.setData(bundle);
		message.sendToTarget();
	}
	
}
