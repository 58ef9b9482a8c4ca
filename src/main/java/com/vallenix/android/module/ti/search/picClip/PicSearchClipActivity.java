/*
 * Lets the user crop an image whose path arrives as a request parameter, then hands the crop back
 * to the caller. The image is decoded through ObservableUtils.fromCallable and observed on the
 * main thread. It is shown in a crop view with a highlight frame. Each rotate tap rebuilds the
 * rotated drawable and a new frame from the same decoded bitmap. A crop tap cuts the framed
 * region, saves it to a file, and finishes with RESULT_OK and the file path under "pic_path".
 * Close and back release the bitmaps.
 */
package com.vallenix.android.module.ti.search.picClip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.util.ImageUtils;
import com.vallenix.android.module.ocr.base.ui.crop.CropImageView;
import com.vallenix.android.module.ocr.base.ui.crop.HighlightView;
import com.vallenix.android.module.ocr.base.ui.crop.ImageViewTouchBase;
import com.vallenix.android.module.ti.R;
import com.vallenix.android.retrofit.observer.LifecycleApiObserver;
import com.vallenix.android.router.annotation.RequestParam;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;

import unnamed.ObservableUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.CropUtils;

import unnamed.RotatedImage;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class PicSearchClipActivity extends BaseActivity {

    @BindView
    CropImageView cropImageView;
    @BindView
    View ivCrop;
    @BindView
    View ivClose;
    @BindView
    View ivRotate;

    @RequestParam
    private String originImagePath;

    /**
     * Decoded image, null until decodeImage succeeds; every rotation reuses it, so rotating never
     * decodes the file again.
     */
    private Bitmap sourceBitmap;
    private Bitmap croppedBitmap;
    /**
     * Total rotation in degrees, not reduced modulo 360; three rotate taps pass 270 to
     * RotatedImage.
     */
    private int rotation = 0;

    private RotatedImage cropDrawable;
    private HighlightView highlightView;
    private final Handler handler = new Handler();
    /**
     * Set while cropAndReturn runs so that a second crop tap during a crop returns early.
     */
    private boolean cropping = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListeners();
        // Listeners and the bitmap recycler are set before the load starts.
        loadOriginImage(originImagePath);
    }

    private void loadOriginImage(String imagePath) {
        // With an empty path nothing is loaded and no message is shown, so the crop view stays
        // empty and crop taps do nothing.
        if (StringUtils.isEmpty(imagePath)) {
            return;
        }

        // The result is observed on the main thread because handleResult ends in showImage, which
        // changes views.
        ObservableUtils.fromCallable(() -> decodeImage(imagePath))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleApiObserver<Boolean>(this) {

                    public void handleResult(Boolean result) {
                        // False means the decoder returned null: nothing is shown and, unlike a
                        // thrown error, no toast appears.
                        if (!result) {
                            return;
                        }
                        showImage(rotation);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(R.string.ti_load_img_fail);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        handleResult(result);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private Boolean decodeImage(String imagePath) throws Exception {
        // The decoder gets the path and 2048; a null result becomes false for the observer.
        sourceBitmap = ImageUtils.decodeBitmap(imagePath, 2048);
        return sourceBitmap != null;
    }

    private void showImage(int rotation) {
        // A new drawable is built each call from the unrotated source and the total angle.
        cropDrawable = new RotatedImage(sourceBitmap, rotation);
        cropImageView.setImageRotateBitmapResetBase(cropDrawable, true);
        // Centering is posted so it runs on a later pass of the main loop, after the view has
        // taken the new bitmap.
        handler.post(this::centerImage);
        // Replaces the frame that cropAndReturn reads, so a crop always uses the frame for the
        // current rotation.
        highlightView = CropUtils.createHighlightView(cropImageView, cropDrawable);
    }

    private void centerImage() {
        // The scale is adjusted only while it is still exactly 1.
        if (cropImageView.getScale() == 1F) {
            cropImageView.adjustScale();
        }
    }

    private void initListeners() {
        cropImageView.context = this;
        cropImageView.setRecycler(new ImageViewTouchBase.Recycler() {
            @Override
            public void recycle(Bitmap b) {
                // Bitmaps handed back by the crop view through this recycler are recycled at once.
                b.recycle();
                System.gc();
            }
        });
        ivCrop.setOnClickListener(this::onCropClick);
        ivClose.setOnClickListener(this::onCloseClick);
        ivRotate.setOnClickListener(this::onRotateClick);
    }

    private void onCropClick(View view) {
        cropAndReturn();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCloseClick(View view) {
        cropImageView.highlightViews.clear();
        releaseBitmaps();
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onRotateClick(View view) {
        // The old frame is cleared because showImage creates a fresh one for the rotated image.
        cropImageView.highlightViews.clear();
        rotation += 90;
        showImage(rotation);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void cropAndReturn() {
        // No image has been shown yet, so there is no frame to crop.
        if (highlightView == null) {
            return;
        }
        if (cropping) {
            return;
        }

        cropping = true;

        try {
            // If this throws IllegalArgumentException, the screen finishes without calling
            // setResult, so the caller gets Android's default RESULT_CANCELED.
            croppedBitmap = CropUtils.cropBitmap(highlightView, cropDrawable);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            finish();
            return;
        }

        if (croppedBitmap != null) {
            final File dir = CropUtils.saveBitmap(croppedBitmap);

            Intent intent = new Intent();
            intent.putExtra("pic_path", dir.getAbsolutePath());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // A null crop keeps the screen open; the flag is cleared below so the user can try
            // again.
            ToastUtils.show(this, getString(R.string.ti_crop_error));
        }
        cropping = false;
    }

    private void releaseBitmaps() {
        cropImageView.release();
        // The isRecycled checks stop a bitmap from being recycled twice, for example after close
        // and then back.
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
        }
        if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
            croppedBitmap.recycle();
        }
        if (cropDrawable != null) {
            cropDrawable.recycle();
        }
        System.gc();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ti_pic_search_clip_activity;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The bitmaps are released after the default back handling has started finishing the
        // screen.
        releaseBitmaps();
    }
}
