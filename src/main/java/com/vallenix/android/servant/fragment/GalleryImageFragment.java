/*
 * Shows one gallery image in a zoomable view, with optional delete and save buttons. newInstance
 * packs the item as JSON and the two flags into arguments, and onCreate unpacks them.
 * afterViewsInflate then picks a source: a local URI decoded within 1024x1024, or else the
 * 1024x1024 remote variant from the bitmap cache, or else the cached preview shown while the full
 * image is fetched. Buttons appear only after a full image is set, and only when their flag allows
 * it. Button taps hand the item to the hosting activity.
 */
package com.vallenix.android.servant.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.util.ImageUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.activity.addon.ImageGalleryActivity.ImageGalleryItem;
import com.vallenix.android.servant.api.addon.GetImageApi;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.uni.datasource.BitmapCache;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.servant.fragment.BaseFragment;
import com.vallenix.android.common.ui.TouchImageView;

import java.io.FileNotFoundException;
import java.io.IOException;

public class GalleryImageFragment extends BaseFragment {

    /**
     * Implemented by the hosting activity: the button listeners cast getActivity() to this
     * interface.
     */
    public interface GalleryImageFragmentDelegate {
        public void onDeleteClick(ImageGalleryItem item);
        public void onSaveClick(ImageGalleryItem item);
    }

    @ViewId(R.id.view_touch_image)
    private TouchImageView imageView;
    @ViewId(R.id.text_delete)
    private View deleteView;
    @ViewId(R.id.text_save)
    private View saveView;

    private boolean deletable;
    private boolean savable;
    /**
     * Restored from the JSON argument in onCreate and passed back unchanged to the delegate on
     * delete or save.
     */
    private ImageGalleryItem item;

    /**
     * The item is stored as a JSON string because the arguments Bundle holds plain values; the
     * arguments are kept with the fragment when the system recreates it.
     */
    public static GalleryImageFragment newInstance(ImageGalleryItem item, boolean deletable, boolean savable) {
        Bundle arguments = new Bundle();
        arguments.putString("image_gallery_item", item.writeJson());
        arguments.putBoolean("deletable", deletable);
        arguments.putBoolean("savable", savable);
        GalleryImageFragment fragment = new GalleryImageFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected View innerCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        L.d(this, "innerCreateView");
        return inflater.inflate(R.layout.fragment_gallery_image, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        L.d(this, "onCreate");
        super.onCreate(savedInstanceState);
        // Read in onCreate, before the views exist, because afterViewsInflate uses them to decide
        // which buttons to reveal.
        deletable = getArguments().getBoolean("deletable");
        savable = getArguments().getBoolean("savable");
        String json = getArguments().getString("image_gallery_item");
        try {
            item = JsonMapper.parseJsonObject(json, ImageGalleryItem.class);
        } catch (JsonException e) {
            L.e(this, e);
            onBackPressed();
        }
    }

    @Override
    protected void afterViewsInflate() {
        super.afterViewsInflate();
        // Both buttons start hidden and are revealed only by setImageAndShowButton, so while only
        // a preview is showing, or the image failed to load, neither can be tapped.
        deleteView.setVisibility(View.GONE);
        saveView.setVisibility(View.GONE);

        // A tap anywhere on the image closes the viewer through the activity's back handling.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (!TextUtils.isEmpty(item.getUriString())) { // 本地图片
            try {
                // A missing file is only logged, and an OutOfMemoryError shows a toast; in both
                // cases the view stays empty and the buttons stay hidden.
                setImageAndShowButton(ImageUtils.decodeBitmap(Uri.parse(item.getUriString()),
                        1024, 1024, true));
            } catch (FileNotFoundException e) {
                L.e(this, e);
            } catch (OutOfMemoryError e) {
                UIUtils.toast(R.string.tip_image_upload_out_of_memory);
                L.e(this, e);
            }
        } else {
            // The same 1024x1024 URL is the cache key that doLoadImage writes to, so a later open
            // of this image hits the memory cache.
            final String imageUrl = CourseUrl.getImageUrl(item.getBaseUrl(), 1024, 1024, true);
            Bitmap bitmap = BitmapCache.getInstance().getBitmapIfExist(imageUrl);
            if (bitmap != null) {
                setImageAndShowButton(bitmap);
            } else {
                // The preview only fills the view as a placeholder: buttons stay hidden and the
                // full image is still requested.
                bitmap = BitmapCache.getInstance().getBitmapIfExist(item.getPreviewUrl());
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
                doLoadImage(imageUrl);
            }
        }

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GalleryImageFragmentDelegate) getActivity()).onDeleteClick(item);
            }
        });

        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GalleryImageFragmentDelegate) getActivity()).onSaveClick(item);
            }
        });
    }

    /**
     * Sets the bitmap and reveals each button whose argument flag is true; this is the only place
     * the buttons become visible.
     */
    private void setImageAndShowButton(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        if (deletable) {
            deleteView.setVisibility(View.VISIBLE);
        }
        if (savable) {
            saveView.setVisibility(View.VISIBLE);
        }
    }

    private void doLoadImage(final String imageUrl) {
        new GetImageApi(imageUrl) {
            @Override
            protected void onSuccess(Bitmap bitmap) {
                // A null result is ignored, leaving any preview in place and the buttons hidden.
                if (bitmap != null) {
                    setImageAndShowButton(bitmap);
                    // The bitmap goes into the memory cache under the request URL, and is also
                    // written to the local image cache; a failed disk write is only logged and
                    // does not affect the image shown.
                    BitmapCache.getInstance().put(imageUrl, bitmap);
                    try {
                        DataSource.getInstance().imageLocalCache().saveImage(imageUrl, bitmap);
                    } catch (IOException e) {
                        L.e(this, e);
                    }
                }
            }
        }.call(getFbActivity()); // its answer on the main thread, dropped once the viewer is gone
    }

    private void onBackPressed() {
        // Guards against a detached fragment, where getActivity() returns null.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Exposes the zoomable view and the parsed item to code outside the fragment.
     */
    public TouchImageView getImageView() {
        return imageView;
    }

    public ImageGalleryItem getItem() {
        return item;
    }
}
