/*
 * Runs the account screen. It shows the user's avatar, dispatches taps on account rows to routes,
 * navigators and logout, and lets the user replace the avatar. Replacement is a chain: an action
 * sheet picks camera or gallery. The camera path first needs permission and a fresh image file,
 * whose uri is kept in photoUri. Either source's uri then goes to the crop screen, whose returned
 * bitmap is drawn into avatarView and handed back as this activity's result. Each step is launched
 * through the base class result launcher and continues in its callback.
 */
package com.vallenix.android.uni.activity.profile;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.im.utils.FileUtils;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.profile.widget.AccountItemLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;

import unnamed.ImageOptions;
import unnamed.ActionSheet;
import unnamed.UserProfileHelper;
import unnamed.UserSession;
import unnamed.LogHelper;
import unnamed.ResponseObserver;
import unnamed.CacheLoader;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.AddressNavigator;
import unnamed.EventLogger;
import unnamed.Navigator;
import unnamed.ActivityValidator;
import unnamed.PermissionRequester;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ToastUtils;
import unnamed.FileUris;
import unnamed.AppContext;
import unnamed.ImageLoader;

public class AccountActivity extends BaseActivity {

    @BindView
    ImageView avatarView;

    @BindView
    AccountItemLayout accountLogistics;

    @BindView
    AccountItemLayout destroyAccount;

    private String photoUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventLogger.log(40010200L);

        // Tip markers are hidden on the logistics and destroy-account rows on every creation.
        accountLogistics.setTipVisible(false);
        destroyAccount.setTipVisible(false);

        // The avatar loads asynchronously, and onCreate does not wait for it.
        loadAvatar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account;
    }

    private void loadAvatar() {
        // fetchAvatarUrl runs through CacheLoader, and the url is delivered on the main thread
        // because it is drawn into a view.
        CacheLoader.fromCallable(AccountActivity::fetchAvatarUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onNext(Object o) {
                        showAvatar((String) o);
                    }

                    // Passes the url to the base observer. It then draws the url as a
                    // circle-cropped image with a default placeholder, skipped when
                    // ActivityValidator reports avatarView not alive.
                    public void showAvatar(String url) {
                        super.onNext(url);
                        if (ActivityValidator.isAlive(avatarView)) {
                            ImageLoader.with(avatarView)
                                    .load(url)
                                    .apply(new ImageOptions().circleCrop().placeholder(R.drawable.user_avatar_default))
                                    .into(avatarView);
                        }
                    }
                });
    }

    private static String fetchAvatarUrl() throws Exception {
        return UserProfileHelper.getInstance().getAvatarUrl(false);
    }

    /**
     * This is the single handler for every view bound with a click listener. The view id picks the
     * action, and every branch, including default, ends with the analytics click report.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatar:
                showAvatarPicker(view);
                break;
            case R.id.account_item_nick:
                EventLogger.log(getBaseContext(), "fb_my_modify_username");
                Router.getInstance().open(getActivity(), "/account/nick/edit", 4);
                break;
            case R.id.cell_account_logistics:
                EventLogger.log(getBaseContext(), "fb_my_trace_package");
                Navigator.toLogistics(getActivity());
                EventLogger.log(40010205L);
                break;
            case R.id.account_item_destroy_account:
                Router.getInstance().open(getActivity(), "/account/destroy");
                EventLogger.log(40010206L);
                break;
            case R.id.account_item_pwd:
                EventLogger.log(getBaseContext(), "fb_my_modify_password");
                Router.getInstance().open(getActivity(),
                        new RouteRequest.Builder().path("/account/login/password/reset")
                                .param("isShowSimplePasswordTip", false).build());
                break;
            case R.id.account_item_phone_number:
                Router.getInstance().open(getActivity(), "/account/user/verify_account");
                break;
            case R.id.account_address:
                EventLogger.log(getBaseContext(), "fb_address_mine");
                AddressNavigator.open(getActivity());
                EventLogger.log(40010204L);
                break;
            // Logout and clearing user data run before the progress dialog and the login route, so
            // that route is reached with the session already ended.
            case R.id.account_logout:
                EventLogger.log(getActivity(), "fb_my_exit");
                UserSession.getInstance().logout();
                LogHelper.log("logout click");
                UserSession.getInstance().clearUserData();
                dialogManager.showProgress(getActivity(), null);
                Router.getInstance().open(getActivity(), "/login/router");
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Item order defines the indexes onAvatarPickerSelected handles: 0 is take photo, 1 is choose
     * from album.
     */
    private void showAvatarPicker(View anchor) {
        new ActionSheet()
                .addItem("拍照")
                .addItem("从相册选择")
                .setCancelText(AppContext.get().getString(R.string.cancel))
                .setOnItemClickListener((index, item) -> onAvatarPickerSelected(index, item))
                .show(anchor);
    }

    /**
     * Any index other than 0 or 1, for example a cancel, is ignored.
     */
    private void onAvatarPickerSelected(int index, ActionSheet.Item item) {
        switch (index) {
            case 0:
                requestCameraPermission();
                break;
            case 1:
                openGallery();
                break;
            default:
                break;
        }
    }

    /**
     * Requests only CAMERA. On grant the camera opens; otherwise a toast asks the user to enable
     * camera permission.
     */
    private void requestCameraPermission() {
        new PermissionRequester(this)
                .request(new String[]{Manifest.permission.CAMERA})
                .subscribe(new ApiObserverNew<Boolean>(this) {
                    @Override
                    public void onSuccess(Boolean granted) {
                        if (granted) {
                            openCamera();
                        } else {
                            ToastUtils.show("请开启相机权限");
                        }
                    }
                });
    }

    /**
     * Returns silently when no app can handle the capture intent or no image file could be
     * created. Otherwise the file's uri goes into EXTRA_OUTPUT so the camera writes the image
     * there. Its string form is saved in the photoUri field because onCameraResult receives no
     * uri.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            return;
        }

        // This local shares the field's name; the field keeps the string form for onCameraResult.
        Uri photoUri = null;
        File photoFile = FileUtils.createFile(FileUtils.FileType.IMG);
        if (photoFile != null) {
            photoUri = FileUris.toUri(photoFile);
            this.photoUri = photoUri.toString();
        } else {
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        getResultLauncher().launch(intent, this::onCameraResult);
    }

    /**
     * Reads the string saved in openCamera, and any result other than RESULT_OK, such as a cancel,
     * does nothing.
     */
    private void onCameraResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            startCrop(photoUri);
        }
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        getResultLauncher().launch(intent, this::onGalleryResult);
    }

    /**
     * The gallery result is used only when both the returned intent and its data uri exist, and
     * the uri is passed on as a string.
     */
    private void onGalleryResult(ActivityResult result) {
        if (result.getData() != null &&
                result.getData().getData() != null) {
            String imageData = result.getData().getData().toString();
            startCrop(imageData);
        }
    }

    /**
     * Both sources meet here: src is a uri string for the crop screen, whose result comes back to
     * onCropResult.
     */
    private void startCrop(String src) {
        Intent intent = Navigator.createClipAvatarIntent(src);
        getResultLauncher().launch(this, intent, this::onCropResult);
    }

    /**
     * On RESULT_OK the bitmap in the clip.avatar extra is drawn with the same circle crop and
     * placeholder as loadAvatar. The whole result intent is then set as this activity's result, so
     * the caller receives it.
     */
    private void onCropResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            Bitmap bitmap = (Bitmap) data.getParcelableExtra("clip.avatar");
            ImageLoader.with(avatarView)
                    .load(bitmap)
                    .apply(new ImageOptions().circleCrop().placeholder(R.drawable.user_avatar_default))
                    .into(avatarView);
            setResult(RESULT_OK, data);
        }
    }

}
