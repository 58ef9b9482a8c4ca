/*
 * Takes a photo with the legacy Camera API, shows it in a crop view with a draggable highlight
 * rectangle, then crops and compresses the chosen region to a JPEG. In picture-search mode the
 * JPEG is written to a file and its path is returned as the result; otherwise it is uploaded for
 * OCR and the recognised text is returned. The preview starts only once both the camera permission
 * and the preview surface are ready, in whichever order they arrive. The previewing and cropping
 * flags guard against repeated taps. An orientation listener keeps a rounded device angle that
 * sets the picture's rotation in search mode.
 */
package com.vallenix.android.essay.feature.exercise.camera;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.ocr.base.ui.crop.CropImageView;
import com.vallenix.android.module.ocr.base.ui.crop.GridSurfaceView;
import com.vallenix.android.module.ocr.base.ui.crop.HighlightView;
import com.vallenix.android.module.ocr.base.ui.crop.ImageViewTouchBase;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import unnamed.ErrorLogger;
import unnamed.ToastUtils;
import unnamed.EssayOcrUploader;
import unnamed.RotatedImage;
import unnamed.R;
import unnamed.PrefStore;
import unnamed.ImagePathProvider;
import unnamed.PermissionRequester;
import io.reactivex.functions.Consumer;
import unnamed.FileWriter;

/**
 * 作文答题拍照
 */

@Route({"/{tiCourse}/ocr/{questionId}",
        "/ti/picSearch/camera"})
public class EssayCameraActivity extends BaseActivity implements View.OnClickListener {
    // value of "from" when opened by the picture search
    private static final int FROM_SEARCH = 23;

    // Compared exactly against width/height in pickPictureSize, so only sizes whose ratio computes
    // to the same double as 4/3 count as 4:3.
    private final double aspectRatio = 4d / 3d;
    // max size of the compressed JPEG, in KB
    private final int pictureLimit = 500;

    private ViewGroup previewContainer;
    private GridSurfaceView surfaceView;
    private ImageView captureButton;
    private ImageView flashButton;
    private ImageView cancelButton;

    private ViewGroup cropContainer;
    private CropImageView cropView;
    private ImageView recaptureButton;
    private ImageView cropButton;
    private ImageView rotateButton;
    private TextView alignTipText;
    private TextView cropTipText;

    // Null until openCamera succeeds and again after releaseCamera; toggleFlash and
    // configureCamera check for null.
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    // Set and cleared by surfaceCallback; it is one of the two conditions tryStartPreview waits
    // for.
    private boolean surfaceReady;
    // Passed to setDisplayOrientation, and in essay mode it is also the angle applied to the
    // captured picture.
    private int displayRotation = 90;
    // Scale passed to getCropRect; nothing in this class assigns it another value.
    private int cropScale = 1;
    // Extra degrees the user adds in the crop view. It grows by 90 on each rotate tap, is not
    // wrapped at 360, and is reset to 0 on recapture.
    private int rotation = 0;
    // Captured picture after decoding and the capture-time rotation; every showRotatedBitmap call
    // starts from it.
    private Bitmap originalBitmap;
    private Bitmap croppedBitmap;
    // Image currently shown in the crop view; decodeRegion crops from it.
    private RotatedImage rotatedImage;
    private byte[] croppedBytes;

    boolean cameraPermitted;
    // Kept in a field so the retry button in the denial dialog can resubscribe with the same
    // handler.
    Consumer<Boolean> permissionConsumer;
    OrientationEventListener orientationListener;

    // device orientation rounded to 0, 90, 180 or 270 degrees
    private int orientation;

    // Created on the thread that constructs the activity; its posts run after the crop view has
    // taken the new image.
    private final Handler handler = new Handler();
    // True only between startPreview and stopPreview; capture is ignored while false, which also
    // blocks a second tap during takePicture.
    private boolean previewing = false;
    // Set for the duration of a crop so a second tap on the crop button returns early.
    private boolean cropping = false;

    @PathVariable
    long questionId;
    @PathVariable
    String tiCourse;
    // Request parameter; the default of -1 means essay mode, and only FROM_SEARCH selects search
    // behaviour.
    @RequestParam
    private int from = -1;

    @Override
    public int getLayoutId() {
        return R.layout.essay_camera_activity;
    }

    @Override
    public void initWindow() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews registers the surface callback and binds surfaceHolder, which the permission
        // result may need right away when it calls tryStartPreview.
        initViews();
        requestCameraPermission();
        initOrientationListener();
    }

    private void initOrientationListener() {
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int angle) {
                // Reported when the device lies flat; the last rounded value is kept.
                if (angle == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;
                }
                // Rounds to the nearest quarter turn, for example 100 gives 90, 300 gives 270 and
                // 350 gives 0.
                int orientation = 0;
                if ((angle > 315) || (angle <= 45)) {
                    orientation = 0;
                }
                if ((angle > 45) && (angle <= 135)) {
                    orientation = 90;
                }
                if ((angle > 135) && (angle <= 225)) {
                    orientation = 180;
                }
                if ((angle > 225) && (angle <= 315)) {
                    orientation = 270;
                }
                // Writes the activity field; the local variable of the same name shadows it inside
                // this method.
                EssayCameraActivity.this.orientation = orientation;
            }
        };
        // 检测是否能够检测到当前手机的方向
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        } else {
            // When detection is unavailable, orientation stays 0, so search mode rotates by 90.
            orientationListener.disable();
        }
    }

    private void requestCameraPermission() {
        PermissionRequester permissionRequester = new PermissionRequester(this);
        // The lambda captures this requester, so the denial dialog re-requests through the same
        // instance.
        permissionConsumer = granted -> onPermissionResult(permissionRequester, granted);
        permissionRequester.request(new String[]{Manifest.permission.CAMERA})
                .subscribe(permissionConsumer);
    }

    private void onPermissionResult(PermissionRequester permissionRequester, Boolean granted) throws Exception {
        if (granted) {
            cameraPermitted = true;
            tryStartPreview();
        } else {
            new AlertDialog.Builder(this)
                    .setDialogManager(getDialogManager())
                    .setMessage("此功能需要允许拍照权限")
                    .setPositiveText("申请权限")
                    .setNegativeText("退出")
                    .setListener(new AlertDialog.Listener() {
                        @Override
                        public void onPositive() {
                            // A later grant reaches onPermissionResult again; a second denial
                            // shows the dialog again.
                            permissionRequester.request(new String[]{Manifest.permission.CAMERA})
                                    .subscribe(permissionConsumer);
                        }

                        @Override
                        public void onNegative() {
                            finish();
                        }
                    }).create().show();
        }
    }

    private void initViews() {
        previewContainer = findViewById(R.id.container_preview);
        surfaceView = findViewById(R.id.surface_view);
        captureButton = findViewById(R.id.btn_capture);
        flashButton = findViewById(R.id.btn_flash);
        cancelButton = findViewById(R.id.btn_cancel);

        cropContainer = findViewById(R.id.container_crop);
        cropView = findViewById(R.id.crop_view);
        recaptureButton = findViewById(R.id.btn_recapture);
        cropButton = findViewById(R.id.btn_crop);
        rotateButton = findViewById(R.id.btn_rotate);
        alignTipText = findViewById(R.id.tv_align_tip);
        cropTipText = findViewById(R.id.crop_tip_text);

        captureButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        cropButton.setOnClickListener(this);
        recaptureButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);

        cropView.context = this;
        // Bitmaps the crop view discards are recycled at once to free native memory.
        cropView.setRecycler(new ImageViewTouchBase.Recycler() {
            @Override
            public void recycle(Bitmap b) {
                b.recycle();
                System.gc();
            }
        });

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(surfaceCallback);

        // Search mode shows search tips and the rotate button. Essay mode shows the one-time
        // capture tips and hides rotate with INVISIBLE, which keeps its layout space.
        if (from == FROM_SEARCH) {
            alignTipText.setText(R.string.align_tip_search);
            cropTipText.setText(R.string.crop_tip_search);
            rotateButton.setVisibility(View.VISIBLE);
        } else {
            if (!PrefStore.getInstance().isCameraTipShown()) {
                getDialogManager().show(EssayCameraCaptureTipsDialog.class);
            }

            alignTipText.setText(R.string.align_tip_essay);
            cropTipText.setText(R.string.crop_tip_essay);
            rotateButton.setVisibility(View.INVISIBLE);
        }
    }

    // Wraps the original with the extra rotation and resets the crop view's base matrix. It then
    // queues fitting and highlighting on the handler.
    private void showRotatedBitmap(int rotation) {
        rotatedImage = new RotatedImage(this.originalBitmap, rotation);

        cropView.setImageRotateBitmapResetBase(rotatedImage, true);

        // Both runnables go to the same handler, so the fit runs before the highlight is built
        // against the fitted view.
        handler.post(this::fitCropView);
        new CropHighlighter().scheduleHighlight();
    }

    private void fitCropView() {
        // Zooms to fit only when the view's scale is exactly 1.
        if (cropView.getScale() == 1F) {
            cropView.zoomToFit();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_capture) {
            if (!previewing) {
                return;
            }
            // Cleared before takePicture so taps during the asynchronous capture are ignored.
            previewing = false;
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(final byte[] data, final Camera camera) {
                    // A null JPEG ends the screen after the camera is released.
                    if (data == null) {
                        ToastUtils.show("拍照失败");
                        releaseCamera();
                        finish();
                        return;
                    }

                    // inSampleSize 2 halves both dimensions, a quarter of the pixels, on pre-Jelly
                    // Bean devices or when total memory is under 1536 MiB. totalMem is read by
                    // reflection, and if the read fails the picture is decoded at full size.
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        opts.inSampleSize = 2;
                    } else {
                        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                        am.getMemoryInfo(mi);
                        try {
                            long totalMem = mi.getClass().getField("totalMem").getLong(mi);
                            if (totalMem < 1536L * 1024 * 1024) {
                                opts.inSampleSize = 2;
                            }
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                    // Search mode follows the device orientation plus 90, for example 0 gives 90
                    // and 270 gives 0, meaning no rotation. Essay mode always uses
                    // displayRotation.
                    int angle = from == FROM_SEARCH ?
                            (orientation + 90) % 360 :
                            displayRotation;
                    if (angle != 0) {
                        Matrix m = new Matrix();
                        m.postRotate(angle);

                        // The unrotated decode is recycled once the rotated copy exists, so only
                        // one full bitmap stays alive.
                        Bitmap tmp = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
                        originalBitmap = Bitmap.createBitmap(tmp, 0, 0, tmp.getWidth(), tmp.getHeight(), m, true);
                        tmp.recycle();
                    } else {
                        originalBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
                    }

                    previewContainer.setVisibility(View.GONE);
                    cropContainer.setVisibility(View.VISIBLE);
                    // Preview stops after the switch to the crop layout; the camera stays open so
                    // recapture can restart it.
                    stopPreview();

                    // rotation is 0 here, because it starts at 0 and recapture resets it.
                    showRotatedBitmap(rotation);

                    if (from != FROM_SEARCH) {
                        if (!PrefStore.getInstance().isCropTipShown()) {
                            getDialogManager().show(EssayCameraCropTipsDialog.class);
                        }
                    }
                }
            });
        } else if (id == R.id.btn_crop) {
            // highlightView stays null until scheduleHighlight has found exactly one highlight.
            if (this.highlightView == null) {
                return;
            }

            if (this.cropping) {
                return;
            }

            this.cropping = true;

            // Crop rectangle from the highlight, in the coordinates of the rotated image that
            // decodeRegion rebuilds.
            Rect cropRect = this.highlightView.getCropRect(cropScale);

            int w = cropRect.width();
            int h = cropRect.height();

            try {
                croppedBitmap = decodeRegion(cropRect, w, h);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                finish();
                return;
            }

            if (croppedBitmap != null) {
                // Scale down
                int max_w = 1400;
                // Wider crops are scaled proportionally to 1400 px wide; see scaleBitmap for a
                // worked example.
                if (croppedBitmap.getWidth() > max_w) {
                    croppedBitmap = scaleBitmap(croppedBitmap, max_w);
                }

                // Cut image size < pictureLimit
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Starts at quality 80 and steps down by 5 while the JPEG is over pictureLimit KB,
                // stopping at 50 at the latest. At most seven qualities are tried: 80, 75, …, 50.
                int compressQuality = 80;
                croppedBitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, baos);
                int compressLimit = 50;
                while (true) {
                    // Integer division rounds down, so 500.9 KB counts as 500 and passes.
                    int len = baos.toByteArray().length / 1024;
                    if (len <= pictureLimit || compressQuality <= compressLimit) {
                        break;
                    }
                    baos.reset();
                    compressQuality -= 5;
                    croppedBitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, baos);
                }

                croppedBytes = baos.toByteArray();

                // Search mode returns the saved file path under "pic_path". Essay mode uploads the
                // bytes, and the uploader's callback finishes with the recognised text.
                if (from == FROM_SEARCH) {
                    String path = ImagePathProvider.newImagePath();
                    FileWriter.write(path, croppedBytes);
                    Intent intent = new Intent();
                    intent.putExtra("pic_path", path);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    EssayOcrUploader essayOcrUploader = new EssayOcrUploader();

                    essayOcrUploader.setup(this, tiCourse, questionId, recognition -> finishWithRecognition(recognition));
                    essayOcrUploader.upload(croppedBytes);
                }
            } else {
                ToastUtils.show(this, "裁剪失败，请重试！");
                finish();
            }

            // Clears the re-entry guard on the paths that end normally.
            this.cropping = false;
        } else if (id == R.id.btn_flash) {
            toggleFlash();
        } else if (id == R.id.btn_cancel) {
            onBackPressed();
        } else if (id == R.id.btn_recapture) {
            // Frees the bitmaps and old highlight, swaps back to the preview layout and restarts
            // the preview on the still-open camera.
            rotation = 0;

            releaseBitmaps();
            cropView.highlightViews.clear();

            cropContainer.setVisibility(View.GONE);
            previewContainer.setVisibility(View.VISIBLE);

            startPreview();
        } else if (id == R.id.btn_rotate) {
            // The old highlight must be removed first, because scheduleHighlight adopts a
            // highlight only when exactly one exists.
            cropView.highlightViews.clear();
            rotation += 90;
            showRotatedBitmap(rotation);
        }
    }

    // Returns the OCR text under "recognition".
    private void finishWithRecognition(String recognition) {
        Intent intent = new Intent();
        intent.putExtra("recognition", recognition);
        setResult(RESULT_OK, intent);
        finish();
    }

    // Does nothing while a preview is already running.
    private void startPreview() {
        if (!previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    private void stopPreview() {
        camera.stopPreview();
        previewing = false;
    }

    // Only shrinks the bitmap. For example, 2100×1500 with maxWidth 1400 gives a ratio of 0.667
    // and a 1400×1000 result. A bitmap no wider than maxWidth keeps ratio 1.
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float ratio = 1;
        if (width > maxWidth) {
            ratio = (float) maxWidth / (float) width;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);

        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    ////////////////////////////////////////////// Camera Part /////////////////////////////////////

    private void openCamera() {
        // Camera.open throws a RuntimeException when the camera is in use or blocked; that case is
        // reported and the screen closes.
        try {
            camera = Camera.open();
            camera.setDisplayOrientation(displayRotation);
            configureCamera();
        } catch (RuntimeException e) {
            ErrorLogger.reportError(getActivity(), e);
            ToastUtils.show("拍照被禁用，可在应用管理打开权限");
            finish();
        }
    }

    // A second call does nothing because camera is already null.
    private void releaseCamera() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void configureCamera() {
        if (camera == null) {
            return;
        }

        Camera.Parameters parameters = camera.getParameters();
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);

        List<Camera.Size> supportedSizes = parameters.getSupportedPictureSizes();
        // The surface view's width is passed as the lower bound for picture height, because the
        // display is rotated 90 degrees by default.
        Camera.Size pictureSize = pickPictureSize(supportedSizes, surfaceView.getWidth());

        parameters.setPictureSize(pictureSize.width, pictureSize.height);

        camera.setParameters(parameters);
    }

    // Starts from whichever end of the list is wider, since list order differs between devices. It
    // then takes the exact 4:3 size with the smallest height that is still at least 2000 and at
    // least previewWidth. For example, with 4000×3000, 3264×2448 and 2048×1536 and a preview width
    // of 1080, 3264×2448 wins, because 1536 is under 2000. If no size qualifies, the starting size
    // is kept.
    private Camera.Size pickPictureSize(List<Camera.Size> sizes, int previewWidth) {
        Camera.Size size = sizes.get(0);
        Camera.Size largestSize = sizes.get(sizes.size() - 1);
        if (largestSize.width > size.width) {
            size = largestSize;
        }

        for (Camera.Size s : sizes) {
            if (s.width / (double) s.height == aspectRatio) {
                if (s.height >= 2000 && s.height >= previewWidth && s.height < size.height) {
                    size = s;
                }
            }
        }

        return size;
    }

    // Called from both the permission result and surfaceCreated; whichever arrives second finds
    // both flags set and starts the preview.
    private void tryStartPreview() {
        if (!cameraPermitted) {
            return;
        }
        if (!surfaceReady) {
            return;
        }
        try {
            openCamera();
            camera.setPreviewDisplay(surfaceHolder);
            startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    // Re-encodes the displayed image as a quality-100 JPEG so BitmapRegionDecoder can cut the
    // rectangle out. The region is scaled down only if the rectangle is larger than w×h. Returns
    // null when the bitmap is missing or recycled, or on an I/O error or running out of memory.
    private Bitmap decodeRegion(Rect cropRect, int w, int h) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (rotatedImage.getBitmap() != null && !rotatedImage.getBitmap().isRecycled()) {
                Bitmap b = rotatedImage.getBitmap();

                // Builds an actual rotated copy so the pixel grid matches the rotated coordinates
                // of the crop rectangle.
                if (rotatedImage.getRotation() != 0) {
                    b = Bitmap.createBitmap(
                            b, 0, 0, b.getWidth(), b.getHeight(),
                            rotatedImage.getRotateMatrix(), true
                    );
                }
                b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                BitmapRegionDecoder brd = BitmapRegionDecoder.newInstance(
                        new ByteArrayInputStream(baos.toByteArray()), false
                );

                int width = brd.getWidth();
                int height = brd.getHeight();

                Bitmap region = null;
                try {
                    region = brd.decodeRegion(cropRect, new BitmapFactory.Options());

                    if (region != null) {
                        if (cropRect.width() > w || cropRect.height() > h) {
                            Matrix m = new Matrix();
                            m.postScale(
                                    (float) w / (float) cropRect.width(),
                                    (float) h / (float) cropRect.height()
                            );
                            region = Bitmap.createBitmap(region, 0, 0, region.getWidth(), region.getHeight(), m, true);
                        }
                    }
                } catch (IllegalArgumentException e) {
                    // Adds the decoded size and the extra rotation to the message; onClick catches
                    // it and finishes.
                    throw new IllegalArgumentException(
                            "Rectangle " + cropRect + " is outside of the image ("
                                    + width + "," + height + "," + this.rotation + ")", e);
                } catch (OutOfMemoryError e) {
                    // falls back to the region as decoded, without scaling
                    ErrorLogger.log("OOM cropping image: " + e.getMessage(), e);
                }
                return region;
            } else {
                return null;
            }
        } catch (IOException | OutOfMemoryError e) {
            if (e instanceof OutOfMemoryError) {
                ErrorLogger.log("OOM cropping image: " + e.getMessage(), e);
            } else {
                ErrorLogger.log("Error cropping image: " + e.getMessage(), e);
            }
            return null;
        }
    }

    // Tracks whether the torch is on; it starts off.
    private boolean flashOn;

    // Switches between torch and off, updates the icon, then restarts the preview to apply the new
    // parameters.
    private void toggleFlash() {
        if (camera == null) {
            return;
        }

        // Devices without torch mode get a toast and no change.
        if (!hasFlash()) {
            ToastUtils.show(this, "当前设备不支持闪光灯");
            return;
        }

        Camera.Parameters parameters = camera.getParameters();

        if (flashOn) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            flashButton.setImageResource(R.drawable.ic_camera_flash_close);
            flashOn = false;
        } else {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            flashButton.setImageResource(R.drawable.ic_camera_flash_open);
            flashOn = true;
        }

        camera.setParameters(parameters);

        stopPreview();
        startPreview();
    }

    private boolean hasFlash() {
        List<String> modes = camera.getParameters().getSupportedFlashModes();

        if (modes == null) {
            return false;
        }

        for (String mode : modes) {
            if (Camera.Parameters.FLASH_MODE_TORCH.equals(mode)) {
                return true;
            }
        }

        return false;
    }

    // Ties the camera's lifetime to the preview surface. Destroying the surface, for example when
    // the app goes to the background, releases the camera. Recreating it reopens the camera
    // through tryStartPreview.
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceReady = true;
            tryStartPreview();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceReady = false;
            releaseCamera();
        }
    };

    // Clears the crop view before recycling so it no longer draws bitmaps that are about to be
    // freed.
    private void releaseBitmaps() {
        cropView.clearImage();

        if (croppedBitmap != null) {
            croppedBitmap.recycle();
        }
        if (rotatedImage != null) {
            rotatedImage.recycle();
        }

        System.gc();
    }

    @Override
    public void onBackPressed() {
        // The camera and bitmaps are released after the base handling.
        super.onBackPressed();
        releaseCamera();
        releaseBitmaps();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the sensor callbacks the listener registered in onCreate.
        orientationListener.disable();
    }

    // The single highlight adopted by scheduleHighlight; the crop button reads its rectangle.
    private HighlightView highlightView;

    // Builds the default crop rectangle once the crop view has its image.
    class CropHighlighter {

        private void initHighlight() {
            if (rotatedImage == null) {
                return;
            }

            HighlightView hv = new HighlightView(cropView);
            // Search mode enforces a 200×200 minimum crop.
            if (from == FROM_SEARCH) {
                hv.setMinCropWidth(200);
                hv.setMinCropHeight(200);
            }

            int imageWidth = rotatedImage.getWidth();
            int imageHeight = rotatedImage.getHeight();

            Rect imageRect = new Rect(0, 0, imageWidth, imageHeight);

            // Make the default size be 80% of the image
            int cropWidth = imageWidth * 4 / 5;
            if (cropWidth < hv.getMinCropWidth()
                    && imageWidth >= hv.getMinCropWidth()) {
                cropWidth = hv.getMinCropWidth();
            }
            int cropHeight = imageHeight * 4 / 5;

            int x = (imageWidth - cropWidth) / 2;
            int y = (imageHeight - cropHeight) / 2;

            RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
            hv.setup(cropView.getUnrotatedMatrix(), imageRect, cropRect);
            cropView.addHighlightView(hv);
        }

        public void scheduleHighlight() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    initHighlight();
                    cropView.invalidate();
                    // The highlight is adopted and focused only when it is the sole one, which is
                    // why rotate and recapture clear the list first.
                    if (cropView.highlightViews.size() == 1) {
                        highlightView = cropView.highlightViews.get(0);
                        highlightView.setFocus(true);
                    }
                }
            });
        }
    }
}
