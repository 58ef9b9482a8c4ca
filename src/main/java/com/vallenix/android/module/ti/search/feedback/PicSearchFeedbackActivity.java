/*
 * Collects a picture-search feedback report of up to two images and three text fields, and posts
 * it as a multipart form to the feedback endpoint. The image passed in at launch fills slot 1. The
 * two pick handlers open the gallery with request code 1 or 2, and onActivityResult stores the
 * returned path in the matching slot. The delete handlers shift or clear slots, and
 * updateSubmitButton keeps the button enabled while any slot holds a path. On submit, each image
 * is compressed to a copy whose path goes into tempFiles, and those copies are deleted once the
 * upload succeeds.
 */
package com.vallenix.android.module.ti.search.feedback;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.ti.R;
import com.vallenix.android.module.ti.net.ApiPicSearch;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.RequestParam;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import unnamed.DisplayUtils;
import unnamed.EventLogger;
import unnamed.FileUtils;
import unnamed.ImageCompressor;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.ToastUtils;
import unnamed.UriUtils;

public class PicSearchFeedbackActivity extends BaseActivity {
    @BindView
    Button btnFeedback;
    @BindView
    EditText etQuestionOther;
    @BindView
    EditText etQuestionSource;
    @BindView
    EditText etQuestionTrunk;
    /**
     * Path of the picture that was searched, supplied as a launch parameter and shown in slot 1.
     */
    @RequestParam
    private String imagePath;
    @BindView
    ImageView ivDeleteImg1;
    @BindView
    ImageView ivDeleteImg2;
    @BindView
    ImageView ivUpload1;
    @BindView
    ImageView ivUpload2;
    @RequestParam
    private String tiCourse;
    @BindView
    View loading;
    /**
     * Sent back with the feedback as a decimal string, which ties the report to one search
     * request.
     */
    @RequestParam
    private long requestId;

    /**
     * Paths of compressed copies made by addImagePart; they are deleted only in onSuccess.
     */
    private List<String> tempFiles = new ArrayList<>();
    /**
     * An empty string marks an empty slot. Every check uses TextUtils.isEmpty, so a null path also
     * counts as empty.
     */
    private String firstImagePath = "";
    private String secondImagePath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadImage(imagePath, ivUpload1);
        firstImagePath = imagePath;
        // The button is enabled here without checking the path; after this, every slot change goes
        // through updateSubmitButton.
        btnFeedback.setEnabled(true);
        EventLogger.log(10010212L, "tiCourse", tiCourse);
    }

    private void loadImage(String path, ImageView view) {
        ImageLoader.with(this).load(path).apply(new ImageOptions().centerCrop().roundedCorners(DisplayUtils.dp2px(5.0F)))
                .into(view);
    }


    @Override
    public int getLayoutId() {
        return R.layout.ti_pic_search_feed_back_activity;
    }

    @OnClick
    public void onIvUpload1Clicked() {
        pickImage(1);
    }

    @OnClick
    public void onIvDeleteImg1Clicked() {
        // With both slots filled, slot 2's image moves into slot 1 and slot 2 resets to the add
        // placeholder. Otherwise slot 1 is cleared and slot 2 is hidden, so the user can only
        // refill slot 1.
        if (hasTwoImages()) {
            // move the second image into the first slot
            firstImagePath = secondImagePath;
            loadImage(firstImagePath, ivUpload1);
            ivUpload1.setVisibility(View.VISIBLE);
            ivDeleteImg1.setVisibility(View.VISIBLE);
            secondImagePath = "";
            ivUpload2.setImageResource(R.drawable.ti_add_image);
            ivUpload2.setVisibility(View.VISIBLE);
            ivDeleteImg2.setVisibility(View.INVISIBLE);
        } else {
            firstImagePath = "";
            ivUpload1.setImageResource(R.drawable.ti_add_image);
            ivUpload1.setVisibility(View.VISIBLE);
            ivDeleteImg1.setVisibility(View.INVISIBLE);
            ivUpload2.setVisibility(View.INVISIBLE);
            ivDeleteImg2.setVisibility(View.INVISIBLE);
        }
        updateSubmitButton();
    }

    @OnClick
    public void onIvUpload2Clicked() {
        pickImage(2);
    }

    @OnClick
    public void onIvDeleteImg2Clicked() {
        // Only slot 2 is cleared; it stays visible with the placeholder so it can be picked again.
        ivUpload2.setImageResource(R.drawable.ti_add_image);
        secondImagePath = "";
        ivDeleteImg2.setVisibility(View.INVISIBLE);
        updateSubmitButton();
    }

    @OnClick
    public void onViewClicked() {
        // This check repeats updateSubmitButton's rule, so a submit with no image is still
        // refused.
        if (TextUtils.isEmpty(firstImagePath) && TextUtils.isEmpty(secondImagePath)) {
            ToastUtils.show(R.string.ti_select_least_one_photo);
            return;
        }
        // The overlay is hidden again only on error; on success the activity finishes instead.
        showLoading(true);

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("coursePrefix", tiCourse)
                .addFormDataPart("requestId", String.valueOf(requestId))
                .addFormDataPart("content", etQuestionTrunk.getText().toString())
                .addFormDataPart("source", etQuestionSource.getText().toString())
                .addFormDataPart("others", etQuestionOther.getText().toString());
        // Both images use the same part name, so the form carries zero, one or two files parts,
        // with slot 1 first.
        addImagePart(builder, firstImagePath);
        addImagePart(builder, secondImagePath);
        MultipartBody multipartBody = builder.build();

        ApiPicSearch.create().picSearchFeedBack(multipartBody).subscribe(new ApiObserverNew<BaseRsp>(this) {
            @Override
            public void onSuccess(BaseRsp data) {
                // The compressed copies are removed before finishing, because the activity is gone
                // after finish().
                for (String tempFile : tempFiles) {
                    FileUtils.deleteFile(tempFile);
                }
                ToastUtils.show(R.string.submit_success);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Hiding the overlay lets the user edit the form and submit again.
                showLoading(false);
                ToastUtils.show(R.string.ti_submit_error);
            }
        });
        // Logged as soon as the request is subscribed, whatever its outcome.
        EventLogger.log(10010213L, "tiCourse", tiCourse);
    }

    private void addImagePart(MultipartBody.Builder builder, String imagePath) {
        if (!TextUtils.isEmpty(imagePath)) {
            // the compressed copy is removed after a successful upload
            File file = ImageCompressor.compress(new File(imagePath));
            tempFiles.add(file.getAbsolutePath());
            // The part takes the compressed file's name and is sent with the generic image media
            // type.
            builder.addFormDataPart("files", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file));
        }
    }

    /**
     * The request code doubles as the slot number that onActivityResult uses to place the result.
     */
    private void pickImage(int requestCode) {
        Intent intent;
        // Below KitKat the generic content picker filtered to images is used; from KitKat on, the
        // picker goes straight to the external image store.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, or results that carry no URI, leave both slots unchanged.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            if (requestCode == 1) {
                // The returned URI is resolved to a file path, because both the image loader and
                // the compressor work from the path.
                String imagePath = UriUtils.resolve(data.getData()).getPath();
                loadImage(imagePath, ivUpload1);
                firstImagePath = imagePath;
                ivDeleteImg1.setVisibility(View.VISIBLE);
                // Filling slot 1 reveals slot 2, with its delete icon shown only when slot 2
                // holds an image.
                ivUpload2.setVisibility(View.VISIBLE);
                ivDeleteImg2.setVisibility(TextUtils.isEmpty(secondImagePath) ? View.INVISIBLE : View.VISIBLE);
                updateSubmitButton();
            } else if (requestCode == 2) {
                String imagePath = UriUtils.resolve(data.getData()).getPath();
                loadImage(imagePath, ivUpload2);
                secondImagePath = imagePath;
                ivDeleteImg2.setVisibility(View.VISIBLE);
                updateSubmitButton();
            }
        }
    }

    /**
     * Enabled when either slot holds a path; for example, slot 1 empty and slot 2 holding a path
     * still enables it.
     */
    private void updateSubmitButton() {
        if (TextUtils.isEmpty(firstImagePath) && TextUtils.isEmpty(secondImagePath)) {
            btnFeedback.setEnabled(false);
        } else {
            btnFeedback.setEnabled(true);
        }
    }

    private void showLoading(boolean showLoading) {
        // GONE rather than INVISIBLE, so the overlay takes no layout space when hidden.
        loading.setVisibility(showLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * True only when countImages returns 2, meaning both slots hold a path.
     */
    private boolean hasTwoImages() {
        return countImages() > 1;
    }

    private int countImages() {
        int count = 0;
        if (!TextUtils.isEmpty(firstImagePath)) {
            count++;
        }
        if (!TextUtils.isEmpty(secondImagePath)) {
            count++;
        }
        return count;
    }
}
