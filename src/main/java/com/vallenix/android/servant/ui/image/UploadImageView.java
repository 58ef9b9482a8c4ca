/*
 * A thumbnail that shows a local or remote image with a progress bar and an uploaded icon, and
 * holds an ImageGalleryItem with its URI, image id, preview URL and upload status. The manager
 * reads the status through isNone, isUploading and isUploadedSuccess and changes it through the
 * mark methods, which also toggle the progress bar and icon. render replaces the item as a whole,
 * so state set on the old item before rendering is dropped.
 */
package com.vallenix.android.servant.ui.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.AsyncImageView;
import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.activity.addon.ImageGalleryActivity;
import com.vallenix.android.servant.constant.CourseUrl;

public class UploadImageView extends FbRelativeLayout {

    public static final int MAX_UPLOAD_IMAGE_WIDTH = 1024;
    public static final int MAX_UPLOAD_IMAGE_HEIGHT = 1024;

    /**
     * NONE covers both never uploaded and failed; the manager retries views in this status.
     */
    public enum Status {
        NONE, UPLOADING, UPLOADED;
    }

    public static interface UploadImageViewDelegate {
        void onImageClick(UploadImageView view);
    }

    /**
     * The image keeps its current scale type until a load succeeds, then crops to fill its bounds.
     */
    public static class ImageLoadedCallback implements AsyncImageView.ImageLoadedCallback {
        private ImageView imageView;

        public ImageLoadedCallback(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onImageLoaded(boolean success) {
            if (success) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }

    /**
     * The placeholder is chosen once, when the class loads, from the app configuration.
     */
    private static final int DEFAULT_IMAGE_ID = AppConfig.getInstance().isVallenix() ?
            R.drawable.vallenix_default_img_bg
            : R.drawable.yuantiku_default_img_bg;

    @ViewId(R.id.async_image)
    private AsyncImageView imageView;
    @ViewId(R.id.image_uploaded)
    private ImageView uploadedIcon;
    @ViewId(R.id.progress_bar)
    private View progressBar;

    private UploadImageViewDelegate delegate;
    private ImageGalleryActivity.ImageGalleryItem data;

    public UploadImageView(Context context) {
        super(context);
    }

    /**
     * Inflating must come before Injector.inject so the ViewId fields resolve. A fresh item starts
     * in NONE with the uploaded icon enabled, and clicks go to the delegate, which must be set
     * before the first click.
     */
    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_upload_image, this, true);
        Injector.inject(this, this);

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                delegate.onImageClick(UploadImageView.this);
            }
        });

        imageView.setAdjustViewBounds(true);
        imageView.setThemeEnable(false, true);

        data = new ImageGalleryActivity.ImageGalleryItem();
        data.setStatus(Status.NONE);
        data.setShowUploadedIcon(true);
    }

    /**
     * A non-empty URI string wins over the image id; remote renders are always marked uploaded,
     * local ones only when the item's status is UPLOADED.
     */
    public void render(ImageGalleryActivity.ImageGalleryItem data, int width, int height) {
        this.data = data;
        if (!TextUtils.isEmpty(data.getUriString())) {
            renderWithUri(data.getUriString(), width, height);
        } else {
            renderWithImageId(data.getImageId(), data.getBaseUrl(),width, height);
        }
        if (data.getStatus() == Status.UPLOADED) {
            markUploaded(data.getImageId());
        }
    }

    public void renderWithUri(String uriString, int width, int height) {
        data.setUriString(uriString);
        Uri uri = Uri.parse(uriString);
        String url = imageView.loadFromLocalStorage(uri, width, height, false, DEFAULT_IMAGE_ID);
        data.setPreviewUrl(url);
    }

    /**
     * An image loaded by id is already on the server, so it is marked uploaded with that id.
     */
    public void renderWithImageId(String imageId, String baseUrl, int width, int height) {
        data.setImageId(imageId);
        data.setBaseUrl(baseUrl);
        String url = CourseUrl.getImageUrl(baseUrl, width, height, false);
        imageView.loadFromRemoteUrl(url, DEFAULT_IMAGE_ID);
        data.setPreviewUrl(url);
        markUploaded(imageId);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageLoadedCallback(AsyncImageView.ImageLoadedCallback callback) {
        imageView.setImageLoadedCallback(callback);
    }

    public void setShowUploadedIcon(boolean show) {
        this.data.setShowUploadedIcon(show);
    }

    /**
     * Returns null when there is no URI string, so the manager's URI matching never selects this
     * view.
     */
    public Uri getUri() {
        return TextUtils.isEmpty(data.getUriString()) ? null : Uri.parse(data.getUriString());
    }

    public String getImageId() {
        return data.getImageId();
    }

    public ImageGalleryActivity.ImageGalleryItem getData() {
        return data;
    }

    public boolean isUploadedSuccess() {
        return data.getStatus() == Status.UPLOADED;
    }

    public boolean isUploading() {
        return data.getStatus() == Status.UPLOADING;
    }

    public boolean isNone() {
        return data.getStatus() == Status.NONE;
    }

    /**
     * Status and id always change, but visibility changes only when the icon is enabled; with it
     * off the progress bar stays visible.
     */
    public void markUploaded(String imageId) {
        data.setStatus(Status.UPLOADED);
        if (data.isShowUploadedIcon()) {
            progressBar.setVisibility(GONE);
            uploadedIcon.setVisibility(VISIBLE);
        }
        data.setImageId(imageId);
    }

    /**
     * Leaves the uploaded icon as it was.
     */
    public void markUploading() {
        data.setStatus(Status.UPLOADING);
        progressBar.setVisibility(VISIBLE);
    }

    public void markNone() {
        data.setStatus(Status.NONE);
        progressBar.setVisibility(GONE);
        uploadedIcon.setVisibility(GONE);
    }

    public void setDelegate(UploadImageViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyImageResource(uploadedIcon, R.drawable.icon_upload_success);
    }
}
