/*
 * Shows the user's note under a solution: its text, a column of images, and an edit button whose
 * clicks go to the NoteListener. setNote hides the content area when the note is null or empty.
 * Otherwise it fills the text and adds one UploadImageView per image accessory. Tapping any image
 * opens the gallery with all images in container order, starting at the tapped one. The listener
 * comes from the constructor and also supplies the width used to build each image URL.
 */
package com.vallenix.android.uni.ui.question;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.AsyncImageView;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.question.common.data.Note;
import com.vallenix.android.servant.activity.addon.ImageGalleryActivity;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.ui.image.UploadImageView;
import com.vallenix.android.uni.util.ActivityUtils;

import unnamed.DisplayUtils;
import unnamed.DevLogger;

public class SolutionSectionNoteView extends FbLinearLayout {
    public interface NoteListener {
        void onEditNote();

        int getContentWidth();
    }

    /**
     * Images start as fixed-size FIT_XY placeholders from createImageView. After a successful load
     * they switch to CENTER with adjusted bounds, capped at the max sizes. After a failed load the
     * placeholder sizing stays.
     */
    class ImageLoadCallback implements AsyncImageView.ImageLoadedCallback {
        private ImageView imageView;
        private int maxWidth;
        private int maxHeight;

        private ImageLoadCallback(ImageView imageView, int maxWidth, int maxHeight) {
            this.imageView = imageView;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
        }

        @Override
        public void onImageLoaded(final boolean success) {
            if (success) {
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setAdjustViewBounds(true);
                imageView.setMaxWidth(maxWidth);
                imageView.setMaxHeight(maxHeight);
            }
        }
    }

    private static final int imageMargin = DisplayUtils.dp2px(10);
    /**
     * Updated by setNote; decides whether an edit click is logged as adding or as editing a note.
     */
    private boolean hasNote = false;

    @ViewId(2131300638)
    private TextView contentView;
    @ViewId(2131297027)
    private ViewGroup imageContainer;
    @ViewId(2131300652)
    private TextView editNoteView;
    @ViewId(2131297059)
    private ViewGroup contentContainer;

    private NoteListener listener;
    /**
     * Each child of imageContainer is cast to UploadImageView, so the container must hold only
     * views made by createImageView. If the tapped view is not found, the gallery opens at index
     * 0. The context must be an Activity for the gallery launch.
     */
    private UploadImageView.UploadImageViewDelegate imageClickListener = new UploadImageView.UploadImageViewDelegate() {
        @Override
        public void onImageClick(UploadImageView uploadImageView) {
            ImageGalleryActivity.ImageGalleryData data =
                    new ImageGalleryActivity.ImageGalleryData(imageContainer.getChildCount());
            int index = 0;
            for (int i = 0; i < imageContainer.getChildCount(); i++) {
                UploadImageView imageView = (UploadImageView) imageContainer.getChildAt(i);
                data.addItem(imageView.getData());
                if (imageView == uploadImageView) {
                    index = i;
                }
            }
            data.setIndex(index);
            ActivityUtils.toImageGallery((Activity) getContext(), data, true, false, true);
        }
    };

    /**
     * The listener must be non-null: edit clicks and loadImage call it directly.
     */
    public SolutionSectionNoteView(Context context, NoteListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void init(Context context, LayoutInflater inflater,
                     AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // Inflate before Injector.inject so the @ViewId fields can be filled.
        inflater.inflate(2131494386, this, true);
        setOrientation(VERTICAL);
        Injector.inject(this, this);

        editNoteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEditNote();
                if (!hasNote) {
                    DevLogger.getInstance().logEvent(getContext(), "fb_solution_add_note");
                } else {
                    DevLogger.getInstance().logEvent(getContext(), "fb_solution_edit_note");
                }
            }
        });
    }

    public void setNote(Note note) {
        // A null note and an empty note are treated alike: the edit button shows the add state and
        // the content area is hidden.
        hasNote = note != null && !note.isEmpty();
        updateEditButton(hasNote);
        if (!hasNote) {
            contentContainer.setVisibility(View.GONE);
            return;
        }
        contentContainer.setVisibility(View.VISIBLE);
        // Images are cleared before re-adding, so calling setNote again does not duplicate them.
        imageContainer.removeAllViews();

        // hasNote is always true at this point, so the text is the note's content; blank text
        // hides the text view.
        String text = hasNote ? note.getContent() : "";
        contentView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        contentView.setText(text);

        if (note != null && note.getAccessories() != null) {
            Note.ImageAccessary[] accessories = note.getAccessories();
            for (Note.ImageAccessary accessory : accessories) {
                loadImage(accessory.getImageId());
            }
        }
    }

    private void updateEditButton(boolean hasNote) {
        if (hasNote) {
            editNoteView.setText("");
        } else {
            editNoteView.setText("");
        }
    }

    private void loadImage(String imageId) {
        // The display width is 10dp narrower on each side, and the height loses 90dp plus 38px. If
        // imageMargin is 30px, a 1080px-wide screen gives a 1020px width.
        int maxWidth = getResources().getDisplayMetrics().widthPixels;
        int maxHeight = getResources().getDisplayMetrics().heightPixels;
        int width = maxWidth - imageMargin * 2;
        int height = maxHeight - DisplayUtils.dp2px(90) - 38;
        UploadImageView imageView = createImageView(width, height);
        imageView.setShowUploadedIcon(false);
        // The URL uses the listener's content width, not the width computed above; the image
        // itself is rendered with that width and a height of 0.
        String url = CourseUrl.getNoteImageUrl(listener.getContentWidth(), imageId);

        imageView.renderWithImageId(imageId, url, width, 0);
    }

    /**
     * Adds the view to imageContainer right away, wrapping its content with imageMargin above and
     * below. The inner image gets a minimum of the given width by 400px until the load callback
     * resizes it.
     */
    private UploadImageView createImageView(int maxWidth, int maxHeight) {
        UploadImageView imageView = new UploadImageView(getContext());
        imageView.setDelegate(imageClickListener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, imageMargin, 0, imageMargin);
        imageContainer.addView(imageView, params);

        ImageView img = imageView.getImageView();
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setAdjustViewBounds(false);
        img.setMinimumWidth(maxWidth);
        img.setMinimumHeight(400);

        imageView.setImageLoadedCallback(new ImageLoadCallback(img, maxWidth, maxHeight));

        return imageView;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Only the edit button's text colour is re-themed here.
        getThemePlugin().applyTextColor(editNoteView, 2131099912);
    }
}
