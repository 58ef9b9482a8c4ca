/*
 * Lays out upload thumbnails in a row, uploads their images and tracks each one's status.
 * newImageView adds a view to both the container and the images list. uploadImage sends one image
 * through an UploadImageApi whose callbacks find views by URI. When that upload finishes,
 * reUploadFailedImages gathers every view still in NONE status into one batch request. A delegate
 * must be set before any upload starts, because the API callbacks call it with no null check, and
 * successful uploads also cache decoded bitmaps when the delegate reports a nonzero course id.
 */
package com.vallenix.android.servant.ui.image;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.constant.FbUIConst;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.OutOfMemoryException;
import com.vallenix.android.common.util.ImageUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.activity.addon.ImageGalleryActivity;
import com.vallenix.android.servant.api.addon.UploadImageApi;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.constant.UIConst;
import com.vallenix.android.uni.datasource.BitmapCache;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.util.ActivityUtils;
import unnamed.NetworkUtils;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class UploadImageManager {

    /**
     * getCourseId defaults to 0, which makes saveUploadToCache skip caching.
     */
    public static abstract class UploadImageManagerDelegate {
        public abstract void onUploadStart();

        public abstract void onUploadFinish();

        /**
         * Registers this delegate with the manager, the same as calling setDelegate on it.
         */
        public void delegate(UploadImageManager manager) {
            manager.setDelegate(this);
        }

        public int getCourseId() {
            return 0;
        }
    }

    /**
     * imageWidth divides the screen width into this many columns.
     */
    private static final int MAX_IMAGES_PER_LINE = 4;
    private static final int IMAGE_MARGIN = FbUIConst.PADDING_10DIP;

    private FbActivity activity;
    private LinearLayout imageContainer;

    private List<UploadImageView> images;
    /**
     * Lets only one retry batch run at a time: set before the batch is built and cleared in its
     * onFinish.
     */
    private boolean isUploadingFailedImages;

    private String uploadUrl;

    private UploadImageManagerDelegate delegate;
    /**
     * Opens the gallery at the clicked view's index only when nothing is uploading, since the
     * gallery data is built from every view's current item.
     */
    private UploadImageView.UploadImageViewDelegate imageViewDelegate = new UploadImageView.UploadImageViewDelegate() {
        @Override
        public void onImageClick(UploadImageView view) {
            if (!anyImageUploading()) {
                ImageGalleryActivity.ImageGalleryData data = buildImageGalleryData();
                data.setIndex(images.indexOf(view));
                ActivityUtils.toImageGallery(getActivity(), data, false, true, false);
            }
        }
    };

    public UploadImageManager(FbActivity activity, LinearLayout imageContainer, String uploadUrl) {
        this.activity = activity;
        this.imageContainer = imageContainer;
        this.images = new ArrayList<UploadImageView>();
        this.uploadUrl = uploadUrl;
    }

    /**
     * Empties the container and the list together so indexes into images keep matching the views
     * shown.
     */
    public void clear() {
        imageContainer.removeAllViews();
        images.clear();
    }

    /**
     * Only a left margin is set, matching the margin count used by imageWidth; the image fills the
     * view with FIT_XY until the load callback switches it to CENTER_CROP on success.
     */
    public UploadImageView newImageView(int width, int height) {
        UploadImageView uploadImage = new UploadImageView(getActivity());
        uploadImage.setDelegate(imageViewDelegate);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.setMargins(IMAGE_MARGIN, 0, 0, 0);
        imageContainer.addView(uploadImage, params);

        images.add(uploadImage);

        ImageView imageView = uploadImage.getImageView();
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        uploadImage.setImageLoadedCallback(new UploadImageView.ImageLoadedCallback(imageView));

        return uploadImage;
    }

    /**
     * Uses only the first URI and the first returned id; onFinish then retries any views left in
     * NONE status.
     */
    public void uploadImage(final UploadImageView uploadImage) {
        if (!NetworkUtils.isNetworkAvailable()) {
            UIUtils.toast(R.string.tip_image_upload_network_unavailable);
        } else {
            UploadImageApi api = new UploadImageApi(uploadUrl) {
                @Override
                protected void onSuccess(String[] ids) {
                    // With no ids returned, no view is marked, so the view that addUpload set to
                    // UPLOADING keeps that status.
                    if (ids.length > 0) {
                        markImageLoadSuccess(getUri(0), ids[0]);
                        saveUploadToCache(getUri(0), ids[0]);
                    }
                }

                // Puts the view back to NONE so a later retry batch can include it, and tells the
                // user why.
                @Override
                protected boolean onOutOfMemoryException(OutOfMemoryException e) {
                    markFailed();
                    UIUtils.toast(R.string.tip_image_upload_out_of_memory);
                    return true;
                }

                @Override
                protected void onFailed(ApiException e) {
                    super.onFailed(e);
                    markFailed();
                }

                @Override
                protected void onStart() {
                    super.onStart();
                    delegate.onUploadStart();
                }

                // Starts the batch retry of NONE views after this single upload finishes.
                @Override
                protected void onFinish() {
                    super.onFinish();
                    delegate.onUploadFinish();
                    reUploadFailedImages();
                }

                private void markFailed() {
                    markImageLoadFail(getUri(0));
                }
            };

            // If addUpload cannot open the file it reverts the view to NONE and adds no image, but
            // the call still runs.
            addUpload(api, uploadImage);
            api.call(getActivity());
        }
    }

    /**
     * Runs only with a network, with no batch in flight, with not every image uploaded, and with
     * at least one NONE view. Example: views UPLOADED, NONE, UPLOADING send only the second.
     */
    public void reUploadFailedImages() {
        if (!NetworkUtils.isNetworkAvailable()) {
            UIUtils.toast(R.string.tip_image_upload_network_unavailable);
        } else if (!isUploadingFailedImages && !allImagesUploaded() && anyImageNone()) {
            L.e(this, "reload");
            isUploadingFailedImages = true;

            UploadImageApi api = new UploadImageApi(uploadUrl) {
                @Override
                protected void onSuccess(String[] result) {
                    // Pairs result[i] with getUri(i), relying on the ids coming back in the order
                    // addUpload added the images.
                    for (int i = 0; i < result.length; i++) {
                        markImageLoadSuccess(getUri(i), result[i]);
                        saveUploadToCache(getUri(i), result[i]);
                    }
                }

                @Override
                protected boolean onOutOfMemoryException(OutOfMemoryException e) {
                    markFailed();
                    UIUtils.toast(R.string.tip_image_upload_out_of_memory);
                    return true;
                }

                // Every URI in the batch goes back to NONE; the recursive call is stopped by the
                // guard while isUploadingFailedImages is still true, so it starts a new batch only
                // if onFinish has already cleared the flag.
                @Override
                protected void onFailed(ApiException e) {
                    super.onFailed(e);
                    markFailed();
                    reUploadFailedImages();
                }

                @Override
                protected void onStart() {
                    super.onStart();
                    delegate.onUploadStart();
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    delegate.onUploadFinish();
                    // Clearing the flag lets the next finished single upload start another batch.
                    isUploadingFailedImages = false;
                }

                // Each URI in the batch is mapped back to its views by equality.
                private void markFailed() {
                    for (int i = 0; i < uris.size(); i++) {
                        markImageLoadFail(getUri(i));
                    }
                }
            };

            // Only NONE views are added; addUpload switches each to UPLOADING, which also blocks
            // gallery clicks until the batch ends.
            for (int i = 0; i < images.size(); i++) {
                UploadImageView uploadImage = images.get(i);
                if (uploadImage.isNone()) {
                    L.d(this, "upload failed image " + i);
                    addUpload(api, uploadImage);
                }
            }
            api.call(getActivity());
        }
    }

    /**
     * Caches two sizes: one as wide as the screen minus two paddings with height bounded by 1024,
     * and a square thumbnail of imageWidth. Any error is logged and swallowed, so caching never
     * changes the upload outcome.
     */
    private void saveUploadToCache(Uri uri, String imageId) {
        if (delegate.getCourseId() != 0) {
            try {
                int screenWidth = DataSource.getInstance().getPrefStore().getScreenWidth();
                int width = screenWidth - UIConst.PADDING_10DIP * 2;

                String noteImageUrl = CourseUrl.getNoteImageUrl(delegate.getCourseId(), imageId);
                String imageUrl = CourseUrl.getImageUrl(noteImageUrl, width, 0, false);
                Bitmap bitmap = ImageUtils.decodeBitmap(uri, width, 1024, true);
                BitmapCache.getInstance().save(imageUrl, bitmap);

                imageUrl = CourseUrl.getImageUrl(noteImageUrl, imageWidth(), imageWidth(), false);
                bitmap = ImageUtils.decodeBitmap(uri, imageWidth(), imageWidth(), false);
                BitmapCache.getInstance().save(imageUrl, bitmap);
            } catch (Throwable t) {
                L.e(this, t);
            }
        }
    }

    /**
     * The bitmap is decoded to at most 1024 by 1024 before it is streamed; only
     * FileNotFoundException is caught here.
     */
    private void addUpload(UploadImageApi api, UploadImageView uploadImage) {
        uploadImage.markUploading();

        Bitmap bm;
        try {
            bm = ImageUtils.decodeBitmap(uploadImage.getUri(), 1024, 1024);
            InputStream in = ImageUtils.bitmapToInputStream(getActivity(), bm);
            api.addImage(uploadImage.getUri(), in);
        } catch (FileNotFoundException e) {
            L.e(this, e);
            uploadImage.markNone();
        }
    }

    private boolean anyImageNone() {
        for (UploadImageView image : images) {
            if (image.isNone()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches by URI equality, so every view holding the same URI is marked with the same id.
     */
    private void markImageLoadSuccess(Uri uri, String imageId) {
        for (UploadImageView uploadImage : images) {
            if (uri.equals(uploadImage.getUri())) {
                uploadImage.markUploaded(imageId);
            }
        }
    }

    private void markImageLoadFail(Uri uri) {
        for (UploadImageView uploadImage : images) {
            if (uri.equals(uploadImage.getUri())) {
                uploadImage.markNone();
            }
        }
    }

    /**
     * Returns true for an empty list, which makes reUploadFailedImages do nothing.
     */
    public boolean allImagesUploaded() {
        boolean uploaded = true;

        for (UploadImageView image : images) {
            if (!image.isUploadedSuccess()) {
                uploaded = false;
                break;
            }
        }

        return uploaded;
    }

    public boolean anyImageUploading() {
        boolean uploading = false;

        for (UploadImageView image : images) {
            if (image.isUploading()) {
                uploading = true;
                break;
            }
        }

        return uploading;
    }

    /**
     * Example: a 720 px screen with a 20 px margin gives (720 - 5 * 20) / 4 = 155 px; integer
     * division drops any remainder.
     */
    public static int imageWidth() {
        int screenWidth = DataSource.getInstance().getPrefStore().getScreenWidth();
        return (screenWidth - IMAGE_MARGIN * (MAX_IMAGES_PER_LINE + 1)) / MAX_IMAGES_PER_LINE;
    }

    /**
     * Items are added in list order, so the gallery index equals images.indexOf(view).
     */
    public ImageGalleryActivity.ImageGalleryData buildImageGalleryData() {
        ImageGalleryActivity.ImageGalleryData imageData = new ImageGalleryActivity.ImageGalleryData(images.size());
        for (UploadImageView view : images) {
            imageData.addItem(view.getData());
        }

        return imageData;
    }

    public FbActivity getActivity() {
        return activity;
    }

    /**
     * A null id throws NullPointerException; views with no image id never match.
     */
    public boolean contains(String id) {
        boolean contains = false;
        for (UploadImageView image : images) {
            if (id.equals(image.getImageId())) {
                contains = true;
                break;
            }
        }

        return contains;
    }

    public int size() {
        return images.size();
    }

    /**
     * An out-of-range index returns null instead of throwing.
     */
    public UploadImageView getImage(int index) {
        return index >= 0 && index < images.size() ? images.get(index) : null;
    }

    public void setDelegate(UploadImageManagerDelegate delegate) {
        this.delegate = delegate;
    }
}
