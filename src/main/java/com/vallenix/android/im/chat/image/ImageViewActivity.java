/*
 * Shows a stored image full screen; the image is named by the launching intent's "filename" extra,
 * and a tap on the root layout closes the screen. showImage turns the name into a path through
 * FileUtils.getImagePath. decodeScaledBitmap then decodes it to about half the screen along the
 * longer side and corrects its EXIF orientation. Unless the "isOrigin" extra is true, a save
 * button asks ImageManager to fetch an image while SavingImageDialog is shown. On success, the
 * fetched image is displayed by its uuid, added to the system image store and announced with a
 * media scan broadcast.
 */
package com.vallenix.android.im.chat.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.android.common.ui.TouchImageView;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.im.R;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.im.utils.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.TIMCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import unnamed.AppContextHolder;
import unnamed.ImageManager;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class ImageViewActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flags are set before setContentView so the first layout already has no
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_view);
        ((RelativeLayout)findViewById(R.id.root)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        final TextView viewSave = (TextView) findViewById(R.id.save_img);
        String filename = getIntent().getStringExtra("filename");
        // An empty or missing filename shows an error and ends the activity before any decoding.
        // The return keeps the rest of onCreate from running.
        if(StringUtils.isEmpty(filename)){
            ToastUtils.show(this, getString(R.string.illegal_operation));
            finish();
            return;
        }
        showImage(filename);
        // The extra defaults to false, so the save button is shown unless the caller passes
        // isOrigin true.
        if (getIntent().getBooleanExtra("isOrigin",false)) {
            viewSave.setVisibility(View.GONE);
        } else {
            viewSave.setVisibility(View.VISIBLE);
            viewSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogManager.show(SavingImageDialog.class);
                    // Both callbacks dismiss the saving dialog first, so it closes on either
                    // outcome.
                    ImageManager.get().fetchImage(new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            dialogManager.dismiss(SavingImageDialog.class);
                            Log.e("ImageViewActivity", "getImage failed. code: " + code + " errmsg: " + desc);
                        }

                        @Override
                        public void onSuccess() {
                            dialogManager.dismiss(SavingImageDialog.class);
                            ToastUtils.show(ImageViewActivity.this, "保存成功");
                            // The uuid of ImageManager's current image names both the file that is
                            // shown and the file that is added to the image store.
                            showImage(ImageManager.get().getImage().getUuid());
                            // 插入数据库
                            File file = new File(FileUtils.getImagePath(ImageManager.get().getImage().getUuid()));
                            try {
                                // If insertImage throws FileNotFoundException, the trace is
                                // printed and the flow goes on. The scan broadcast for the same
                                // file is still sent after it.
                                MediaStore.Images.Media.insertImage(AppContextHolder.get().getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            // 更新图库
                            AppContextHolder.get().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * When decoding returns null the view keeps whatever bitmap it already had.
     */
    private void showImage(String filename) {
        TouchImageView imageView = (TouchImageView) findViewById(R.id.image);
        Bitmap pic = decodeScaledBitmap(FileUtils.getImagePath(filename));
        if (pic != null) {
            imageView.setImageBitmap(pic);
        }
    }

    /**
     * Returns null in three cases: the bounds pass gives a zero size, the full decode fails (with
     * a toast), or reading EXIF throws IOException. Unlike the preview screen, no scale matrix is
     * applied, so the result keeps the sampled size and only the rotation is added.
     */
    private Bitmap decodeScaledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        // A zero dimension means no size could be read. Returning here also avoids dividing by
        // zero in the aspect ratio below.
        if (imageWidth == 0 || imageHeight == 0) {
            return null;
        }

        int desWidth;
        int desHeight;
        if (imageWidth > imageHeight) {
            // Example: a 4000x3000 image on a 1080-wide display gives desWidth 540 and desHeight
            // 540*3000/4000 = 405.
            desWidth = getWindowManager().getDefaultDisplay().getWidth() / 2;
            desHeight = desWidth * imageHeight / imageWidth;
        } else {
            desHeight = getWindowManager().getDefaultDisplay().getHeight() / 2;
            desWidth = desHeight * imageWidth / imageHeight;
        }

        int sampleSize = 1;

        // double the sample size while half the image still exceeds the target size
        if (imageHeight > desHeight || imageWidth > desWidth) {
            final int halfHeight = imageHeight / 2;
            final int halfWidth = imageWidth / 2;
            // Continuing the example: the halves are 2000 and 1500. The sample size goes 1 to 2
            // (2000 > 540, 1500 > 405), then 2 to 4 (1000 > 540, 750 > 405). It stops at 4 because
            // 500 > 540 fails, so the decode is about 1000x750.
            while ((halfHeight / sampleSize) > desHeight
                    && (halfWidth / sampleSize) > desWidth) {
                sampleSize *= 2;
            }
        }
        try {
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            Matrix matrix = new Matrix();
            Bitmap pic = BitmapFactory.decodeFile(path, options);
            if (pic == null) {
                Toast.makeText(this, getString(R.string.file_not_found), Toast.LENGTH_SHORT).show();
                return null;
            }

            ExifInterface exifReader = new ExifInterface(path);
            int orientation = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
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
            // With no EXIF rotation the matrix is the identity, and createBitmap returns a copy of
            // the same size.
            return Bitmap.createBitmap(pic, 0, 0, pic.getWidth(), pic.getHeight(), matrix, true);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * dialogManager shows and dismisses this dialog by its class. getMessage supplies the text
     * shown while saving.
     */
    public static class SavingImageDialog extends ProgressDialogFragment {
        @Override
        public String getMessage() {
            return "正在保存";
        }
    }
}
