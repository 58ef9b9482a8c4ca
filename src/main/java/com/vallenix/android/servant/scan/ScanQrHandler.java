/*
 * Plugs a QR decode thread into the base scan handler, passing it the activity and camera manager.
 */
package com.vallenix.android.servant.scan;

import com.vallenix.android.servant.activity.ScanQrActivity;

public class ScanQrHandler extends BaseScanHandler<ScanQrActivity> {

	public ScanQrHandler(ScanQrActivity activity, CameraManager cameraManager) {
		super(activity, cameraManager);
	}

	@Override
	protected DecodeQrThread onCreateDecodeThread() {
		return new DecodeQrThread(scanActivity);
	}

}
