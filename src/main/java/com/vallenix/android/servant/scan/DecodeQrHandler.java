/*
 * Tries to read a QR code from one camera preview frame on the decode thread and reports the
 * outcome to the scan activity. Decoded text is sent in a success bundle under "qrtext". A missing
 * luminance source or any thrown error ends in a failure message instead.
 */
package com.vallenix.android.servant.scan;

import android.os.Bundle;

import com.vallenix.android.servant.activity.ScanQrActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public class DecodeQrHandler extends BaseDecodeHandler<ScanQrActivity> {

	private QRCodeReader qrReader = new QRCodeReader();

	public DecodeQrHandler(ScanQrActivity activity) {
		super(activity);
	}

	@Override
	protected void decode(byte[] data, int width, int height) {
		PlanarYUVLuminanceSource source = scanActivity.getCameraManager().buildLuminanceSource(data, width, height,
				0);
		// A null source skips decoding and drops through to the failure message.
		if (source != null) {
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
			try {
				Result result = qrReader.decode(bitmap);
				Bundle bundle = new Bundle();
				bundle.putString("qrtext", result.getText());
				sendSuccessMessage(bundle);
				// Returning here stops a success from also sending a failure.
				return;
			} catch (Throwable e) {
				// do nothing
			}
		}
		sendFailedMessage();
	}

}
