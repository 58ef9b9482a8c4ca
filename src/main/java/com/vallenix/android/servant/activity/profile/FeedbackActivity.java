/*
 * Feedback form that submits text, up to four screenshots and contact info through FeedbackApi.
 * UploadImageManager adds image views into imageContainer and uploads them; its start and finish
 * callbacks re-render the submit button, which stays disabled while any upload runs. A receiver
 * for the wifi state-change action retries failed uploads once the network is available. It is
 * registered in onCreate and unregistered in onDestroy. Pressing back with content shows an exit
 * warning, and a button broadcast from that dialog finishes the activity.
 */
package com.vallenix.android.servant.activity.profile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.ui.TouchScrollView;
import com.vallenix.android.common.util.MiscUtils;
import unnamed.StringUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.activity.addon.ImageGalleryActivity;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.api.profile.FeedbackApi;
import com.vallenix.android.servant.constant.ApeUrl;
import com.vallenix.android.servant.ui.image.UploadImageManager;
import com.vallenix.android.servant.ui.image.UploadImageView;
import com.vallenix.android.uni.util.ActivityUtils;
import unnamed.NetworkUtils;

/**
 * 提交反馈界面
 */
public class FeedbackActivity extends BaseActivity {

    /**
     * Compared against the trimmed content length, and also formatted into the too-long tip.
     */
    private static final int MAX_TEXT_COUNT = 500;
    /**
     * Compared against imageContainer's child count when adding a photo.
     */
    private static final int MAX_IMAGE_COUNT = 4;

    @ViewId(R.id.view_touch_scroll)
    private TouchScrollView scrollView;
    @ViewId(R.id.edit_feedback)
    private EditText feedbackView;
    @ViewId(R.id.btn_select_photo)
    private TextView selectPhotoView;
    @ViewId(R.id.container_image)
    private LinearLayout imageContainer;
    @ViewId(R.id.edit_contact)
    private EditText contactView;
    @ViewId(R.id.btn_feedback)
    private Button feedbackBtn;

    /**
     * Returns true when the touch's raw screen position lies inside feedbackView's on-screen
     * bounds, edges included. Example: the box at (20,100) with width 300 and height 200 gives
     * true for (320,300) and false for (321,300).
     */
    private TouchScrollView.TouchScrollViewDelegate touchScrollViewDelegate =
            new TouchScrollView.TouchScrollViewDelegate() {
                @Override
                public boolean needNotIntercept(MotionEvent ev) {
                    feedbackView.getLocationOnScreen(handlerLocation);
                    return ev.getRawX() >= handlerLocation[0]
                            && ev.getRawX() <= handlerLocation[0] + feedbackView.getWidth()
                            && ev.getRawY() >= handlerLocation[1]
                            && ev.getRawY() <= handlerLocation[1] + feedbackView.getHeight();
                }
            };
    /**
     * Buffer that getLocationOnScreen refills on every touch check. It is declared after the
     * delegate but read only when a touch arrives, after construction.
     */
    private int[] handlerLocation = new int[2];

    private UploadImageManager imageManager;
    /**
     * Both callbacks call renderButton, so the button's enabled state follows anyImageUploading at
     * each upload start and finish.
     */
    private UploadImageManager.UploadImageManagerDelegate imageManagerDelegate =
            new UploadImageManager.UploadImageManagerDelegate() {
        @Override
        public void onUploadStart() {
            renderButton();
        }

        @Override
        public void onUploadFinish() {
            renderButton();
        }
    };

    private BroadcastReceiver networkStateChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the wifi state-change action is handled, and failed images are re-uploaded only
            // when NetworkUtils reports a network.
            if (intent.getAction().equals("android.net.wifi.STATE_CHANGE")) {
                if (NetworkUtils.isNetworkAvailable()) {
                    imageManager.reUploadFailedImages();
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // imageManager must exist before imageManagerDelegate binds to it, and before the receiver
        // registered at the end of onCreate can call reUploadFailedImages.
        touchScrollViewDelegate.delegate(scrollView);
        imageManager = new UploadImageManager(this, imageContainer, ApeUrl.getImageUrl());
        imageManagerDelegate.delegate(imageManager);

        selectPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the photo picker only below the image limit; otherwise checkAddPhotoEnable
                // shows the too-many tip.
                if (checkAddPhotoEnable()) {
                    // statistics
                    getStatistics().logButtonClick("问题反馈页", "添加截图");

                    ActivityUtils.toSelectPhoto(FeedbackActivity.this);
                }
            }
        });

        feedbackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = feedbackView.getText().toString();
                // Builds a comma-separated list of image ids with no trailing comma. Example: ids
                // a, b, c give "a,b,c"; with no images, images is the empty string.
                StringBuilder sbImages = new StringBuilder();
                for (int i = 0; i < imageManager.size(); i++) {
                    if (i != 0) {
                        sbImages.append(",");
                    }
                    sbImages.append(imageManager.getImage(i).getImageId());
                }
                String images = sbImages.toString();
                String contact = contactView.getText().toString();

                // Checks run in order: blank content shows a toast, trimmed length above 500 shows
                // a toast, and content for which MiscUtils.checkMagic is true returns silently
                // without sending.
                if (StringUtils.isBlank(content)) {
                    UIUtils.toast(R.string.tip_feedback_empty);
                    return;
                } else if (content.trim().length() > MAX_TEXT_COUNT) {
                    UIUtils.toast(getString(R.string.tip_feedback_content_too_long, MAX_TEXT_COUNT));
                    return;
                } else if (MiscUtils.checkMagic(content)) {
                    return;
                }

                // The course set id and version name from AppConfig are sent along with the
                // feedback.
                int courseSetId = AppConfig.getInstance().getCourseSetId();
                String versionName = AppConfig.getInstance().getVersionName();
                // feedback
                new FeedbackApi(content, images, contact, courseSetId, versionName) {
                    @Override
                    protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                        return SubmitFeedbackDialog.class;
                    }

                    @Override
                    public void onFailed(ApiException exception) {
                        UIUtils.toast(R.string.submit_failed);
                    }

                    @Override
                    public void onSuccess(Void result) {
                        UIUtils.toast(R.string.tip_feedback_submit_done);
                        finish();
                    }
                }.call(getActivity());
            }
        });

        // Registered last, after imageManager exists, since onReceive uses it.
        registerNetworkStateChangerReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkStateChangedReceiver);
    }

    private void registerNetworkStateChangerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        registerReceiver(networkStateChangedReceiver, intentFilter);
    }

    private boolean checkAddPhotoEnable() {
        // The limit counts views in imageContainer rather than imageManager.size(). Example: with
        // four views, ret is false and the tip shows.
        boolean ret = imageContainer.getChildCount() < MAX_IMAGE_COUNT;
        if (!ret) {
            UIUtils.toast(getString(R.string.tip_feedback_image_too_many, MAX_IMAGE_COUNT));
        }
        return ret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. Code 9 adds one image from the returned URI and starts its
        // upload. Code 10 parses gallery JSON and replaces all images, and a JsonException leaves
        // them unchanged. super runs in every case.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 9) {
                UploadImageView imageView = addImageViewByUri(data.getData());
                imageManager.uploadImage(imageView);
            }
            else if (requestCode == 10) {
                try {
                    String json = data.getStringExtra("image_gallery_data");
                    Class<ImageGalleryActivity.ImageGalleryData> cls = ImageGalleryActivity.ImageGalleryData.class;
                    ImageGalleryActivity.ImageGalleryData imageData = JsonMapper.parseJsonObject(json, cls);
                    renderImages(imageData);
                } catch (JsonException e) {
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private UploadImageView addImageViewByUri(Uri uri) {
        int imageSize = UploadImageManager.imageWidth();
        UploadImageView imageView = imageManager.newImageView(imageSize, imageSize);
        // The view is sized imageSize square, but the image is decoded at twice that size on each
        // side.
        imageView.renderWithUri(uri.toString(), 2 * imageSize, 2 * imageSize);
        return imageView;
    }

    private void renderImages(ImageGalleryActivity.ImageGalleryData data) {
        // Existing images are cleared, then one view is added per gallery item; no uploadImage
        // call is made for them here.
        imageManager.clear();
        for (int i = 0; i < data.getCount(); i++) {
            addImageViewByData(data.getItem(i));
        }
    }

    private UploadImageView addImageViewByData(ImageGalleryActivity.ImageGalleryItem data) {
        int imageSize = UploadImageManager.imageWidth();
        UploadImageView imageView = imageManager.newImageView(imageSize, imageSize);
        imageView.render(data, imageSize, imageSize);
        return imageView;
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Subscribes this activity to dialog button click broadcasts, which onBroadcast filters.
        return super.onCreateBroadcastConfig().addConfig("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent broadcast = new DialogButtonClickIntent(intent);
            // Only a click from this activity's exit warning dialog finishes it; every other
            // broadcast goes to super.
            if (broadcast.match(getActivity(), FeedbackExitWarningDialog.class)) {
                finish();
                return;
            }
        }
        super.onBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        // Content means non-blank feedback text or at least one image view; the contact field is
        // not checked.
        if (hasContent()) {
            mContextDelegate.showDialog(FeedbackExitWarningDialog.class);
        } else {
            super.onBackPressed();
        }
    }

    private boolean hasContent() {
        return StringUtils.isNotBlank(feedbackView.getText().toString())
                || imageContainer.getChildCount() > 0;
    }

    private void renderButton() {
        // Disabled while any image is uploading, so a submit never joins ids from an unfinished
        // upload.
        feedbackBtn.setEnabled(!imageManager.anyImageUploading());
    }

    public static class SubmitFeedbackDialog extends FbProgressDialogFragment {

        @Override
        protected String getMessage() {
            return getResources().getString(R.string.submitting);
        }
    }

    /**
     * Shown by onBackPressed when there is content; a matching button broadcast in onBroadcast
     * finishes the activity.
     */
    public static class FeedbackExitWarningDialog extends FbAlertDialogFragment {

        @Override
        protected String getMessage() {
            return "辛苦写的反馈不提交？";
        }

        @Override
        protected String getPositiveButtonLabel() {
            return "不提交";
        }
    }
}
