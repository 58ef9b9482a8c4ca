/*
 * Decodes one camera preview frame of an answer sheet and reports the outcome to the activity. The
 * NV21 frame is converted to a bitmap, cropped to the framing rect, and rotated if the frame is
 * landscape. The result goes to the native Scanner with the answer flags and question count from
 * the exercise QR. A frame is accepted only when at least 95% of single-choice questions get a
 * readable answer. Otherwise a failure message is sent so another frame is tried.
 */
package com.vallenix.android.servant.scan;

import com.vallenix.android.uni.scan.ExerciseQR;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Bundle;
import android.os.Message;

import com.vallenix.android.common.util.L;
import unnamed.StringUtils;
import com.vallenix.android.servant.activity.ScanAnswerActivity;

import java.io.ByteArrayOutputStream;

public class DecodeAnswerHandler extends BaseDecodeHandler<ScanAnswerActivity> {

    /**
     * Parsed from the activity's QR text on the first frame and reused for every later frame.
     */
    private ExerciseQR qr;

    public DecodeAnswerHandler(ScanAnswerActivity activity) {
        super(activity);
    }

    @Override
    protected void decode(byte[] data, int width, int height) {
        if (qr == null) {
            try {
                qr = ExerciseQR.decodeBase64(scanActivity.getQrText());
                L.i(this, "qr=" + qr);
            } catch (Throwable e) {
                L.e(this, e);
                scanActivity.finish();
                return;
            }
        }
        // NV21 data is turned into a Bitmap by compressing it to a full-quality JPEG and decoding
        // that JPEG.
        YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Rect rect = new Rect(0, 0, width, height);
        image.compressToJpeg(rect, 100, baos);
        Bitmap orig = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size());
        Rect rotatedRect = new Rect(0, 0, orig.getWidth(), orig.getHeight());
        // The crop rect is computed against the decoded bitmap's own size, not the raw preview
        // dimensions.
        Rect realRect = scanActivity.getCameraManager().calculateFramingRect(1, rotatedRect);
        Bitmap bitmap = Bitmap.createBitmap(realRect.width(), realRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(orig, realRect, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);

        // Landscape frames are rotated 90 degrees clockwise before scanning; portrait frames pass
        // through unrotated.
        if (width > height) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        String scanText = Scanner.scan(bitmap, qr.answerFlags, qr.questionCount);
        L.i(this, "scanText = " + scanText);
        double hitRate = 0.0;
        if (!StringUtils.isBlank(scanText)) {
            String[] arr = scanText.split(";");
            int hit = 0;
            // Field i of the ';'-split text is taken as the answer to question i. Multi-choice
            // questions, blank fields and "?" are not counted as hits.
            for (int i = 0; i < arr.length; i++) {
                String answer = arr[i];
                if (!qr.isMultiChoice(i) && !StringUtils.isBlank(answer) && !answer.equals("?")) {
                    hit++;
                }
            }
            // For example, with singleQuestionCount 20, 19 hits gives 0.95 and passes, while 18
            // gives 0.90 and fails. Blank scan text leaves hitRate at 0, so it always fails.
            hitRate = hit / (1.0 * qr.singleQuestionCount);
            L.i(this, String.format("hit rate = %.2f%%", hitRate * 100));
        }
        if (hitRate < 0.95) {
            sendFailedMessage();
        } else {
            // The native recognizer is released only on this accepted path; failed frames keep it
            // for the next attempt.
            Scanner.freeRecognizer();
            StringBuilder sb = new StringBuilder();
            String[] arr = scanText.split(";");
            boolean first = true;
            for (int i = 0; i < arr.length; i++) {
                if (!first) {
                    sb.append(";");
                }
                first = false;
                String answer = arr[i];
                // Multi-choice, blank and "?" fields are all written as "?": "A; ;BC" with
                // question 2 multi-choice becomes "A;?;?". String.split drops trailing empty
                // fields, so the output can have fewer fields than there are questions.
                if (qr.isMultiChoice(i) || StringUtils.isBlank(answer) || answer.equals("?")) {
                    sb.append("?");
                } else {
                    sb.append(answer);
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString("scan_text", sb.toString());
            sendSuccessMessage(bundle);
        }
    }

    /**
     * Posts the bitmap to the activity's handler as message 3, which ScanAnswerHandler displays
     * before requesting the next preview frame.
     */
    private void sendDebugBitmap(Bitmap bitmap) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("bitmap", bitmap);
        Message msg = scanActivity.getHandler().obtainMessage(3);
        msg.setData(bundle);
        msg.sendToTarget();
    }
}
