/*
 * Shows one image full screen in a zoomable view, taken from the "url" intent extra. loadImage
 * reads the in-memory BitmapCache first; on a miss it shows a progress dialog and fetches with
 * GetImageApi, then stores the bitmap in the memory cache and the local image store. A 404 toasts
 * and closes the activity, onFailed closes it too, and cancelling the loading dialog also finishes
 * it.
 */
package com.vallenix.android.servant.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.ui.TouchImageView;
import com.vallenix.android.common.util.ExceptionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.api.addon.GetImageApi;
import com.vallenix.android.uni.datasource.BitmapCache;
import com.vallenix.android.dialog.ProgressDialogFragment;

import java.io.IOException;

public class ImageActivity extends BaseActivity implements
        BroadcastConfig.BroadcastCallback {
    /**
     * Null when the extra is missing; loadImage then skips the cache lookup and passes null to
     * GetImageApi.
     */
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image);

        imageUrl = getIntent().getStringExtra("url");

        initView();
    }

    private void initView() {
        // Allows zooming in up to four times the fitted size.
        imageView().setMaxZoom(4f);
        loadImage();
    }

    private TouchImageView imageView() {
        return (TouchImageView) findViewById(R.id.image);
    }

    private void loadImage() {
        // When a URL is given, the in-memory cache is read first and a cache hit makes no request.
        if (imageUrl != null) {
            Bitmap bitmap = BitmapCache.getInstance().getBitmapIfExist(imageUrl);
            if (bitmap != null) {
                imageView().setImageBitmap(bitmap);
                return;
            }
        }
        mContextDelegate.showDialog(LoadingImageDialog.class);
        new GetImageApi(imageUrl) {
            @Override
            protected void onSuccess(Bitmap bitmap) {
                // A null bitmap shows nothing and caches nothing; onFinish still dismisses the
                // dialog and the activity stays open.
                if (bitmap != null) {
                    imageView().setImageBitmap(bitmap);
                    BitmapCache.getInstance().put(imageUrl, bitmap);
                    // A failed disk save is only logged; the image is still shown and kept in the
                    // memory cache.
                    try {
                        getDataSource().imageLocalCache().saveImage(imageUrl, bitmap);
                    } catch (IOException e) {
                        L.e(this, e);
                    }
                }
            }

            @Override
            protected void onFailed(ApiException exception) {
                L.e(this, "get image failed, url=" + imageUrl);
                finish();
            }
            
            @Override
            protected void onFinish() {
            	mContextDelegate.dismissDialog(LoadingImageDialog.class);
            }

            @Override
			protected boolean onHttpStatusException(
					HttpStatusException exception) {
				// Returning true marks a 404 as handled here; any other status falls through to
				// the base handling.
				if (ExceptionUtils.getHttpStatusCode(exception) == 404) {
					UIUtils.toast(R.string.error_image_not_exists);
					finish();
					return true;
				}
				return super.onHttpStatusException(exception);
			}
        }.call(this);
    }

    public static class LoadingImageDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.loading_image);
        }
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super
                .onCreateBroadcastConfig()
                .addConfig("DIALOG_CANCELED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            DialogCancelIntent broadcast = new DialogCancelIntent(intent);
            // Closes the viewer rather than leaving an empty screen once the user cancels loading.
            if (broadcast.match(this, LoadingImageDialog.class)) {
                finish();
            }
        }
    }
}
