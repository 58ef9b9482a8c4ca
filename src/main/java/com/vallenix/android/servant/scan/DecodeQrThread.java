/*
 * Supplies a QR decode handler, which the base thread creates on its own looper.
 */
package com.vallenix.android.servant.scan;

import com.vallenix.android.servant.activity.ScanQrActivity;

public class DecodeQrThread extends BaseDecodeThread<ScanQrActivity> {

	public DecodeQrThread(ScanQrActivity scanActivity) {
		super(scanActivity);
	}

	@Override
	protected DecodeQrHandler onCreateHandler() {
		return new DecodeQrHandler(scanActivity);
	}
}
