/*
 * Screen for writing a question: the user types text, chooses one subject and attaches images,
 * then submits. onCreate uses the route-supplied summary when it has subjects and otherwise
 * fetches one, and only then does setupViews build the subject buttons and the image strip.
 * updateSubmitState only restyles the submit button, while submit itself checks the text length
 * and the subject again before handing the data to CreateAskHelper. ImageAdapter owns the attached
 * images, shows a trailing add slot, and opens the pick and view screens with one request code.
 * Its list is replaced from each returned result.
 */
package com.vallenix.android.module.offlinejingpinban.ask.create;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.databinding.JpbOfflineAskCreateActivityBinding;
import com.vallenix.android.module.jingpinban.databinding.JpbOfflineAskCreateImageItemBinding;
import com.vallenix.android.module.offlinejingpinban.ask.data.OfflineAskSubject;
import com.vallenix.android.module.offlinejingpinban.ask.data.OfflineAskSummary;
import com.vallenix.android.pickimage.Image;
import com.vallenix.android.retrofit.observer.BaseRspObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.ui.RoundCornerButton;
import com.vallenix.android.viewbinding.ViewBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AskApis;
import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.WindowUtils;
import unnamed.CollectionUtils;
import androidx.core.content.res.ResourcesCompat;
import unnamed.Router;
import unnamed.RouteRequest;
import unnamed.SpaceItemDecoration;
import unnamed.BindingViewHolder;
import unnamed.TextChangeListeners;

@Route(value = "/offline/jingpinban/createAsk/{userPrimeLectureId}")
public class OfflineAskCreateActivity extends BaseActivity {

    /**
     * The pick and view screens share this request code, so one onActivityResult path handles both
     * returns.
     */
    private static final int IMAGE_RQ_CODE = 1997;

    /**
     * Matches the {userPrimeLectureId} placeholder in the route path above.
     */
    @PathVariable
    public long userPrimeLectureId;
    @RequestParam
    public Long tikuId;
    @RequestParam
    public Long questionId;
    @RequestParam
    public String tikuPrefix;
    @RequestParam
    public Integer tikuType;
    @RequestParam
    public OfflineAskSummary summary;

    @ViewBinding
    public JpbOfflineAskCreateActivityBinding binding;

    /**
     * Stays null until a subject button is tapped; it is compared by reference with the subjects
     * stored as button tags.
     */
    public OfflineAskSubject selectedSubject;

    @Override
    public void setupWindow() {
        WindowUtils.applyWindowStyle(getWindow());
    }

    public final void submit() {
        // The button stays clickable while it looks disabled, so this repeats the 10-character
        // rule from updateSubmitState.
        if (binding.inputText.getText() == null || binding.inputText.getText().length() < 10) {
            ToastUtils.showShort(String.format("\u81f3\u5c11\u8f93\u5165%s\u5b57\u54e6", 10));
            return;
        }
        if (selectedSubject == null) {
            ToastUtils.showShort("\u8bf7\u9009\u62e9\u95ee\u9898\u7c7b\u522b");
            return;
        }
        // Falls back to no images when the list has no ImageAdapter, for example before setupViews
        // has run.
        List<Image> images = Collections.emptyList();
        if (binding.imageList.getAdapter() instanceof ImageAdapter) {
            ImageAdapter imageAdapter = (ImageAdapter) binding.imageList.getAdapter();
            images = imageAdapter.getImages();
        }
        CreateAskHelper.TikuData tikuData = new CreateAskHelper.TikuData(tikuPrefix, tikuId, tikuType, questionId);
        CreateAskHelper.PageData pageData = new CreateAskHelper.PageData(
                userPrimeLectureId,
                selectedSubject,
                binding.inputText.getText(),
                images
        );
        // The dialog cannot be cancelled; the helper's callback dismisses it on both success and
        // failure.
        dialogManager.showProgress(this, "\u6b63\u5728\u53d1\u5e03").setCancelable(false);
        CreateAskHelper.createAsk(this, tikuData, pageData, askId -> {
            dialogManager.dismissProgress();
            // An askId of 0 or -1 keeps the user on this screen with the input still there.
            if (askId > 0) {
                Router.getInstance().route(this, new RouteRequest.RouteRequestBuilder()
                        .path(String.format("/offline/jingpinban/askDetail/%s", askId))
                        .build());
                // After routing to the new question's detail page, the caller gets RESULT_OK and
                // this screen closes.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    public final void setupViews() {
        binding.back.setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Fills the counter once up front, because the listener below fires only when the text
        // changes.
        binding.inputTextNum.setText(formatCounter(binding.inputText.getText()));
        // Each edit refreshes both the counter and the look of the submit button.
        TextChangeListeners.afterTextChanged(binding.inputText, s -> {
            binding.inputTextNum.setText(formatCounter(s));
            updateSubmitState();
            return null;
        });

        binding.imageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The same gap is used for the left and right edges and between images.
        int gap = getResources().getDimensionPixelSize(R.dimen.jpb_offline_ask_create_content_padding);
        binding.imageList.addItemDecoration(new SpaceItemDecoration.SpaceItemDecorationBuilder()
                .setEdgeSpacing(gap, 0, gap, 0)
                .setColumnSpacing(gap).build());
        // The adapter's constructor registers it with the activity for result callbacks.
        binding.imageList.setAdapter(new ImageAdapter(this));

        binding.submitBtn.setOnClickListener(v -> {
            submit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        updateSubmitState();

        // summary is non-null here, because setupViews runs only after onCreate has a summary or
        // the fetch has delivered one.
        if (!CollectionUtils.isEmpty(summary.getSupportSubjects())) {
            for (OfflineAskSubject subject : summary.getSupportSubjects()) {
                RoundCornerButton button = new RoundCornerButton(this);

                button.setText(subject.getTitle());
                // The tag holds the subject, so the click handler and findViewWithTag can map a
                // button to its subject and back.
                button.setTag(subject);

                button.setPadding(
                        DisplayUtils.dp2px(13),
                        DisplayUtils.dp2px(10),
                        DisplayUtils.dp2px(13),
                        DisplayUtils.dp2px(10));
                button.setGravity(Gravity.CENTER);
                button.setTextSize(13);
                button.setRadius(DisplayUtils.dp2px(20));
                styleSubjectButton(button, false);

                button.setOnClickListener(v -> {
                    // Tapping the subject that is already chosen does nothing, so a choice can be
                    // switched but not cleared. The new button is styled first, and then the old
                    // one is found by its tag and reset.
                    if (selectedSubject != v.getTag()) {
                        styleSubjectButton(v, true);
                        if (selectedSubject != null) {
                            styleSubjectButton(binding.subjectFlow.findViewWithTag(selectedSubject), false);
                        }
                        selectedSubject = (OfflineAskSubject) v.getTag();
                        updateSubmitState();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                binding.subjectFlow.addView(button);
            }
        }
    }

    public final void updateSubmitState() {
        // Enabled needs at least 10 characters and a chosen subject, the same rule submit
        // enforces.
        boolean enable = binding.inputText.getText() != null && binding.inputText.getText().length() >= 10
                && selectedSubject != null;
        binding.submitBtn.setBgColor(enable ? 0xFF3C7CFC : 0xFFC6CBD7);
        // A shadow is drawn only in the enabled state.
        binding.submitBtn.setShadow(enable ? DisplayUtils.dp2px(12) : 0,
                0, 0, DisplayUtils.dp2px(8), 0x1F3C7CFC);
    }

    public final void styleSubjectButton(View v, boolean selected) {
        // Covers findViewWithTag returning null as well, since null is not an instance of
        // RoundCornerButton.
        if (!(v instanceof RoundCornerButton)) {
            return;
        }
        RoundCornerButton button = (RoundCornerButton) v;
        button.setTextColor(selected ? 0xFF3C7CFC : 0xFFAEB0B9);
        button.setBgColor(selected ? 0xFFEDF3FF : 0xFFF5F7FA);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A route-supplied summary is reused only if it lists subjects. Otherwise it is fetched,
        // and a failed fetch closes the screen before any view is set up.
        if (summary != null && !CollectionUtils.isEmpty(summary.getSupportSubjects())) {
            setupViews();
        } else {
            AskApis.askApi().getAskSummary(userPrimeLectureId)
                    .subscribe(new BaseRspObserver<OfflineAskSummary>(this) {
                        @Override
                        public void onFailed(int code, Throwable e) {
                            super.onFailed(code, e);
                            finish();
                        }

                        @Override
                        public void onSuccess(@NonNull OfflineAskSummary summaryRsp) {
                            summary = summaryRsp;
                            setupViews();
                        }
                    });
        }
    }

    public static String formatCounter(CharSequence text) {
        // 37 characters give "37/500" and null gives "0/500"; the 500 is only displayed here and
        // is not enforced.
        return String.format("%s/500", text == null ? 0 : text.length());
    }

    public interface ImageActionListener {
        void removeImage(Image image);

        void viewImage(Image image);

        void pickImage();
    }

    public static class ImageViewHolder extends BindingViewHolder<JpbOfflineAskCreateImageItemBinding> {

        public static void bindHolder(ImageViewHolder holder, Image image, ImageActionListener imageActionListener) {
            holder.bindImage(image, imageActionListener);
        }

        public ImageViewHolder(@NonNull ViewGroup parent) {
            super(parent, JpbOfflineAskCreateImageItemBinding.class);
        }

        // A null image renders the add button slot
        public final void bindImage(Image image, ImageActionListener imageActionListener) {
            if (image == null) {
                binding.imageDelete.setVisibility(View.GONE);
                Drawable drawable = ResourcesCompat.getDrawable(binding.imageContent.getResources(), R.drawable.jpb_offline_ask_create_cross, null);
                binding.imageContent.setImageDrawable(drawable);
                binding.imageContent.setOnClickListener(v -> {
                    imageActionListener.pickImage();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } else {
                binding.imageDelete.setVisibility(View.VISIBLE);
                binding.imageDelete.setOnClickListener(v -> {
                    imageActionListener.removeImage(image);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                binding.imageContent.setOnClickListener(v -> {
                    imageActionListener.viewImage(image);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                ImageLoader.load(binding.imageContent, image.getPath());
            }
        }
    }

    public static class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> implements FbActivity.OnActivityResultListener, ImageActionListener {

        /**
         * getImages hands out this live list, so submit reads whatever is attached at that moment.
         */
        public final List<Image> images = new ArrayList<>();
        /**
         * Set in onAttachedToRecyclerView; while it is null, the scroll after a result is skipped.
         */
        public RecyclerView recyclerView;
        public final FbActivity activity;

        public ImageAdapter(FbActivity activity) {
            this.activity = activity;
            activity.addOnActivityResultListener(this);
        }

        @Override
        public void removeImage(Image image) {
            // Removes by position so only the affected item is rebound. With nine or more images
            // the count stays at nine, so the item that now takes the last slot (the add button or
            // the next image) is announced as inserted.
            int index = images.indexOf(image);
            if (index >= 0) {
                images.remove(index);
                notifyItemRemoved(index);
                if (images.size() >= 8) {
                    notifyItemInserted(8);
                }
            }
        }

        @Override
        public void viewImage(Image image) {
            // Opens the viewer at the tapped image's index with the full list and a delete action.
            // Its result comes back through onActivityResult under IMAGE_RQ_CODE.
            Router.getInstance().route(activity, new RouteRequest.RouteRequestBuilder()
                    .path("/moment/images/view")
                    .param("initIndex", images.indexOf(image))
                    .param("images", images)
                    .param("action", "delete")
                    .requestCode(IMAGE_RQ_CODE)
                    .build());
        }

        @Override
        public void pickImage() {
            // Passes the current list to the picker; whatever list comes back replaces it as a
            // whole.
            Router.getInstance().route(activity, new RouteRequest.RouteRequestBuilder()
                    .path("/moment/images/pick")
                    .param("images", images)
                    .requestCode(IMAGE_RQ_CODE)
                    .build());
        }

        // One trailing slot holds the add button; at most 9 items are shown
        @Override
        public int getItemCount() {
            // 3 images give 4 items (the last is the add slot), 8 give 9, and 9 or more give 9
            // with no add slot, showing only the first nine.
            return Math.min(images.size() + 1, 9);
        }

        public List<Image> getImages() {
            return images;
        }

        @Override
        public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
            // Positions past the end of the list are the add slot, bound with a null image.
            if (position >= images.size()) {
                ImageViewHolder.bindHolder(holder, null, this);
            } else {
                ImageViewHolder.bindHolder(holder, images.get(position), this);
            }
        }

        @NonNull
        @Override
        public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ImageViewHolder(parent);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
            // Replaces the list with the returned images and rebinds every item, since the
            // returned list may differ anywhere.
            if (requestCode == IMAGE_RQ_CODE && intent != null) {
                Serializable result = intent.getSerializableExtra(Image.class.getName());
                images.clear();
                images.addAll((List<Image>)result);
                notifyDataSetChanged();
                if (recyclerView != null) {
                    // Scrolls to the add slot, or to the last visible position 8 once the strip is
                    // full: 3 images scroll to 3, and 12 scroll to 8.
                    recyclerView.scrollToPosition(Math.min(images.size(), 8));
                }
            }
            return false;
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            this.recyclerView = recyclerView;
        }
    }

}
