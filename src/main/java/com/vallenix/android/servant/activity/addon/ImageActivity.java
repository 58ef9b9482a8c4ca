/*
 * Displays one image full screen from the "url" extra and reports back to the caller how long the
 * screen stayed visible. The image comes from the in-memory BitmapCache when present. Otherwise
 * GetImageApi downloads it while a LoadingImageDialog is shown, and a successful download is
 * displayed, stored in BitmapCache and written to the local image cache. The save button appears
 * only after an image is shown and only when "savable" is set, and saving reads the bitmap back
 * from BitmapCache. A missing url, any load failure or cancelling the loading dialog ends the
 * activity.
 */
package com.vallenix.android.servant.activity.addon;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.ui.TouchImageView;
import com.vallenix.android.common.util.ExceptionUtils;
import com.vallenix.android.common.util.ImageUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.api.addon.GetImageApi;
import com.vallenix.android.uni.datasource.BitmapCache;
import com.vallenix.android.dialog.ProgressDialogFragment;

import java.io.IOException;

public class ImageActivity extends BaseActivity {

    @ViewId(R.id.view_touch_image)
    private TouchImageView imageView;
    @ViewId(R.id.text_save)
    private TextView saveView;
    @ViewId(R.id.image_cover)
    protected View imageCover;

    private String imageUrl;
    private boolean savable;

    /**
     * Set in onResume and cleared in onPause. While set, onPause and finish add the time elapsed
     * since then to lifeTime.
     */
    private long resumeTimeStamp;
    /**
     * Milliseconds spent resumed, summed over resume/pause cycles, kept across recreation through
     * onSaveInstanceState and returned as the "life_time" result extra.
     */
    private long lifeTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        imageUrl = getIntent().getStringExtra("url");
        // 0 is both the default and the only value ignored, so the cover keeps its layout
        // background unless a non-zero colour is passed.
        int coverColor = getIntent().getIntExtra("cover_color", 0);
        if (coverColor != 0) {
            imageCover.setBackgroundColor(coverColor);
        }

        boolean rotatable = getIntent().getBooleanExtra("rotatable", false);
        // Without the "rotatable" extra the screen is locked to portrait.
        if (!rotatable) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        savable = getIntent().getBooleanExtra("savable", false);

        // Restoring lifeTime lets time already counted survive recreation instead of starting
        // again at zero.
        if (savedInstanceState != null) {
            lifeTime = savedInstanceState.getLong("life_time", 0);
        }

        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("life_time", lifeTime);
    }

    private void initView() {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStatistics().logButtonClick("图片浏览页", "保存图片");
                saveImage();
            }
        });

        loadImage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTimeStamp = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Example: resumed at 10000 ms and paused at 13500 ms adds 3500 ms. Zeroing the stamp
        // tells finish that no open interval remains to add.
        lifeTime += (System.currentTimeMillis() - resumeTimeStamp);
        resumeTimeStamp = 0;
    }

    private void loadImage() {
        // With no url there is nothing to show, so the activity closes at once.
        if (imageUrl == null) {
            finish();
        } else {
            Bitmap bitmap = BitmapCache.getInstance().getBitmapIfExist(imageUrl);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                showButton();
            } else {
                // The dialog is dismissed in onFinish. If a matching DIALOG_CANCELED broadcast
                // arrives first, onBroadcast finishes the activity.
                mContextDelegate.showDialog(LoadingImageDialog.class);
                new GetImageApi(imageUrl) {

                    @Override
                    protected void onSuccess(Bitmap bitmap) {
                        // A successful call that yields no bitmap is handled like a server error.
                        if (bitmap == null) {
                            L.e(getActivity(), "GetImageApi null, url=" + imageUrl);
                            UIUtils.toast(R.string.tip_load_failed_server_error);
                            finish();
                        } else {
                            imageView.setImageBitmap(bitmap);
                            // Putting the bitmap into BitmapCache is what lets saveImage find it
                            // later.
                            BitmapCache.getInstance().put(imageUrl, bitmap);
                            showButton();

                            try {
                                getDataSource().imageLocalCache().saveImage(imageUrl, bitmap);
                            } catch (IOException e) {
                                // A failed disk write is only logged, and the image stays shown
                                // and savable.
                                L.e(getActivity(), e);
                            }
                        }
                    }

                    @Override
                    protected boolean onHttpStatusException(HttpStatusException e) {
                        // Only a 404 gets its own message here, and returning true marks it as
                        // handled. Other status codes fall through to the default handling.
                        if (ExceptionUtils.getHttpStatusCode(e) == 404) {
                            UIUtils.toast(R.string.error_image_not_exists);
                            finish();
                            return true;
                        } else {
                            return super.onHttpStatusException(e);
                        }
                    }

                    @Override
                    protected void onFailed(ApiException exception) {
                        L.e(getActivity(), "GetImageApi failed, url=" + imageUrl, exception);
                        UIUtils.toast(R.string.tip_load_failed_server_error);
                        finish();
                    }

                    @Override
                    protected void onFinish() {
                        mContextDelegate.dismissDialog(LoadingImageDialog.class);
                    }
                }.call(this);
            }
        }
    }

    private void showButton() {
        if (savable) saveView.setVisibility(View.VISIBLE);
    }

    private void saveImage() {
        // The bitmap is read from BitmapCache under imageUrl, which both load paths fill before
        // the save button becomes visible.
        Bitmap bitmap = BitmapCache.getInstance().getBitmapIfExist(imageUrl);
        ImageUtils.saveImageToAlbum(getActivity(), bitmap);
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // A non-zero stamp means the activity is still resumed, so the open interval is added
        // before the total is returned with RESULT_OK.
        if (resumeTimeStamp != 0) {
            lifeTime += (System.currentTimeMillis() - resumeTimeStamp);
        }
        intent.putExtra("life_time", lifeTime);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig()
                .addConfig("DIALOG_CANCELED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        // Only the loading dialog's cancellation ends the activity; every other broadcast goes to
        // the base handling.
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            DialogCancelIntent broadcast = new DialogCancelIntent(intent);
            if (broadcast.match(this, LoadingImageDialog.class)) {
                finish();
            }
        } else {
            super.onBroadcast(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image;
    }

    public static class LoadingImageDialog extends ProgressDialogFragment {

        @Override
        protected String getMessage() {
            return getString(R.string.loading_image);
        }
    }
}
