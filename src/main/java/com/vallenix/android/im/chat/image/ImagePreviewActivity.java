/*
 * Shows an image file, given by path as a request parameter, scaled to fit the screen and turned
 * upright from its EXIF orientation, and lets the user send it back to the caller. onCreate first
 * rejects a missing or empty file, then shows the file size next to the original-image checkbox
 * and calls loadPreview. loadPreview decodes the file in two passes and enables the send button
 * only when a bitmap is produced. The send click goes through onSendClick to sendResult, which
 * returns the path and the checkbox state with RESULT_OK and closes the screen.
 */
package com.vallenix.android.im.chat.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.vallenix.android.common.ui.TouchImageView;
import com.vallenix.android.im.R;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.RequestParam;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.IOException;

import unnamed.ExifReader;
import unnamed.FileHelper;
import unnamed.FileSizeFormatter;
import unnamed.ToastUtils;

public class ImagePreviewActivity extends BaseActivity {

    @BindView
    protected TouchImageView touchImageView;

    @BindView
    protected CheckBox oriImage;

    @BindView
    protected TextView oriImageSizeView;

    @BindView
    protected TextView sendBtn;

    @RequestParam
    private String imagePath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing or zero-length file ends the activity before any view is filled. The return
        // matters because finish does not stop the rest of onCreate from running.
        if (!FileHelper.exists(imagePath) || FileHelper.length(imagePath) <= 0) {
            ToastUtils.show("无效的图片路径");
            finish();
            return;
        }

        oriImageSizeView.setText(String.format("原图（%s）",
                FileSizeFormatter.format(FileHelper.length(imagePath))));
        loadPreview(imagePath);
        sendBtn.setOnClickListener(v -> onSendClick(v));
    }

    private void onSendClick(View v) {
        sendResult();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Pass one reads only the bounds. A target size is then chosen that fills the screen along the
     * image's longer side and keeps its aspect ratio. Pass two decodes at a power-of-two sample
     * size, and a matrix scales the result to exactly the target size and applies the EXIF
     * rotation.
     */
    private void loadPreview(String path) {
        // The loading dialog is dismissed on both exits below, the normal path and the IOException
        // path.
        dialogManager.show(com.vallenix.android.base.activity.BaseActivity.LoadingDataDialog.class);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeFile(path, options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int desWidth;
        int desHeight;
        // Example: a 4000x3000 image on a 1080x1920 screen is landscape, so desWidth is 1080 and
        // desHeight is 1080*3000/4000 = 810. Square and portrait images fit the screen height
        // instead.
        if (imageWidth > imageHeight) {
            desWidth = metrics.widthPixels;
            desHeight = desWidth * imageHeight / imageWidth;
        } else {
            desHeight = metrics.heightPixels;
            desWidth = desHeight * imageWidth / imageHeight;
        }

        int sampleSize = 1;

        // double the sample size while half the image still exceeds the target size
        if (imageHeight > desHeight || imageWidth > desWidth) {
            final int halfHeight = imageHeight / 2;
            final int halfWidth = imageWidth / 2;
            // Continuing the example: the halves are 2000 and 1500. With sampleSize 1, 2000 > 1080
            // and 1500 > 810, so it becomes 2. Then 750 > 810 fails, so it stops at 2 and the
            // decode is about 2000x1500.
            while ((halfHeight / sampleSize) > desHeight
                    && (halfWidth / sampleSize) > desWidth) {
                sampleSize *= 2;
            }
        }
        try {
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            // These factors bring the sampled bitmap to the target size. In the example they are
            // 1080/2000 = 0.54 and 810/1500 = 0.54.
            float scaleWidth = (float) desWidth / (imageWidth / sampleSize);
            float scaleHeight = (float) desHeight / (imageHeight / sampleSize);
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap pic = BitmapFactory.decodeFile(path, options);
            ExifReader exifReader = new ExifReader(path);
            // A missing tag reads as normal. Only the 180, 90 and 270 values add a rotation.
            int orientation = exifReader.getInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // postRotate applies after the scale, so the scale works on the stored axes and the
            // rotation then turns the scaled image. A 90 or 270 rotation swaps the displayed width
            // and height.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270);
                    break;
                default:
                    break;
            }

            // A null result means the second decode failed. The send button is then never enabled
            // here and only the error toast is shown.
            if (pic != null) {
                pic = Bitmap.createBitmap(pic, 0, 0, pic.getWidth(), pic.getHeight(), matrix, true);
                touchImageView.setImageBitmap(pic);
                sendBtn.setEnabled(true);
            } else {
                Toast.makeText(this, getString(R.string.chat_image_preview_load_err), Toast.LENGTH_SHORT).show();
            }
            dialogManager.dismiss(com.vallenix.android.base.activity.BaseActivity.LoadingDataDialog.class);
        } catch (IOException e) {
            dialogManager.dismiss(com.vallenix.android.base.activity.BaseActivity.LoadingDataDialog.class);
            Toast.makeText(this, getString(R.string.chat_image_preview_load_err), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The caller reads the "path" and "isOri" extras. isOri is true when the original-image
     * checkbox is checked.
     */
    private void sendResult() {
        Intent data = new Intent();
        data.putExtra("path", imagePath);
        data.putExtra("isOri", oriImage.isChecked());
        setResult(RESULT_OK, data);
        finish();
    }
}
