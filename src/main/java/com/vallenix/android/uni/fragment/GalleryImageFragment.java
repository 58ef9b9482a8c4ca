/*
 * Shows one gallery image full screen, from a local URI or a remote URL. Delete and save buttons
 * appear only once the full image is shown, and only if the arguments allow them. newInstance
 * stores the item as JSON in the arguments and onCreate reads it back. initViews picks the source:
 * a local URI is decoded at once, while a remote image comes from the memory cache or else loads
 * in the background, with a cached preview shown meanwhile. Tapping the image goes back, and
 * delete and save are passed to the host activity through GalleryActionListener.
 */
package com.vallenix.android.uni.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.util.ImageUtils;
import com.vallenix.android.network.exception.JsonException;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.addon.ImageGalleryActivity;
import com.vallenix.android.base.activity.BaseFragment;
import com.vallenix.android.uni.ui.image.TouchImageView;

import java.io.IOException;

import unnamed.Logger;
import unnamed.ToastUtils;
import unnamed.JsonUtils;
import unnamed.ImageLoadTask;
import unnamed.ImageUrlUtils;
import unnamed.ImageMemoryCache;
import unnamed.ScreenInfo;

public class GalleryImageFragment extends BaseFragment {

    /**
     * 默认图片大小
     */
    private static final int MAX_IMAGE_DIMEN = 1024;

    // 是否能删除
    private boolean deletable;

    // 是否能保存
    private boolean savable;

    // 图片对象
    private ImageGalleryActivity.ImageGalleryItem galleryItem;

    @ViewId(R.id.image_content_view)
    private TouchImageView imageView;

    @ViewId(R.id.delete)
    private View deleteView;

    @ViewId(R.id.save)
    private View saveView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug(this, "innerCreateView");
        return inflater.inflate(R.layout.fragment_gallery_image, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.debug(this, "onCreate");
        super.onCreate(savedInstanceState);
        // Arguments are expected from newInstance; a missing flag reads as false, which keeps its
        // button hidden.
        deletable = getArguments().getBoolean("deletable");
        savable = getArguments().getBoolean("savable");
        String galleryItemString = getArguments().getString("image_gallery_item");
        try {
            galleryItem = JsonUtils.fromJson(galleryItemString, ImageGalleryActivity.ImageGalleryItem.class);
        } catch (JsonException e) {
            // On unreadable JSON the error is logged and the activity is asked to go back.
            Logger.error(this, e);
            goBack();
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        // Both buttons stay hidden until showImage displays the full image; a preview never
        // reveals them.
        deleteView.setVisibility(View.GONE);
        saveView.setVisibility(View.GONE);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        if (!TextUtils.isEmpty(galleryItem.getUriString())) {
            // local image
            try {
                // Local images are decoded bounded by 1024 on each side; an IOException is only
                // logged, while running out of memory also shows a toast.
                Bitmap bitmap = ImageUtils.decodeBitmap(Uri.parse(galleryItem.getUriString()), MAX_IMAGE_DIMEN, MAX_IMAGE_DIMEN, true);
                showImage(bitmap);
            } catch (IOException e) {
                Logger.error(this, e);
            } catch (OutOfMemoryError e) {
                ToastUtils.show(R.string.load_picture_failed);
                Logger.error(this, e);
            }
        } else {
            // remote image
            String imageUrl = ImageUrlUtils.getScaledImageUrl(galleryItem.getBaseUrl(), MAX_IMAGE_DIMEN, MAX_IMAGE_DIMEN, true);
            Bitmap memoryCachedImage = ImageMemoryCache.getInstance().get(imageUrl);
            if (memoryCachedImage != null) {
                showImage(memoryCachedImage);
            } else {
                Bitmap previewImage = ImageMemoryCache.getInstance().get(galleryItem.getPreviewUrl());
                if (previewImage != null) {
                    // The preview is set directly rather than through showImage, so the delete and
                    // save buttons stay hidden until the full image arrives.
                    imageView.setImageBitmap(previewImage);
                }
                loadImage(imageUrl);
            }
        }

        // The host activity is cast to GalleryActionListener when either button is tapped, so it
        // must implement that interface.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GalleryActionListener) getActivity()).onDelete(galleryItem);
            }
        });

        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GalleryActionListener) getActivity()).onSave(galleryItem);
            }
        });
    }

    private void showImage(Bitmap image) {
        imageView.setImageBitmap(image);
        if (deletable) {
            deleteView.setVisibility(View.VISIBLE);
        }
        if (savable) {
            saveView.setVisibility(View.VISIBLE);
        }
    }

    private void loadImage(final String imageUrl) {
        new ImageLoadTask(imageUrl) {

            @Override
            protected void onLoaded(Bitmap bitmap) {
                // A null result is ignored, which leaves any preview and the hidden buttons in
                // place.
                if (bitmap == null) {
                    return;
                }
                showImage(bitmap);
                // Cached in memory and on disk under the scaled URL; a disk-cache failure is only
                // logged.
                ImageMemoryCache.getInstance().put(imageUrl, bitmap);
                try {
                    ScreenInfo.getInstance().getDiskCache().put(imageUrl, bitmap);
                } catch (IOException e) {
                    Logger.error(this, e);
                }
            }
        }.start(getFbActivity());
    }

    private void goBack() {
        // getActivity() is null once the fragment is detached, and the back press is skipped then.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    public static GalleryImageFragment newInstance(ImageGalleryActivity.ImageGalleryItem image, boolean deletable, boolean savable) {
        Bundle args = new Bundle();
        // These keys must match the ones read in onCreate.
        args.putString("image_gallery_item", image.writeJson());
        args.putBoolean("deletable", deletable);
        args.putBoolean("savable", savable);
        GalleryImageFragment fragment = new GalleryImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public TouchImageView getImageView() {
        return imageView;
    }

    public ImageGalleryActivity.ImageGalleryItem getGalleryItem() {
        return galleryItem;
    }

    public interface GalleryActionListener {

        void onDelete(ImageGalleryActivity.ImageGalleryItem image);

        void onSave(ImageGalleryActivity.ImageGalleryItem image);
    }
}
